/*
 * Turns an error into a failed UserConfig Result for the supplied callback.
 */
package com.zalsavel.android.auth

import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.asFailure
import com.torlatro.android.entities.UserConfig

internal class SyncUserConfigFailureHandler constructor(
        private val onResult: (Result<UserConfig, Throwable>) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Every throwable is reported as a failure; this handler never produces a success value.
        onResult(throwable.asFailure())
    }
}
