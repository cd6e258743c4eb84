package com.valsalia.printers.periphery

import app.transport.SocketConnection
import kh.BleConnection
import th.PrintJob

abstract class ConnectionPrinter(settings: Printer.Settings, connection: SocketConnection) : Printer(settings, connection) {

    /**
     * Only PrintJob tasks the device supports are printed; anything else completes without
     * connecting.
     */
    override fun isTaskSupported(printerTask: BleConnection, params: Map<*, *>?) = printerTask is PrintJob && printerTask.isSupportedBy(device)
}
