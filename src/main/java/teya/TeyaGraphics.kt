/*
 * Collects drawing commands as a list of print items instead of device bytes, then hands the whole
 * list to TeyaConnection in one call. writeHeader empties the list, the device-graphics object
 * appends blank, divider and bitmap items as drawing calls arrive, and writeFooter adds trailing
 * space and sends everything. The list is shared state across these steps, so for one job they
 * must run in that order.
 */
package teya

import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import com.valsalia.printers.teya.TeyaPrintItem
import imaging.Bitmap2

internal class TeyaGraphics(
    graphicsSettings: PrinterGraphics.Settings,
    private val teyaConnection: TeyaConnection
) : PrinterGraphics(graphicsSettings, teyaConnection) {

    /**
     * Pending items for the current job; emptied by writeHeader and after each send.
     */
    private val items: MutableList<TeyaPrintItem> = mutableListOf()

    private val deviceGraphics: PrinterGraphics.IDeviceGraphics = object : PrinterGraphics.IDeviceGraphics {

        override val printer: PrinterGraphics = this@TeyaGraphics

        override fun addEmptyRows(thickness: Int) {
            items.add(TeyaPrintItem.BlanksItem(thickness))
        }

        override fun fillRows(dotsType: Byte, thickness: Int) {
            items.add(TeyaPrintItem.DividerItem(dotsType, thickness))
        }

        override fun printBitmap(bitmap: Bitmap2, alignment: PrinterGraphics.IDeviceGraphics.Alignment, mirror: Boolean) {
            items.add(TeyaPrintItem.BitmapItem(bitmap, alignment.toItemsAlignment(), mirror))
        }

        override fun canOpenDrawer(): Boolean = false

        override fun openDrawer() {
        }
    }

    override fun createDeviceGraphics(): PrinterGraphics.IDeviceGraphics = deviceGraphics

    /**
     * The device-graphics object doubles as the capabilities, so callers see that no drawer can be
     * opened.
     */
    override fun getCapabilities(): Printer.Capabilities = deviceGraphics

    override fun writeHeader() {
        items.clear()
    }

    override fun writeFooter() {
        try {
            // Printable width times dots per millimetre, e.g. 48 mm at 8 gives 384.
            val thickness = graphicsSettings.paperWidth * graphicsSettings.resolution
            // trailing blank space after the printed items: 5 mm
            val blankThickness = graphicsSettings.resolution * 5
            // The paper width in dots is passed as the height argument. At resolution 8 the
            // trailing blank is 40 dots. items + … builds a new list, so items itself is not
            // changed before sending.
            teyaConnection.printItems(items + TeyaPrintItem.BlanksItem(blankThickness), thickness)
        } finally {
            // Clearing in finally drops the items even when printItems throws, so a failed job
            // does not carry over into the next one.
            items.clear()
        }
    }

    /**
     * Maps each alignment one to one.
     */
    private fun PrinterGraphics.IDeviceGraphics.Alignment.toItemsAlignment(): TeyaPrintItem.Alignment = when (this) {
        PrinterGraphics.IDeviceGraphics.Alignment.CENTER -> TeyaPrintItem.Alignment.CENTER
        PrinterGraphics.IDeviceGraphics.Alignment.END -> TeyaPrintItem.Alignment.END
        PrinterGraphics.IDeviceGraphics.Alignment.START -> TeyaPrintItem.Alignment.START
    }

    companion object
}
