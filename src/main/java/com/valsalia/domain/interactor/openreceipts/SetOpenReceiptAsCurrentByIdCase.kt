/*
 * Turns a stored open receipt into the current processing state. It looks the receipt up by its
 * createdAt value, then drops the customer and table name if that customer no longer exists. It
 * wraps the result in a ProcessingReceiptState, updates its dining option status and recalculates
 * the receipt. It saves that state and then emits it.
 */
package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ReceiptRepository2
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class SetOpenReceiptAsCurrentByIdCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val receiptRepository: ReceiptRepository2,
    private val diningOptionProcessor: DiningOptionProcessor,
    private val receiptCalculator: ReceiptDiscountCalculator,
    private val customerRepository: CustomerRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingReceiptState, Long>(
    threadExecutor,
    postExecutionThread
) {
    public override fun buildUseCaseObservable(params: Long): Single<ProcessingReceiptState> {
        return buildReceiptObservable(params)
    }

    /**
     * The Long is matched against createdAt, not a separate id field, and the first match wins. If
     * no receipt matches, error() throws IllegalStateException and the Single fails, so nothing is
     * saved.
     */
    public fun buildReceiptObservable(targetReceiptId: Long): Single<ProcessingReceiptState> = rxSingle(dispatcher) {

        //find receipt by id
        val targetOpenReceipt = receiptRepository.getAllOpenReceipts().firstOrNull { it.createdAt == targetReceiptId }
            ?: error("Receipt with target ID not found")

        removeCustomerIfCustomerDeleted(
            targetOpenReceipt
        ).let {
            ProcessingReceiptState.create(
                it.diningOption, it
            )
        }.let {
            diningOptionProcessor.actualizeDiningOptionStatus(it)
        }.let {

            // Only the receipt field is replaced, so the rest of the state from the dining option
            // step is kept. The recalculation uses the receipt already held in that updated state.
            it.copy(
                receipt = receiptCalculator.calculateReceipt(
                    "SetOpenReceiptAsCurrentByIdCase",
                    it.receipt
                )
            )

        }.also {

            // Because this runs in also, the state is saved before the Single emits it. A
            // subscriber therefore always sees a value that is already in the repository.
            processingReceiptStateRepository.saveState(
                it
            )

        }

    }

    /**
     * The receipt comes back unchanged when it has no customer id or when the customer lookup
     * finds one. Only a null lookup result clears customerId and tableName, and it clears both at
     * once.
     */
    private suspend fun removeCustomerIfCustomerDeleted(openReceipt: OpenReceipt): OpenReceipt {
        val customerKey = openReceipt.customerId
            ?: return openReceipt
        customerRepository.getCustomerById(customerKey)
            ?: return openReceipt.withState(customerId = null, tableName = null)
        return openReceipt
    }
}
