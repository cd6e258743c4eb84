package com.valsalia.domain.interactor.login.onboarding

import remote.FeatureRemote
import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class InitFeatureCase(private val featureRemote: FeatureRemote, private val dispatcher: CoroutineDispatcher): UseCase<Map<String, Boolean>, Unit>(dispatcher) {

    /**
     * The cast checks only that param is a Map; key and value types go unchecked.
     */
    @SuppressWarnings("UNCHECKED_CAST")
    override suspend fun execute(param: Map<String, Boolean>) = initFeatures(param)

    protected suspend fun initFeatures(map:Map<String,Boolean>) {
        featureRemote.initFeature(map)
    }
}
