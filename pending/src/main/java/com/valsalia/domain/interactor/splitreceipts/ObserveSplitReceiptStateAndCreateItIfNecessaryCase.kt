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

class ObserveSplitReceiptStateAndCreateItIfNecessaryCase(
    private val receiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val printerPool: PrinterPool,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<Unit, ObserveSplitReceiptStateAndCreateItIfNecessaryCase.Result>(
    threadExecutor,
    postExecutionThread
) {
    override fun buildUseCaseObservable(param: Unit): Observable<Result> = flow {
        val receiptState = processingReceiptStateRepository.getLatest()
        val splitState = receiptsStateHolder.restoreState()
        // Both name and comment are required. A missing one fails the stream with
        // IllegalArgumentException before any split state is saved.
        val receiptName = receiptState.name ?: throw IllegalArgumentException("processing receipt state without name or comment")
        val receiptHeader = receiptState.comment ?: throw IllegalArgumentException("processing receipt state without name or comment")

        // Reuse the stored split state only when it belongs to the same receipt; otherwise build a new one.
        val result = if (splitState == null || splitState.receipt.id != receiptState.receipt.id) {
            // One timestamp is shared by creation and the recalculated split receipts.
            val now = timeRepository.getCurrentTime()
            ProcessingOpenReceiptsStateHolder.SplitState.create(
                receiptState.receipt,
                receiptState.splitDetails,
                receiptName,
                receiptHeader,
                now
            ).let {
                // Each split receipt is recalculated with the calculator before the state is
                // stored or emitted.
                it.withSplitReceipts(
                    it.splitReceipts.map { p ->
                        p.withReceipt(
                            saleReceiptCalculator.calculate(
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

        // This runs on every subscription, even when the stored state is reused, and before
        // stateFlow is collected.
        receiptsStateHolder.saveSplitState(result)

        // Checked once per subscription, so later printer changes do not update
        // hasPrintersForReceipts.
        val hasPrinters = printerPool.getReceiptPrinters().isNotEmpty()

        // Null states are skipped, and this stream never completes by itself.
        emitAll(receiptsStateHolder.stateFlow.filterNotNull().map { Result(it, hasPrinters) })
    }.asObservable(executionContext())

    data class Result(
        val splitState: ProcessingOpenReceiptsStateHolder.SplitState,
        val hasPrintersForReceipts: Boolean
    )
}
