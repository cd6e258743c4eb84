/*
 * Adapts a PrinterConnection to the SocketConnection interface. open calls connect() on the
 * communicator and throws a NOT_AVAILABLE PrinterException when the check on that result is false,
 * while close and flush do nothing. print forwards a PrintJob's content, payment type and receipt
 * type to printReceipt and turns a PrintingError result into a PrinterException that carries the
 * error's type.
 */
package com.valsalia.printers.impls.protocols.androidconnectivity

import app.transport.SocketConnection
import com.valsalia.printers.periphery.Printer
import io.reactivex.Completable
import printing.PrintJob

internal class TeyaPrinterConnection(
    teyaPrinterSdkCommunicator: PrinterConnection,
) : SocketConnection() {

    private val communicator: PrinterConnection = teyaPrinterSdkCommunicator
    private val name: String = "PosLinkSdk Printer"

    override fun open() {
        if (!communicator.connect().d()) throw Printer.PrinterException(
            Printer.PrinterState.ErrorState(Printer.ErrorType.NOT_AVAILABLE),
            "teya printer error ${Printer.ErrorType.NOT_AVAILABLE}",
            null,
            errorType = Printer.ErrorType.NOT_AVAILABLE
        )
    }

    override fun close() = Unit

    override fun flush() = Unit

    /**
     * The address is the fixed label held in name, so every instance reports the same string.
     */
    override fun getAddress(): String = name

    fun print(task: PrintJob): Completable {
        return communicator.printReceipt(
            content = task.content,
            paymentType = task.paymentType,
            receiptType = task.receiptType
        ).p { printingResult ->
            when (printingResult) {
                is PrintingResult.PrintingError -> throw Printer.PrinterException(
                    Printer.PrinterState.ErrorState(printingResult.errorType),
                    "teya printer error ${printingResult.errorType}",
                    null,
                    errorType = printingResult.errorType
                )

                else -> Completable.k()
            }
        }
    }
}
