/*
 * Loads the latest processing receipt and any stored split state, builds a new split state when
 * none matches the current receipt, saves it, then streams each non-null state the holder
 * publishes. Each split part of a new state is priced by the discount calculator before saving.
 * Every emitted Result also carries whether receipt printers exist, read once per subscription.
 * The flow runs on the dispatcher and is exposed as an RxJava Observable.
 */
package com.valsalia.domain.interactor.splitreceipts

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt

class ObserveSplitReceiptStateAndCreateItIfNecessaryCase(
    private val receiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val printerPool: PrinterPool,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<ObserveSplitReceiptStateAndCreateItIfNecessaryCase.Result, Unit>(
    threadExecutor,
    postExecutionThread
) {
    /**
     * The flow body runs anew for each subscriber, so every subscription re-reads both sources and
     * saves the state again.
     */
    override fun buildUseCaseObservable(params: Unit): Observable<Result> = flow {
        val receiptState = processingReceiptStateRepository.getLatest()
        val splitState = receiptsStateHolder.restoreState()
        // Both name and comment are required, so only an open ticket can be split. Anything else
        // fails the stream with IllegalArgumentException before any split state is saved.
        val ticket = receiptState.receipt as? OpenReceipt
        val receiptName = ticket?.name ?: throw IllegalArgumentException("processing receipt state without name or comment")
        // After the elvis throw, ticket is known to be non-null here.
        val receiptHeader = ticket.comment

        // Reuse the stored split state only when it belongs to the same receipt; otherwise build a new one.
        val result = if (splitState == null || splitState.receipt.localUUID != receiptState.receipt.localUUID) {
            // One timestamp is taken so that splitFrom and withSplitReceipts stamp the new state
            // with the same time.
            val now = timeRepository.currentTimeMillis()
            ProcessingOpenReceiptsStateHolder.SplitState.splitFrom(
                receiptState.receipt,
                receiptState.receipt.customerId,
                receiptName,
                receiptHeader,
                now
            ).let {
                // Each part's new receipt is replaced by its discount-calculated version, with the
                // class name passed as the calculator's first argument.
                it.withSplitReceipts(
                    it.splitReceipts.map { p ->
                        p.withReceipt(
                            saleReceiptCalculator.calculateReceipt(
                                "ObserveSplitReceiptStateAndCreateItIfNecessaryCase",
                                p.newReceipt
                            )
                        )
                    },
                    now
                )
            }
        } else {
            splitState
        }

        // The chosen state is saved before the holder's stateFlow is collected.
        receiptsStateHolder.saveSplitState(result)

        // Later printer changes do not alter this flag for this subscription.
        val hasPrinters = printerPool.receiptPrinters.isNotEmpty()

        // Null states are skipped, and every non-null state is paired with the same hasPrinters
        // value.
        emitAll(receiptsStateHolder.stateFlow.filterNotNull().map { Result(it, hasPrinters) })
    }.asObservable(dispatcher)

    data class Result(
        val splitState: ProcessingOpenReceiptsStateHolder.SplitState,
        val hasPrintersForReceipts: Boolean
    )
}
