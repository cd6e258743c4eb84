package com.valsalia.printers.periphery

import com.google.zxing.WriterException
import app.transport.StreamPrinterConnection
import kh.BleConnection
import kh.ReaderHost
import java.io.IOException
import java.util.concurrent.ExecutionException

/**
 * Printer driven through row output; it accepts only GraphicsTask jobs.
 */
abstract class PrinterGraphics(open val graphicsSettings: GraphicsSettings, val connectionStream: StreamPrinterConnection) : Printer(graphicsSettings.printerSettings, connectionStream) {

    /**
     * Returning false for any other task makes Printer.print fail with an IllegalStateException.
     */
    @Throws(WriterException::class, IOException::class, InterruptedException::class, ExecutionException::class)
    override fun printTaskIfSupported(printerTask: BleConnection, params: Map<*, *>?): Boolean =
            if (printerTask is GraphicsTask) {
                printerTask.print(device, params)
                true
            } else false

    /**
     * A task that is not a GraphicsTask, or that the device does not support, completes at once
     * without connecting.
     */
    override fun isTaskSupported(printerTask: BleConnection, params: Map<*, *>?) =
            printerTask is GraphicsTask && printerTask.isSupportedBy(device)

    abstract override val device: IDeviceGraphics

    interface IDeviceGraphics : Device {
        val printer: PrinterGraphics
        enum class Alignment { START, CENTER, END }

        fun printRow(row: ReaderHost, alignment: Alignment, dithering: Boolean)

        fun feed(n: Int)
        @Throws(IOException::class)
        fun writeByte(byteN: Byte, times: Int)
    }

    interface GraphicsTask {
        @Throws(WriterException::class, IOException::class, InterruptedException::class, ExecutionException::class)
        fun print(device: IDeviceGraphics, params: Map<*, *>?)
    }

    data class GraphicsSettings(val printerSettings: Printer.Settings, val paperWidth: Int, val printWidth: Int, val printDotsPerMM: Int)
}
