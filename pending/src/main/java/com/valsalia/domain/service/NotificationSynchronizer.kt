/*
 * Routes each NotificationType to one piece of work and exposes that work as a Completable that
 * completes or fails when the work does. Three types subscribe to a service call passed through Q
 * with a scheduler built from eventSendingScheduler. Every other type is handed to
 * synchronizeCase.execute. The three scheduled branches share one CompositeDisposable across all
 * handle calls, so stop cancels the pending work of every call at once and then disposes
 * synchronizeCase.
 */
package com.valsalia.domain.service

import com.valsalia.domain.EmailValidator
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.notification.SynchronizeCase
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import logging2.Logger2
import threading2.TaskExecutor
import scheduling2.ThreadSchedulers

/**
 * Service to control behavior with separate notifications
 */
class NotificationSynchronizer(
    private val synchronizeCase: SynchronizeCase,
    private val eventSenderService: EventSenderService,
    private val merchantHintStatusSynchronizer: MerchantHintStatusSynchronizer,
    private val eventSendingScheduler: TaskExecutor
) : FlowContract.FlowSource {

    /**
     * Collects the inner subscriptions of every scheduled branch across calls. It is cleared
     * rather than disposed, so later handle calls can still add to it.
     */
    private val disposables = CompositeDisposable()

    override fun handle(type: NotificationType): Completable {
        // Nothing runs until the returned Completable is subscribed, and each subscription starts
        // the chosen work again.
        return Completable.create { emitter ->
            when (type) {
                NotificationType.SaleEventSend -> {
                    eventSenderService.triggerSend()
                        .Q(ThreadSchedulers.from(eventSendingScheduler))
                        .subscribeBy(
                            onError = {
                                if (!EmailValidator.isIgnorableError(it)) {
                                    // Errors that EmailValidator reports as ignorable are not
                                    // logged but still fail the returned Completable.
                                    Logger2.error(throwable = it)
                                }
                                emitter.onError(it)
                            },
                            onComplete = {
                                emitter.onComplete()
                            }
                        ).addTo(disposables)
                }

                NotificationType.MerchantHintStatusToUpdate -> {
                    merchantHintStatusSynchronizer.synchronize()
                        .Q(ThreadSchedulers.from(eventSendingScheduler))
                        .subscribeBy(
                            onError = {
                                Logger2.error(throwable = it)
                                emitter.onError(it)
                            },
                            onComplete = {
                                emitter.onComplete()
                            }
                        ).addTo(disposables)
                }

                NotificationType.SendReceiptToEmailEventUpdated -> {
                    eventSenderService
                        .sendReceiptToEmailEvent()
                        .Q(ThreadSchedulers.from(eventSendingScheduler))
                        .subscribeBy(
                            onError = {
                                Logger2.error(throwable = it)
                                emitter.onError(it)
                            },
                            onComplete = {
                                emitter.onComplete()
                            }
                        ).addTo(disposables)
                }

                else -> {
                    // No scheduler is applied in this branch. synchronizeCase gets the type and
                    // reports back only through these two callbacks.
                    synchronizeCase.execute(
                        type, onError = { error ->
                            Logger2.error(throwable = error)
                            emitter.onError(error)
                        }, onComplete = {
                            emitter.onComplete()
                        }
                    )
                }
            }
        }
    }

    override fun stop() {
        // Disposing the inner subscriptions calls neither emitter callback, so an outer
        // Completable that is still subscribed neither completes nor errors.
        disposables.clear()
        synchronizeCase.dispose()
    }

}
