/*
 * Feeds tokens observed from the payment scheduler, with this device's id, to the registration
 * service, holding the resulting subscription in a composite disposable that both start and stop
 * clear.
 */
package com.valsalia.domain.cds

import com.valsalia.core.utils.OptionalUtils
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.EventSender
import com.valsalia.domain.service.PaymentScheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.valsalia.RegistrationService
import schedulers.ThreadSchedulers

class CustomerDisplayStarter(private val service: PaymentScheduler,
                             private val authRemote: RegistrationService,
                             private val deviceInfoService: DeviceInfo) : EventSender {

    private val disposables = CompositeDisposable()

    override fun start() {

        // Local helper so the chain can take it by reference; the device id is read on each call
        // rather than captured once at start.
        fun registerDevice(token: String) = authRemote.registerToken(deviceInfoService.deviceId, token)

        // Clearing first disposes any earlier subscription, so calling start twice leaves only one
        // chain running.
        disposables.clear()
        service.observeTokens()
                .N0(ThreadSchedulers.background())
                .r0(ThreadSchedulers.background())
                .Z0(ThreadSchedulers.background())
                .b0(::registerDevice)
                .let(OptionalUtils::subscribeDefault)
                .addTo(disposables)
    }

    override fun stop() {
        // Clear, unlike dispose, keeps the container usable, so start can run again after stop.
        disposables.clear()
    }

}
