package teya

import app.printing.types.PrintingConfig
import com.valsalia.printers.impls.protocols.androidconnectivity.TeyaSdkConnection
import com.valsalia.printers.periphery.AbstractPrinter
import com.valsalia.printers.periphery.Printer
import printing.tasks.PrinterTask

class TeyaPrinter(settings: Printer.PrinterSettings, private val teySdkConnection: TeyaSdkConnection) : AbstractPrinter(settings, teySdkConnection)  {
    override fun prepare() {}

    override val graphicsFactory: Printer.GraphicsFactory = object : Printer.GraphicsFactory {
        override val printer: Printer
            get() = this@TeyaPrinter
    }

    /**
     * Throws NOT_AVAILABLE when the communicator reports the device unavailable.
     */
    override fun finishPrint() {
        connection().checkAvailable()
    }

    override fun executeTask(
        printerTask: PrinterTask,
        params: Map<*, *>?
    ): Boolean {
        // Only PrintingConfig tasks are sent to the SDK. Returning false signals that any other
        // task was not handled.
        if (printerTask is PrintingConfig) {
            teySdkConnection.print(printerTask).awaitCompletion()
            return true
        }
        return false
    }
}
