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
) : SingleUseCase<GetCustomerBonusToRedeemForCurrentReceiptCase.Result>(threadExecutor, postExecutionThread) {

    /**
     * params must be a Number; any other type throws ClassCastException.
     */
    override fun buildUseCaseObservable(params: Any): Single<Result> {
        val customerId = (params as Number).toLong()
        return buildCustomerBonusObservable(customerId)
    }

    fun buildCustomerBonusObservable(customerId: Long): Single<Result> =
        rxSingle(dispatcher) {
            val currentProcessingReceiptState: ProcessingReceiptState =
                processingReceiptStateRepository.getLatest()

            val receiptCustomerId = currentProcessingReceiptState.receipt.bonus

            // A null receipt.bonus skips this check; otherwise it must equal customerId or the
            // Single fails before the customer lookup.
            if (receiptCustomerId != null && customerId != receiptCustomerId) {
                throw IllegalArgumentException("Accepted customer is not equal receipt customer")
            }

            val customer =
                customerRepository.getCustomerById(customerId) ?: error("No customer found with id $customerId")

            // Zero means no amount chosen yet, so the smaller of maxBonusToRedeem and the balance
            // is offered: max 50, balance 30 gives 30. A nonzero amount is returned unchanged,
            // without capping.
            val bonusToRedeem = if (currentProcessingReceiptState.bonusToRedeem == 0L) {
                if (currentProcessingReceiptState.receipt.calculation.maxBonusToRedeem <= customer.bonusBalance) {
                    currentProcessingReceiptState.receipt.calculation.maxBonusToRedeem
                } else {
                    customer.bonusBalance
                }
            } else {
                currentProcessingReceiptState.bonusToRedeem
            }

            val addedCustomerIsEqualCurrentReceiptCustomer = receiptCustomerId != null && customer.id == receiptCustomerId
            // The second field carries the customer's balance, not the receipt's maximum.
            Result(bonusToRedeem, customer.bonusBalance, addedCustomerIsEqualCurrentReceiptCustomer)
        }

    data class Result(
        val currentBonusToRedeemAmount: Long,
        val maxBonusToRedeemAmount: Long,
        val isAddedToCurrentReceipt: Boolean,
    )
}
