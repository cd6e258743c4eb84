package com.valsalia.printers.periphery

import connection2.StreamConnection
import task.PrinterTask

/**
 * Text-mode (alpha-numeric) printer: a job writes the header, lets the task print its lines
 * through [PrintOptions], then writes the footer (feed, cut). It accepts only tasks that are
 * [DeviceAlphaNumericListener]s.
 */
abstract class PrinterDevice(val alphaNumericSettings: Settings, val connectionStream: StreamConnection) :
    Printer(alphaNumericSettings.model, connectionStream) {

    /**
     * [paperWidth] in millimetres, [charsPerLine] characters of the normal font on one line,
     * [encoding] the code page the text is sent in.
     */
    data class Settings(val model: PrinterContext, val paperWidth: Int, val charsPerLine: Int, val encoding: String)

    /** What a task prints text with. */
    interface PrintOptions : Device, Capabilities {
        val printer: PrinterDevice

        fun printLine(line: String, emphasize: Boolean, doubleWidth: Boolean, doubleHeight: Boolean)
    }

    /** A task that can print on a text-mode printer. */
    interface DeviceAlphaNumericListener {
        fun renderAlphaNumeric(deviceAlphaNumeric: PrintOptions, params: Map<*, *>?)
    }

    abstract fun createLineWriter(): PrintOptions

    protected abstract fun writeHeader()

    protected abstract fun writeFooter()

    override val device: Device
        get() = createLineWriter()

    override fun isTaskSupported(printerTask: PrinterTask, params: Map<*, *>?): Boolean =
        printerTask is DeviceAlphaNumericListener && printerTask.isSupportedBy(device)

    override fun prepareDevice() = writeHeader()

    override fun printTaskIfSupported(printerTask: PrinterTask, params: Map<*, *>?): Boolean =
        if (printerTask is DeviceAlphaNumericListener) {
            printerTask.renderAlphaNumeric(createLineWriter(), params)
            true
        } else false

    override fun finishPrinting() = writeFooter()
}
