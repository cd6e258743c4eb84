/*
 * Detaches the customer from the receipt being processed and returns that receipt to a state with
 * no bonuses redeemed. buildRemoveObservable checks the latest processing state against the
 * receipt repository. removeCustomerFromReceipt clears the customer id, sets the bonus amount to
 * zero, recalculates the receipt, sets the payment amount to the new final amount, saves the state
 * and resets the receipt's sync id. When the receipt was found in the repository,
 * restoreCustomerBonusBalance then credits the redeemed bonuses back to the customer.
 */
package com.valsalia.domain.interactor.customer

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ReceiptRepository2
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import receipt.BelroRio
import receipt.OpenReceipt
import receipt.ReceiptDraft

class RemoveCustomerFromReceiptCase(
    private val customerRepository: CustomerRepository,
    private val receiptRepository: ReceiptRepository2,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    companion object {}

    override fun buildUseCaseObservable(parameter: Unit): Completable =
        buildRemoveObservable(parameter)

    fun buildRemoveObservable(parameter: Unit): Completable = rxCompletable(dispatcher) {
        val state = processingReceiptStateRepository.getLatest()
        val receipt = receiptRepository.getReceiptByUuid(state.receipt.localUUID)
        // A stored receipt may only lose its customer if it is an archived one without a bonus discount.
        val isArchiveWithoutBonus = receipt is BelroRio && receipt.calculation.totalBonusRedeemed == 0L
        // A receipt not found in the repository can always lose its customer; a stored one that is
        // not a BelroRio is rejected too.
        if (receipt != null && !isArchiveWithoutBonus)
            error("Try to remove customer from Archive receipt with bonus discount")
        // The Boolean passed on is whether the repository returned a receipt, which decides
        // whether the balance is restored.
        removeCustomerFromReceipt(state, receipt != null)
    }

    private suspend fun removeCustomerFromReceipt(
        state: ProcessingReceiptState,
        isArchive: Boolean
    ) {
        // The payment amount is taken from the recalculated receipt, so it matches the total
        // without the customer discount.
        val newState = state.copy(receipt = when (val sale = state.receipt) {
            is ReceiptDraft -> sale.withReceiptData(customerId = null)
            is OpenReceipt -> sale.withState(customerId = null)
        }).withBonusAmount(0)
            .run { copy(receipt = calculator.calculateReceipt("removeCustomerFromReceipt", receipt)) }
            .run { updatePaymentStateAmount(receipt.calculation.finalAmount) }
        processingReceiptStateRepository.saveState(newState)
        // This runs for every receipt that passed the check, whether or not it was found in the
        // repository.
        receiptRepository.updateReceiptDbSyncId(state.receipt.localUUID, null, 0L, null)
        if (!isArchive) return
        // Restore customer's balance for a stored receipt
        restoreCustomerBonusBalance(state)
    }

    /**
     * The state passed in is the one from before removal, so its customer id and
     * totalBonusRedeemed still hold the old values.
     */
    private suspend fun restoreCustomerBonusBalance(state: ProcessingReceiptState) {

        // A null id skips the repository lookup; a missing customer makes the chain below save
        // nothing.
        suspend fun getCustomer(id: Long?): Customer? =
            if (id == null) null else customerRepository.getCustomerById(id)

        getCustomer(state.receipt.customerId)?.let {
            // With balance 300 and bonusDiscount 50, the saved balance is 350.
            it.copy(balance = it.balance + state.receipt.calculation.totalBonusRedeemed)
        }?.let { customer -> customerRepository.save(customer) }
    }
}
