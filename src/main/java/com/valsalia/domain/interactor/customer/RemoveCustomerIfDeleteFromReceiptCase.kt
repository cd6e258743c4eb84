/*
 * Removes the customer from the latest processing receipt, but only when that customer's id is in
 * a given set of ids. Otherwise it completes without doing anything. The repository read runs as a
 * coroutine on the dispatcher and is wrapped into an Rx Single. Its result then decides whether to
 * delegate to the plain removal use case or complete at once.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Completable
import io.reactivex.CompletableSource
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class RemoveCustomerIfDeleteFromReceiptCase(private val processingReceiptStateRepository: ProcessingReceiptRepository, private val removeCustomerFromReceiptCase: RemoveCustomerFromReceiptCase, threadExecutor: TaskExecutor, postExecutionThread: PermissionSource) : CompletableUseCase<Set<Long>>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Set<Long>): Completable = buildCustomerRemovalObservable(param)

    /**
     * An empty set never matches, so the result completes without removing. If getLatest throws,
     * rxSingle emits the error and the returned Completable fails.
     */
    fun buildCustomerRemovalObservable(param: Set<Long>): Completable = rxSingle(dispatcher) {
        processingReceiptStateRepository.getLatest()
    }.flatMapCompletable {
        // For ids {5, 7}, a receipt whose customer is 7 triggers removal, while customer 9
        // completes immediately.
        removeCustomerIfMatched(param = param, receipt = it)
    }

    private fun removeCustomerIfMatched(param: Set<Long>, receipt: ProcessingReceiptState): CompletableSource {
        val receiptId = receipt.customerId
        // A receipt with no customer never matches; its customer is removed only when the
        // customer's id is among the given ids.
        return if (receiptId != null && param.contains(receiptId)) {
            // The matched id is not passed on; the delegate receives only Unit.
            removeCustomerFromReceiptCase.buildUseCaseObservable(Unit)
        } else {
            Completable.complete()
        }
    }
}
