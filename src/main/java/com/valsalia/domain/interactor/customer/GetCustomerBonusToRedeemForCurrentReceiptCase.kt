package com.valsalia.domain.interactor.customer

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class GetCustomerBonusToRedeemForCurrentReceiptCase(
    private val customerRepository: CustomerRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<GetCustomerBonusToRedeemForCurrentReceiptCase.Result, Long>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Long): Single<Result> {
        return buildCustomerBonusObservable(params)
    }

    fun buildCustomerBonusObservable(customerId: Long): Single<Result> =
        rxSingle(dispatcher) {
            val currentProcessingReceiptState: ProcessingReceiptState =
                processingReceiptStateRepository.getLatest()

            val receiptCustomerId = currentProcessingReceiptState.receipt.customerId

            // A null receipt.customerId skips this check; otherwise it must equal customerId or the
            // Single fails before the customer lookup.
            if (receiptCustomerId != null && customerId != receiptCustomerId) {
                throw IllegalArgumentException("Accepted customer is not equal receipt customer")
            }

            val customer =
                customerRepository.getCustomerById(customerId) ?: error("No customer found with id $customerId")

            // Zero means no amount chosen yet, so the smaller of the receipt amount before bonus and the balance
            // is offered: a receipt amount before bonus of 50 and a balance of 30 give 30. A nonzero amount is returned unchanged,
            // without capping.
            val bonusToRedeem = if (currentProcessingReceiptState.bonusRedeemAmount == 0L) {
                if (currentProcessingReceiptState.receipt.calculation.finalAmountWithoutAddedTaxesAndBonus <= customer.balance) {
                    currentProcessingReceiptState.receipt.calculation.finalAmountWithoutAddedTaxesAndBonus
                } else {
                    customer.balance
                }
            } else {
                currentProcessingReceiptState.bonusRedeemAmount
            }

            val addedCustomerIsEqualCurrentReceiptCustomer = receiptCustomerId != null && customer.id == receiptCustomerId
            // The second field carries the customer's balance, not the receipt's maximum.
            Result(bonusToRedeem, customer.balance, addedCustomerIsEqualCurrentReceiptCustomer)
        }

    data class Result(
        val currentBonusToRedeemAmount: Long,
        val maxBonusToRedeemAmount: Long,
        val isAddedToCurrentReceipt: Boolean,
    )
}
