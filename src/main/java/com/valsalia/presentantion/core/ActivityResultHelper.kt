/*
 * Bridges the callback-based ActivityResultRegistry to RxJava. register() stores a launcher whose
 * result callback pushes each output, wrapped in Optional, into a shared PublishRelay.
 * launchForResult() starts that launcher and then waits for the next relay value. A null output
 * becomes an empty Maybe and a non-null one a success, so register() must run before launching.
 */
package com.valsalia.presentantion.core

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.core.utils.Optional
import io.reactivex.Completable
import io.reactivex.Maybe

class ActivityResultHelper<I, O> {

    private var launcher: ActivityResultLauncher<I>? = null
    private val resultRelay = PublishRelay.create<Optional<O>>()

    private fun launch(input: I) = launcher?.launch(input)

    private fun emitResult(output: O) {
        resultRelay.accept(Optional(output))
    }

    private fun Optional<O>.toMaybe(): Maybe<O> {
        val (value) = this
        return if (value == null) {
            Maybe.empty()
        } else {
            Maybe.just(value)
        }
    }

    fun launchForResult(input: I): Maybe<O> {
        // The relay is subscribed only after launch returns, and a PublishRelay gives nothing
        // emitted earlier to new subscribers, so each call takes the first result emitted after it
        // subscribes.
        return Completable
            .fromCallable { launch(input) }
            .andThen(resultRelay.firstOrError())
            .flatMapMaybe { it.toMaybe() }
    }

    fun register(
        registryKey: String,
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner
    ) {
        launcher = registry.register(
            registryKey,
            lifecycleOwner,
            contract
        ) { emitResult(it) }
    }

    fun unregister() {
        launcher = null
    }

}
