/*
 * Starts or stops a set of services as one Completable. On subscription, each service's start or
 * stop runs in set iteration order, and the first exception ends the Completable with that error.
 */
package com.valsalia.domain.service

import io.reactivex.Completable
import io.reactivex.Observable

class ServiceGroup(private val services: Set<ServiceLifecycle>) {

    fun startAll(): Completable {
        return Observable.fromIterable(services)
            .flatMapCompletable(::startService)
    }

    fun stopAll(): Completable {
        return Observable.fromIterable(services)
            .flatMapCompletable(::stopService)
    }

    private fun startService(service: ServiceLifecycle): Completable =
        Completable.fromCallable { service.start() }

    private fun stopService(service: ServiceLifecycle): Completable =
        Completable.fromCallable { service.stop() }
}
