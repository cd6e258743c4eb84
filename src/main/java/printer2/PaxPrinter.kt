/*
 * Plugs PaxConnection into the generic printer graphics pipeline with hooks that write nothing.
 * Header and footer are empty, and one graphics object, built with the printer, is handed out both
 * as the device graphics and as the capabilities.
 */
package printer2

import imaging.Bitmap2
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics

open class PaxPrinter(paxConnectionStream: PaxConnection, graphicsSettings: PrinterGraphics.Settings) : PrinterGraphics(graphicsSettings, paxConnectionStream) {

    /**
     * These hooks are empty, so bitmaps, blank rows and repeated bytes send nothing to the
     * connection, and there is no drawer.
     */
    private val graphics: PrinterGraphics.IDeviceGraphics = object : PrinterGraphics.IDeviceGraphics {

        // The qualified this points at the enclosing printer. A plain this would be the anonymous
        // graphics object.
        override val printer = this@PaxPrinter

        override fun printBitmap(bitmap: Bitmap2, align: PrinterGraphics.IDeviceGraphics.Alignment, writeBlanks: Boolean) {
        }

        override fun addEmptyRows(linesPerInch: Int) {
        }

        override fun fillRows(b: Byte, count: Int) {
        }

        override fun canOpenDrawer(): Boolean = false

        override fun openDrawer() {
        }
    }

    /**
     * Returns the same instance on every call instead of creating a new one.
     */
    override fun createDeviceGraphics(): PrinterGraphics.IDeviceGraphics = graphics

    protected override fun writeHeader() {
    }

    protected override fun writeFooter() {
    }

    /**
     * The graphics object doubles as the capability report, so callers see canOpenDrawer return
     * false.
     */
    override fun getCapabilities(): Printer.Capabilities = createDeviceGraphics()
}
