/*
 * Hands whole print jobs to an SDK connection instead of rendering them. Only PrintingConfig tasks
 * are accepted: printTaskIfSupported passes one to the connection and waits for printing to
 * finish, and it returns false for any other task. finishPrinting opens the connection, while
 * device preparation and the device object have no behaviour.
 */
package teya

import app.printing.types.PrintingConfig
import com.valsalia.printers.impls.protocols.androidconnectivity.TeyaPrinter as TeyaSdkConnection
import com.valsalia.printers.periphery.Printer
import task.PrinterTask

class TeyaPrinter(settings: Printer.PrinterContext, private val teySdkConnection: TeyaSdkConnection) : Printer(settings, teySdkConnection)  {
    override fun prepareDevice() {}

    override val device: Printer.Device = object : Printer.Device {}

    /** The payment app prints the slip; there is no drawer behind it. */
    override fun getCapabilities(): Printer.Capabilities = object : Printer.Capabilities {
        override fun canOpenDrawer(): Boolean = false
        override fun openDrawer() {}
    }

    override fun isTaskSupported(printerTask: PrinterTask, params: Map<*, *>?): Boolean = printerTask is PrintingConfig

    override fun finishPrinting() {
        teySdkConnection.open()
    }

    override fun printTaskIfSupported(
        printerTask: PrinterTask,
        params: Map<*, *>?
    ): Boolean {
        if (printerTask is PrintingConfig) {
            // blockingAwait waits for the print to complete, so an error from the connection is
            // thrown here instead of returning true.
            teySdkConnection.print(printerTask).blockingAwait()
            return true
        }
        return false
    }
}
