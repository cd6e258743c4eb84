/*
 * Reports whether a given customer is on the receipt being processed and whether that customer may
 * be taken off it. The result is emitted as a Single. It looks up the customer by the Long id and
 * compares it with the receipt's customer id. Removal is blocked once the receipt has at least one
 * paid payment and a nonzero redeemed bonus.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class CanRemoveCustomerCase(
    private val customerRepository: CustomerRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<CanRemoveCustomerCase.CustomerReceiptStatus, Long>(
        threadExecutor,
        postExecutionThread
    ) {

    override fun buildUseCaseObservable(param: Long): Single<CustomerReceiptStatus> {
        return rxSingle(dispatcher) {
            val customerIsAddedToReceipt: Boolean
            val receiptCanRemoveCustomer: Boolean

            // When no customer has this id, customer?.id is null, and the comparison below is true
            // only if the receipt's customerId is null as well.
            val customer = customerRepository.getCustomerById(param)

            val processingReceiptState = processingReceiptStateRepository.getLatest()
            customerIsAddedToReceipt = customer?.id == processingReceiptState.customerId

            // Both conditions must hold: some payment has already gone through with the customer
            // on the receipt, and the customer's points are redeemed on it.
            val hasItemsAddedToCustomer = processingReceiptState.paymentsState.distributedPayments
                .any { it.isPaid } &&
                    processingReceiptState.bonusRedeemAmount != 0L

            // For example, a customer on the receipt with nothing paid can be removed. If one
            // payment is paid and bonusRedeemAmount is 500, the customer cannot. A customer not on
            // the receipt gets false whatever the payments are.
            receiptCanRemoveCustomer = customerIsAddedToReceipt && !hasItemsAddedToCustomer

            CustomerReceiptStatus(
                customerIsAddedToReceipt = customerIsAddedToReceipt,
                canRemoveCustomer = receiptCanRemoveCustomer,
            )
        }
    }

    /**
     * canRemoveCustomer is true only when customerIsAddedToReceipt is true. Both false means the
     * customer is not on this receipt.
     */
    data class CustomerReceiptStatus(
        val customerIsAddedToReceipt: Boolean,
        val canRemoveCustomer: Boolean,
    )
}
