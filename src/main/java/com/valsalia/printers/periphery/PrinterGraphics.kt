package com.valsalia.printers.periphery

import connection2.StreamConnection
import imaging.Bitmap2
import task.PrinterTask

/**
 * Printer driven through row output; it accepts only DeviceGraphicsListener jobs.
 */
abstract class PrinterGraphics(open val graphicsSettings: Settings, val connectionStream: StreamConnection) : Printer(graphicsSettings.model, connectionStream) {

    /**
     * Returning false for any other task makes Printer.print fail with an IllegalStateException.
     */
    override fun printTaskIfSupported(printerTask: PrinterTask, params: Map<*, *>?): Boolean =
            if (printerTask is DeviceGraphicsListener) {
                printerTask.renderGraphics(createDeviceGraphics(), params)
                true
            } else false

    /**
     * A task that is not a DeviceGraphicsListener, or that the device does not support, completes
     * at once without connecting.
     */
    override fun isTaskSupported(printerTask: PrinterTask, params: Map<*, *>?) =
            printerTask is DeviceGraphicsListener && printerTask.isSupportedBy(device)

    override val device: Device
        get() = createDeviceGraphics()

    abstract fun createDeviceGraphics(): IDeviceGraphics

    protected abstract fun writeHeader()

    protected abstract fun writeFooter()

    override fun prepareDevice() = writeHeader()

    override fun finishPrinting() = writeFooter()

    interface IDeviceGraphics : Device, Capabilities {
        val printer: PrinterGraphics
        enum class Alignment { START, CENTER, END }

        /** [height] rows that each repeat [byte] across the whole width (0 = blank rows). */
        fun fillRows(byte: Byte, height: Int)

        fun printBitmap(bitmap: Bitmap2, alignment: Alignment, inverted: Boolean)

        fun addEmptyRows(height: Int)
    }

    interface DeviceGraphicsListener {
        fun renderGraphics(deviceGraphics: IDeviceGraphics, params: Map<*, *>?)
    }

    /**
     * [paperWidth] is the printable width in millimetres, [lineWidth] the dots on one line and
     * [resolution] the dots per millimetre.
     */
    data class Settings(val model: PrinterContext, val paperWidth: Int, val lineWidth: Int, val resolution: Int)
}
