package remote

import com.valsalia.domain.interactor.login.onboarding.Feature

/**
 * Sends the POS features chosen at onboarding to the backend.
 */
interface FeatureRemote {
    suspend fun initFeature(params: Map<Feature, Boolean>)
}
