/*
 * Rebuilds an archived receipt as an open order and runs it through the receipt processor to get
 * bill and kitchen printer tasks, as a single-value Rx use case. PrinterUtil.makeOpen turns the
 * stored receipt into an order stamped with the current time. The processor's three results then
 * become a Result wrapped in RxNullable. All of it runs as a coroutine inside rxSingle on the
 * inherited dispatcher.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.utils.PrinterUtil
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.rxSingle
import app.printer.receipt.KitchenReceiptPrinter
import app.printer.receipt.ReceiptPrinter
import receipt.OpenReceipt
import receipt.ReceiptWithPayments

open class ReprintArchiveReceiptCase(
    private val receiptProcessor: ReceiptProcessor,
    private val productRepository: ProductRepository,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<RxNullable<ReprintArchiveReceiptCase.Result>, ReprintArchiveReceiptCase.Params>(
    threadExecutor, postExecutionThread, false
) {

    override fun buildUseCaseObservable(param: Params) = rxSingle(dispatcher) {
        val order = PrinterUtil.makeOpen(
            param.receipt, productRepository, timeRepository.currentTimeMillis()
        )

        receiptProcessor.applyOrderNumberAndPrintKitchenOrdersIfRequired(order, false, true).let {
            // The triple's parts map in order to the open receipt, the optional bill printer task
            // and the kitchen printer tasks.
            Result(it.first, it.second, it.third)
        }.toRxNullable()
    }

    data class Params(val receipt: ReceiptWithPayments)

    data class Result(
        val receiptOpen: OpenReceipt,
        val billPrinterTask: ReceiptPrinter?,
        val mapKitchenPrinterTasks: List<KitchenReceiptPrinter>
    )
}
