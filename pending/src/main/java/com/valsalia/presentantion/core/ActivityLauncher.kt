package com.valsalia.presentantion.core

import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import e.c_2
import e.f_2
import f.a_2
import io.reactivex.Completable
import io.reactivex.Maybe

class ActivityLauncher {

    /**
     * Results are wrapped in RxNullable so a null result can pass through the relay.
     */
    private val relay = PublishRelay.create<RxNullable<Any>>()

    private var registration: c_2<Any?>? = null

    /**
     * Does nothing while unregistered or after clearLauncher.
     */
    private fun dispatchResult(arg: Any?): Unit? = registration?.a(arg)

    fun resultObservable(arg: Any?): Maybe<Any> {
        // Dispatch happens only when subscribed, then the result is read from the relay.
        return Completable
                .fromCallable { dispatchResult(arg) }
                .andThen(relay.T())
                .flatMapMaybe { it.toObservable() }
    }

    fun clearLauncher() {
        registration = null
    }

    private fun RxNullable<Any>.toObservable(): Maybe<Any> {
        return this.value?.let { result -> Maybe.just(result) } ?: Maybe.e()
    }

    private fun emit(arg: Any?) {
        val nullable = arg.toRxNullable()
        relay.accept(nullable)
    }

    fun register(
        registryKey: String,
        contract: a_2<Any?, Any>,
        registry: f_2,
        lifecycleOwner: LifecycleOwner
    ) {
        // Replaces any earlier registration; results arrive through emit.
        this.registration = registry.n(registryKey, lifecycleOwner, contract, ::emit)
    }
}
