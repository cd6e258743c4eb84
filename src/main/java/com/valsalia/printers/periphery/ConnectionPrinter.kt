package com.valsalia.printers.periphery

import app.transport.SocketConnection
import task.PrinterTask

abstract class ConnectionPrinter(settings: Printer.PrinterContext, connection: SocketConnection) : Printer(settings, connection) {

    /**
     * Only tasks the device supports are printed; anything else completes without connecting.
     */
    override fun isTaskSupported(printerTask: PrinterTask, params: Map<*, *>?) = printerTask.isSupportedBy(device)
}
