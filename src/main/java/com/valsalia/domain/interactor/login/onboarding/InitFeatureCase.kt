/*
 * Forwards a Feature-to-Boolean map, unchanged, to the remote feature service, with the dispatcher
 * handed to the UseCase base.
 */
package com.valsalia.domain.interactor.login.onboarding

import remote.FeatureRemote
import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class InitFeatureCase(private val featureRemote: FeatureRemote, private val dispatcher: CoroutineDispatcher): UseCase<Map<Feature, Boolean>, Unit>(dispatcher) {

    override suspend fun execute(param: Map<Feature, Boolean>) = initFeatures(param)

    /**
     * Returns Unit once the remote call finishes.
     */
    protected suspend fun initFeatures(map:Map<Feature,Boolean>) {
        featureRemote.initFeature(map)
    }
}
