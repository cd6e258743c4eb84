/*
 * Turns a notification type into a Completable that, once subscribed, starts the matching sync
 * work and passes its outcome to the emitter. Sale event sends, merchant hint status updates and
 * emailed-receipt event updates each get their own subscription, tracked in a shared
 * CompositeDisposable. Every other type goes to the sync case with callbacks. Errors are
 * forwarded, and stop cancels in-flight work but leaves the service usable.
 */
package com.valsalia.domain.service

import com.valsalia.domain.isIgnorable
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.notification.SynchronizeCase
import concurrent.TaskExecutor
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.rx2.rxCompletable
import app.logging2.Logger
import io.reactivex.schedulers.Schedulers

/**
 * Dispatches sync requests by notification type. Event sending is observed on the
 * event-sending scheduler, the merchant hint synchronization runs on a dispatcher backed by it.
 */
class RxSynchronizationService(
    private val synchronizeCase: SynchronizeCase,
    private val eventSenderService: EventSenderService,
    private val merchantHintStatusSynchronizer: MerchantHintStatusSynchronizer,
    private val eventSendingScheduler: TaskExecutor,
) : RxTaskScheduler.TaskDispatcher {

    /**
     * Holds the inner subscriptions that dispatch creates, so stop can cancel them.
     */
    private val disposables = CompositeDisposable()
    /**
     * A coroutine dispatcher over the same executor, so the merchant hint suspend call runs on the
     * event-sending threads.
     */
    private val dispatcher = eventSendingScheduler.asCoroutineDispatcher()

    /**
     * Nothing runs until the returned Completable is subscribed, and each subscription starts a
     * new round of work for the type.
     */
    override fun dispatch(task: NotificationType): Completable =
        Completable.create { observer ->
            when (val type = task) {
                NotificationType.SaleEventSend -> dispatchSaleEventSend(observer)

                NotificationType.MerchantHintStatusToUpdate -> {
                    // rxCompletable bridges the suspend synchronize call into Rx. It completes
                    // when synchronize returns and errors if it throws.
                    rxCompletable(dispatcher) {
                        merchantHintStatusSynchronizer.synchronize()
                    }.subscribeBy(
                        onError = {
                            Logger.error(throwable = it)
                            observer.onError(it)
                        },
                        onComplete = { observer.onComplete() },
                    ).addTo(disposables)
                }

                NotificationType.SendReceiptToEmailEventUpdated -> {
                    eventSenderService.sendReceiptToEmailEvent()
                        .observeOn(Schedulers.from(eventSendingScheduler))
                        .subscribeBy(
                            onError = {
                                Logger.error(throwable = it)
                                observer.onError(it)
                            },
                            onComplete = { observer.onComplete() },
                        ).addTo(disposables)
                }

                else -> {
                    // Fallback for all remaining types. The type itself is passed as params, and
                    // stop cancels this path by clearing the case's own disposables.
                    synchronizeCase.execute(
                        params = type,
                        onError = {
                            Logger.error(throwable = it)
                            observer.onError(it)
                        },
                        onComplete = { observer.onComplete() },
                    )
                }
            }
        }

    /**
     * Unlike the other branches, this one does not log errors counted as ignorable. The emitter
     * still gets onError, so the caller sees the failure either way.
     */
    private fun dispatchSaleEventSend(observer: CompletableEmitter) {
        eventSenderService.requestSync()
            .observeOn(Schedulers.from(eventSendingScheduler))
            .subscribeBy(
                onError = {
                    if (!it.isIgnorable()) {
                        Logger.error(throwable = it)
                    }
                    observer.onError(it)
                },
                onComplete = { observer.onComplete() },
            ).addTo(disposables)
    }

    override fun stop() {
        // clear() rather than dispose(), here and on the sync case, so dispatch keeps working after a stop
        // (the scheduler stops its dispatcher when the application starts it).
        disposables.clear()
        synchronizeCase.disposables.clear()
    }
}
