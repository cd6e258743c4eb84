/*
 * Reprints the current receipt's kitchen order from the latest processing state, without printing
 * a bill. The steps run in order: build an open receipt, apply the merchant, apply the order
 * number and build printer tasks, then save the receipt marked as printed and start a fresh
 * processing receipt. The suspending steps run inside a coroutine that is exposed as an Rx Single.
 */
package com.valsalia.domain.interactor.openreceipts

import receipt.OpenReceipt
import app.printer.receipt.ReceiptPrinter
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class ReprintCurrentReceiptCase(
        private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
        private val merchantRepository: MerchantRepository,
        private val receiptProcessor: ReceiptProcessor,
        private val timeRepository: TimeRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : SingleUseCase<RxNullable<ReprintCurrentReceiptCase.Result>, Unit>(threadExecutor, postExecutionThread, false) {

    /**
     * The printer tasks come straight from the receipt processor; the bill task may be null, and
     * the kitchen tasks are untyped, so callers must cast their elements.
     */
    data class Result(val receiptOpen: OpenReceipt, val billPrinterTask: ReceiptPrinter?, val mapKitchenPrinterTasks: List<*>)

    /**
     * Takes no input; every value comes from the injected repositories at the time the Single is
     * subscribed.
     */
    override fun buildUseCaseObservable(param: Unit): Single<RxNullable<Result>> {
        /**
         * Any exception thrown in the block makes the Single fail, so the later save and reset
         * steps are skipped.
         */
        return rxSingle(dispatcher) {
            val processingReceiptState = processingReceiptStateRepository.getLatest()
            // The snapshot is stamped with the current time, so converting the same state twice
            // can give different open receipts.
            var openReceiptInfo = processingReceiptState.toOpenReceipt(timeRepository.currentTimeMillis())

            // apply merchant
            openReceiptInfo = receiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(openReceiptInfo, merchantRepository)

            // apply order number if required and create billPrinterTask or mapKitchenPrinterTask
            var billPrinterTask: ReceiptPrinter?
            var mapKitchenPrinterTasks: List<*>
            // The run block keeps the Triple local while unpacking it into the three outer
            // variables.
            run {
                val pResult = receiptProcessor.applyOrderNumberAndPrintKitchenOrdersIfRequired(openReceiptInfo, isPrintBill = false, isReprintOrder = true)

                openReceiptInfo = pResult.first
                billPrinterTask = pResult.second
                mapKitchenPrinterTasks = pResult.third
            }

            // save and delete
            receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(
                    openReceipt = openReceiptInfo,
                    syncIdsToDelete = setOf(),
                    markAllAsPrinted = true,
                    markAllAsVoided = false,
                    deleteReason = DeletedOpenReceipt.Reason.MERGED
            )

            // create new processing
            receiptProcessor.makeNewProcessingReceipt()
            // The result carries the receipt that was saved before the new processing receipt was
            // created.
            Result(openReceiptInfo, billPrinterTask, mapKitchenPrinterTasks).toRxNullable()
        }
    }
}
