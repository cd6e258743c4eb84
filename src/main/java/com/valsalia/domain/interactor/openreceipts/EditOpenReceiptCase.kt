/*
 * Applies a new predefined ticket id, name and comment to the open receipt in the latest
 * processing state and saves the result. A blank name, or a latest receipt that is not an
 * OpenReceipt, fails the Completable before anything is saved. When the ticket has a cashier name,
 * a merchant with that name is attached if one exists and the receipt total is recalculated before
 * saving.
 */
package com.valsalia.domain.interactor.openreceipts

import receipt.OpenReceipt
import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.rxCompletable

class EditOpenReceiptCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val merchantRepository: MerchantRepository,
    private val calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<EditOpenReceiptCase.Param>(threadExecutor, postExecutionThread) {

    data class Param(val predefinedTicketId: Long?, val name: String, val comment: String)

    override fun buildUseCaseObservable(param: Param) = rxCompletable {
        /**
         * Whitespace-only names count as blank, so a name of two spaces is rejected just like an
         * empty one.
         */
        if (param.name.isBlank()) throw IllegalArgumentException("Open receipt's name cannot be empty")

        val receiptState = processingReceiptStateRepository.getLatest()
        val ticket = receiptState.receipt as? OpenReceipt
            ?: throw IllegalStateException("Allow to edit only open receipts")

        // The ticket's merchant is the cashier it was saved by.
        val merchantName = ticket.cashierName
        when {
            // With no merchant, details are saved without recalculating the total.
            merchantName == null -> processingReceiptStateRepository.saveState(receiptState
                .withDetails(param.predefinedTicketId, param.name, param.comment))
            else -> {
                // The match is an exact, case-sensitive name comparison; if several merchants
                // share the name, the first in repository order is used.
                val merchant = merchantRepository.getAll().firstOrNull { it.name == merchantName }
                ((receiptState.withDetails(param.predefinedTicketId, param.name, param.comment)).run {
                    // If the name is set but the merchant is not found, the details are still
                    // applied and the total is still recalculated.
                    if (merchant != null) withMerchant(merchant) else this
                }).run {
                    // The total is calculated from the receipt after the details and any merchant
                    // have been applied, so it reflects the updated state.
                    val totalReceipt = calculator.calculateReceipt("EditOpenReceiptCase", receipt)
                    copy(totalReceipt).also {
                        processingReceiptStateRepository.saveState(it)
                    }
                }
            }
        }
    }

}
