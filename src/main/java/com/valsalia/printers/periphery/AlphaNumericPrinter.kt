/*
 * Routes print jobs to devices that print styled text. Only tasks implementing AlphaNumericTask
 * are handled, and they draw themselves through the printer's AlphaNumericDevice.
 * printTaskIfSupported returns false for any other task, so the base print flow throws
 * IllegalStateException. AlphaNumericSettings wraps the base PrinterContext together with paper
 * width, column count and code page.
 */
package com.valsalia.printers.periphery

import com.google.zxing.WriterException
import app.transport.StreamPrinterConnection
import task.PrinterTask
import java.io.IOException

abstract class AlphaNumericPrinter(val alphaNumericSettings: AlphaNumericSettings, val connectionStream: StreamPrinterConnection) : Printer(alphaNumericSettings.printerSettings, connectionStream) {

    @Throws(WriterException::class, IOException::class)
    override fun printTaskIfSupported(printerTask: PrinterTask, params: Map<*, *>?): Boolean =
            if (printerTask is AlphaNumericTask) {
                printerTask.print(device, params)
                true
            } else false

    /**
     * Both checks must hold; otherwise Printer.print emits Completed without opening the
     * connection.
     */
    override fun isTaskSupported(printerTask: PrinterTask, params: Map<*, *>?) =
            printerTask is AlphaNumericTask && printerTask.isSupportedBy(device)

    abstract override val device: AlphaNumericDevice

    interface AlphaNumericDevice : Device {
        val printer: AlphaNumericPrinter

        fun printText(text: String, bold: Boolean, italic: Boolean, underline: Boolean)
    }

    interface AlphaNumericTask {
        @Throws(WriterException::class, IOException::class)
        fun print(device: AlphaNumericDevice, params: Map<*, *>?)
    }

    data class AlphaNumericSettings(val printerSettings: Printer.PrinterContext, val paperWidth: Int, val printColumns: Int, val printCodePage: String)
}
