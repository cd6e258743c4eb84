/*
 * Turns an activity-result launch into a Maybe. register binds a contract to a registry and sends
 * each result through emit into a relay, and resultObservable launches and then waits for the next
 * relayed result. register has to run before resultObservable; without it the launch does nothing
 * and the Maybe waits for a result from some later launch.
 */
package com.valsalia.presentantion.core

import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import io.reactivex.Completable
import io.reactivex.Maybe

class ActivityLauncher {

    private val relay = PublishRelay.create<RxNullable<Any>>()

    private var registration: ActivityResultLauncher<Any?>? = null

    private fun dispatchResult(arg: Any?): Unit? = registration?.launch(arg)

    /**
     * Completes empty when the relayed result is null and emits the value otherwise; firstOrError
     * takes only the first result after the launch.
     */
    fun resultObservable(arg: Any?): Maybe<Any> {
        return Completable
                .fromCallable { dispatchResult(arg) }
                .andThen(relay.firstOrError())
                .flatMapMaybe { it.toObservable() }
    }

    fun clearLauncher() {
        registration = null
    }

    private fun RxNullable<Any>.toObservable(): Maybe<Any> {
        return this.value?.let { result -> Maybe.just(result) } ?: Maybe.empty()
    }

    private fun emit(arg: Any?) {
        // Results are wrapped because the relay cannot carry a null itself.
        val nullable = arg.toRxNullable()
        relay.accept(nullable)
    }

    fun register(
        registryKey: String,
        contract: ActivityResultContract<Any?, Any>,
        registry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner
    ) {
        // Replaces any earlier registration, so only the latest registry and contract are used by
        // later launches.
        this.registration = registry.register(registryKey, lifecycleOwner, contract, ::emit)
    }
}
