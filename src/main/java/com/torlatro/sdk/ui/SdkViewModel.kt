package com.torlatro.sdk.ui

import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.FeatureConf

/** What an SDK screen reaches of its host: the action it serves, its feature, and the result it gives back. */
interface SdkViewModel {
    val action: Action

    val feature: FeatureConf

    fun postResult(result: TorlatroResult)

    /** Posts [result] (when given) and closes the SDK screen. */
    fun finish(result: TorlatroResult?)

    /** Closes the SDK screen with the result posted so far. */
    fun finish() = finish(null)
}

/** The SDK view model as the SDK's fragments dispatch through it. */
typealias ActionDispatcher = SdkViewModel
