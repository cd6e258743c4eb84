/*
 * Attaches a customer to the receipt being processed. Inside one rxCompletable on dispatcher, the
 * steps run in order: look up the customer, attach them to the latest processing state,
 * recalculate the receipt with the owner profile's creditRate, and save the new state. It then
 * writes the customer id and bonus figures onto the stored receipt by localUUID. Last, it reads
 * that receipt back and, only if it is a BelroRio, updates the customer from it; errors in that
 * last step go to ResultHandler instead of failing the Completable.
 */
package com.valsalia.domain.interactor.customer

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.ResultHandler
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.sale.updateCustomerOnReceipt
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ReceiptRepository2
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable
import receipt.BelroRio

class AddCustomerToReceiptCase(
    private val receiptRepository: ReceiptRepository2,
    private val profileRepository: OwnerProfileRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val customerRepository: CustomerRepository,
    private val calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : CompletableUseCase<Any>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Any): Completable {
        // Params must be a Number, or a ClassCastException is thrown while the Completable is
        // being built, before subscription; a fractional value is truncated, so 5.9 becomes 5.
        val customerId = (params as Number).toLong()
        return buildCustomerUpdateObservable(customerId)
    }

    fun buildCustomerUpdateObservable(customerId: Long): Completable =
        rxCompletable(dispatcher) {
            // An unknown id fails the Completable here, before any state is read or saved.
            val customer =
                customerRepository.getCustomerById(customerId)
                    ?: throw IllegalArgumentException("Customer with id $customerId not found")

            val currentProcessingReceiptState: ProcessingReceiptState =
                processingReceiptStateRepository.getLatest()

            // Only the first emitted owner profile is used; a null emission fails with
            // IllegalStateException. Its creditRate becomes the bonusRecalculationBaseAmount for
            // the calculation below.
            val tableProfile: Long = checkNotNull(profileRepository.observeOwnerProfile().first()) { "No owner profile" }.creditRate
            val updatedCurrentProcessingReceiptState =
                currentProcessingReceiptState.run {
                    // The customer is attached before calculate runs so the calculation sees it;
                    // bonus to redeem is then set to what the calculation redeemed, so an earlier
                    // choice is capped at the amount left.
                    withCustomer(customer).run {
                        copy(
                            receipt = calculator.calculateReceipt(
                                callerClassName = "AddCustomerToReceiptCase",
                                receipt = receipt,
                                bonusRecalculationBaseAmount = tableProfile
                            )
                        )
                    }.run {
                        withBonusAmount(amount = receipt.calculation.totalBonusRedeemed)
                    }
                }

            // The state is saved before the receipt row is updated, so a failure in
            // updateReceiptDbSyncId leaves the saved state already holding the customer.
            processingReceiptStateRepository
                .saveState(updatedCurrentProcessingReceiptState)

            val receiptCalculation = updatedCurrentProcessingReceiptState.receipt.calculation
            // The last argument is the balance plus this receipt's earned bonus, with redeemed
            // bonus not subtracted: a balance of 100 and totalBonusEarned of 7 give 107.
            receiptRepository.updateReceiptDbSyncId(
                updatedCurrentProcessingReceiptState.receipt.localUUID,
                customerId,
                receiptCalculation.totalBonusEarned,
                customer.balance + receiptCalculation.totalBonusEarned,
            )

            updateCustomerIfReceiptIsArchiveReceipt(updatedCurrentProcessingReceiptState.receipt.localUUID)
        }

    private suspend fun updateCustomerIfReceiptIsArchiveReceipt(receiptUuid: UUID) {
        // Failures are passed to the result handler instead of failing the use case
        val updaterResult = runCatching {
            // The receipt is read back by localUUID after the update above.
            val receipt = receiptRepository.getReceiptByUuid(receiptUuid)

            // Only a BelroRio updates the customer; any other result, including null, is skipped.
            if (receipt is BelroRio) {
                updateCustomerOnReceipt(
                    receipt = receipt,
                    customerRepository = customerRepository
                )
            }
        }
        // Success or failure of the lookup and update is handed here, so the Completable does not
        // fail because of this step.
        ResultHandler.handle(updaterResult)
    }
}
