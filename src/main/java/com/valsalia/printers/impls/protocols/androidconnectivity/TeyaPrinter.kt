/*
 * Adapts a PrinterConnection to the Connection2 interface. Open blocks on connect and fails with
 * NOT_AVAILABLE unless the result is true. Print turns a failed PrintingResult into a
 * PrinterException inside the returned Completable. Close and flush do nothing.
 */
package com.valsalia.printers.impls.protocols.androidconnectivity

import app.printing.types.PrintingConfig
import com.valsalia.printers.periphery.Printer
import connection2.Connection2
import io.reactivex.Completable

class TeyaPrinter(teyaPrinterSdkCommunicator: PrinterConnection) : Connection2() {
    private val communicator = teyaPrinterSdkCommunicator
    private val printerName = "PosLinkSdk Printer"

    override fun open() {
        // Blocks the calling thread until connect emits, and any result other than true raises the
        // error.
        if (communicator.connect().blockingGet() != true) {
            throw Printer.PrinterException(
                Printer.PrinterState.ErrorState(Printer.ErrorType.NOT_AVAILABLE),
                "teya printer error ${Printer.ErrorType.NOT_AVAILABLE}",
                null,
                Printer.ErrorType.NOT_AVAILABLE
            )
        }
    }

    override fun close() {
    }

    override fun flush() {
    }

    override fun describe(): String = printerName

    fun print(task: PrintingConfig) =
        communicator.printReceipt(task.label, task.paymentType, task.receiptType).flatMapCompletable { throwOnFailure(it) }

    /**
     * Throwing inside the flatMapCompletable mapper makes the returned Completable signal the
     * PrinterException as an error instead of throwing at the caller of print.
     */
    private fun throwOnFailure(printingResult: PrintingResult) = when (printingResult) {
        is PrintingResult.Failure -> throw Printer.PrinterException(
            Printer.PrinterState.ErrorState(printingResult.errorType),
            "teya printer error ${printingResult.errorType}",
            null,
            printingResult.errorType
        )
        else -> Completable.complete()
    }
}
