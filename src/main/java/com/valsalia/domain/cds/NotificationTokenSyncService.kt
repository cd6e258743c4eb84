/*
 * Registers each push notification token emitted by a reactive stream with the auth backend, keyed
 * by this device's id. start subscribes on the IO scheduler and stop disposes the subscription.
 */
package com.valsalia.domain.cds

import app.logging2.Logger
import com.valsalia.core.utils.subscribeCompletableLogged
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ReactiveStreams
import com.valsalia.domain.service.ServiceLifecycle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.rxCompletable
import remote.AuthRemote

class NotificationTokenSyncService(
    private val service: ReactiveStreams,
    private val authRemote: AuthRemote,
    private val deviceInfoService: DeviceInfo,
    private val ioDispatcher: CoroutineDispatcher
) : ServiceLifecycle {

    private val disposables = CompositeDisposable()

    private fun syncToken(token: String) = rxCompletable(ioDispatcher) {
        authRemote.registerPushId(deviceInfoService.deviceId, token)
    }

    override fun start() {

        // Dropping any earlier subscription keeps a repeated start from registering each token
        // twice.
        disposables.clear()

        service.observable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .flatMapCompletable { syncToken(it as String).doOnError { e -> Logger.error(throwable = e) }.onErrorComplete() }
            .subscribeCompletableLogged()
            .addTo(disposables)

    }

    override fun stop() {

        // Clearing rather than disposing leaves the container usable, so start can subscribe again
        // later.
        disposables.clear()

    }

}
