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
         * Whitespace-only names are rejected too, before any state is read.
         */
        if (param.name.isBlank()) throw IllegalArgumentException("Open receipt's name cannot be empty")

        val receiptState = processingReceiptStateRepository.getLatest()
        /**
         * Editing a receipt that is not an OpenReceipt fails the Completable and saves nothing.
         */
        if (receiptState.receipt !is OpenReceipt) throw IllegalStateException("Allow to edit only open receipts")

        val merchantId = receiptState.merchantId
        when {
            // With no merchant id, details are saved without recalculating the total.
            merchantId == null -> processingReceiptStateRepository.saveState(receiptState
                .withDetails(param.predefinedTicketId, param.name, param.comment))
            else -> {
                val merchant = merchantRepository.getMerchant(merchantId)
                ((receiptState.withDetails(param.predefinedTicketId, param.name, param.comment)).run {
                    // If the id is set but the merchant is not found, the details are still
                    // applied and the total is still recalculated.
                    if (merchant != null) withMerchant(merchant) else this
                }).run {
                    // The total is recalculated from the receipt after the merchant is attached,
                    // and the result replaces the saved state.
                    val totalReceipt = calculator.calculate("EditOpenReceiptCase", receipt)
                    copy(totalReceipt).also {
                        processingReceiptStateRepository.saveState(it)
                    }
                }
            }
        }
    }

}
