/*
 * Turns the latest processing receipt into a stored open receipt, then starts a fresh processing
 * receipt and returns the stored receipt with the printer tasks produced while processing it.
 * buildUseCaseObservable reads the latest state, may check the open receipt limit for drafts, and
 * otherwise hands over to saveOpenReceipt. An empty RxNullable means nothing was saved, and
 * OpenReceiptReachedMaxLimit means the limit check stopped the save. Inside saveOpenReceipt the
 * merchant is applied before processing, and the new processing receipt is made only after the
 * save.
 */
package com.valsalia.domain.interactor.openreceipts

import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import app.printer.receipt.KitchenReceiptPrinter
import app.printer.receipt.ReceiptPrinter
import receipt.ReceiptDraft
import receipt.OpenReceipt

/**
 * Saves current receipt as an open one.
 */
class SaveCurrentReceiptAsOpenCase(
        private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
        private val merchantRepository: MerchantRepository,
        private val receiptProcessor: ReceiptProcessor,
        private val checkIfOpenReceiptsNumbersExceedLimitCase: CheckIfOpenReceiptsNumbersExceedLimitCase,
        private val timeRepository: TimeRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : SingleUseCase<RxNullable<SaveCurrentReceiptAsOpenCase.SaveReceiptResult>, SaveCurrentReceiptAsOpenCase.Params>(threadExecutor, postExecutionThread, false) {

    private suspend fun saveOpenReceipt(params: Params, pReceipt: ProcessingReceiptState): RxNullable<SaveReceiptResult> {
        // The open receipt is built with the time read from timeRepository at this moment.
        val openReceipt = pReceipt.toOpenReceipt(timeRepository.currentTimeMillis())
        // The name check below runs only when no name and comment are given.
        val state = params.nameAndComment?.let { nameAndComment ->
            openReceipt.withState(tableId = nameAndComment.first, name = nameAndComment.second, comment = nameAndComment.third)
        } ?:
        if (pReceipt.receipt is ReceiptDraft) {
            // Nothing is saved until a new sale has a ticket name
            return RxNullable.empty()
        } else {
            // A non-draft receipt with no nameAndComment is passed on without its table, name or
            // comment being set here.
            openReceipt
        }

        val pReceiptMerchant = receiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(
                state, merchantRepository)

        // The result is a triple of the stored receipt, an optional bill printer and a list of
        // kitchen printers; isPrintBill is passed straight through.
        val processResult = receiptProcessor.processReceipt(pReceiptMerchant, params.isPrintBill)
        val storedReceipt = processResult.first
        val billPrinterTask = processResult.second
        val kitchenPrinterTasks = processResult.third

        // The sync id set is empty, so no other open receipts are named for deletion by this call.
        receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(storedReceipt, setOf(), true, false, DeletedOpenReceipt.Reason.MERGED)
        // This runs after the save, so if the save throws, the current processing receipt is not
        // replaced.
        receiptProcessor.makeNewProcessingReceipt()

        return SaveReceiptResult.Success(storedReceipt, billPrinterTask, kitchenPrinterTasks).toRxNullable()
    }

    sealed class SaveReceiptResult {
        data class Success(val receiptOpen: OpenReceipt, val billPrinterTask: ReceiptPrinter?, val mapKitchenPrinterTasks: List<KitchenReceiptPrinter>) : SaveReceiptResult()
        data object OpenReceiptReachedMaxLimit : SaveReceiptResult()
    }

    /**
     * nameAndComment holds the table id, name and comment in the order withState uses them.
     * checkOpenReceiptLimit defaults to false, so the limit check runs only when a caller asks for
     * it.
     */
    data class Params(val nameAndComment: Triple<Long?, String, String>?, val isPrintBill: Boolean, val checkOpenReceiptLimit: Boolean = false)

    override fun buildUseCaseObservable(param: Params): Single<RxNullable<SaveReceiptResult>> {
        /**
         * Work runs on the use case's dispatcher, and an exception thrown inside fails the
         * returned Single.
         */
        return rxSingle(dispatcher) {
            val pReceipt = processingReceiptStateRepository.getLatest()

            // A closed receipt would become a new open one, so the open receipts limit is checked first
            if (pReceipt.receipt is ReceiptDraft && param.checkOpenReceiptLimit &&
                    checkIfOpenReceiptsNumbersExceedLimitCase.buildUseCaseObservable(1).await()) {
                // The limit case is asked with 1. When it yields true, nothing is saved and the
                // caller gets this result inside a non-empty RxNullable.
                RxNullable(SaveReceiptResult.OpenReceiptReachedMaxLimit)
            } else {
                saveOpenReceipt(param, pReceipt)
            }
        }
    }
}
