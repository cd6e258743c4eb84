/*
 * Wraps one call to CustomerForReceiptChangeNotifier.send in a Completable, so a receipt-change
 * customer id can run through the CompletableUseCase base class, which is given parallelAllowed =
 * false.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.domain.interactor.CompletableUseCase
import io.reactivex.Completable
import notification.CustomerForReceiptChangeNotifier
import threading2.PermissionSource
import threading2.TaskExecutor

class NotifyCustomerForReceiptChangeCase(
    private val customerForReceiptChangeNotifier: CustomerForReceiptChangeNotifier,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<Long?>(threadExecutor, postExecutionThread, parallelAllowed = false) {

    override fun buildUseCaseObservable(params: Long?): Completable = notifyCustomerChange(params)

    /**
     * fromCallable defers send until subscription, and an exception from send fails the
     * Completable; a null id is passed on unchanged.
     */
    fun notifyCustomerChange(id: Long?): Completable = Completable.fromCallable {
        customerForReceiptChangeNotifier.send(id)
    }
}
