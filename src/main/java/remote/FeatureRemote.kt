package remote

/**
 * Sends the POS features chosen at onboarding to the backend.
 */
interface FeatureRemote {
    suspend fun initFeature(params: Map<String, Any?>?)
}
