/*
 * Runs start or stop on every registered ServiceLifecycle as one Completable. Each call is wrapped
 * in fromCallable, so a thrown exception fails the combined result. Completion waits for all of
 * the calls.
 */
package com.valsalia.domain.service

import io.reactivex.Completable
import io.reactivex.Observable

class ServiceLifecycleController(
    private val services: Set<@JvmSuppressWildcards ServiceLifecycle>
) {

    fun startAll(): Completable {
        return Observable.fromIterable(services)
            .flatMapCompletable { service ->
                Completable.fromCallable { service.start() }
            }
    }

    fun stopAll(): Completable {
        return Observable.fromIterable(services)
            .flatMapCompletable { service ->
                Completable.fromCallable { service.stop() }
            }
    }
}
