package teya

import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import com.valsalia.printers.teya.TeyaPrintItem
import printing.tasks.Bitmap2

/**
 * Collects drawing calls as TeyaPrintItem values and sends them as one batch on flush.
 */
internal class TeyaGraphics(
    graphicsSettings: PrinterGraphics.GraphicsSettings,
    private val teyaConnection: TeyaConnection
) : PrinterGraphics(graphicsSettings, teyaConnection) {

    private val items: MutableList<TeyaPrintItem> = mutableListOf()

    override val deviceGraphics: PrinterGraphics.IDeviceGraphics = object : PrinterGraphics.IDeviceGraphics {

        override val printer: PrinterGraphics = this@TeyaGraphics

        override fun addBlank(thickness: Int) {
            items.add(TeyaPrintItem.BlanksItem(thickness))
        }

        override fun addDivider(dotsType: Byte, thickness: Int) {
            items.add(TeyaPrintItem.DividerItem(dotsType, thickness))
        }

        override fun addBitmap(bitmap: Bitmap2, alignment: PrinterGraphics.IDeviceGraphics.Alignment, mirror: Boolean) {
            items.add(TeyaPrintItem.BitmapItem(bitmap, alignment.toItemsAlignment(), mirror))
        }
    }

    public override val graphicsFactory: Printer.GraphicsFactory
        get() = deviceGraphics

    override fun clearItems() {
        items.clear()
    }

    override fun flush() {
        try {
            // Height times scale, e.g. height 100 at scale 2 gives 200.
            val thickness = settings().height() * settings().scale()
            // trailing blank space after the printed items
            val blankThickness = settings().scale() * 5
            // The added blank keeps the list non-empty, so printItems always sends, even when
            // nothing was drawn.
            teyaConnection.printItems(items + TeyaPrintItem.BlanksItem(blankThickness), thickness)
        } finally {
            items.clear()
        }
    }

    /**
     * With no else branch, a new alignment value breaks compilation here.
     */
    private fun PrinterGraphics.IDeviceGraphics.Alignment.toItemsAlignment(): TeyaPrintItem.Alignment = when (this) {
        PrinterGraphics.IDeviceGraphics.Alignment.CENTER -> TeyaPrintItem.Alignment.CENTER
        PrinterGraphics.IDeviceGraphics.Alignment.END -> TeyaPrintItem.Alignment.END
        PrinterGraphics.IDeviceGraphics.Alignment.START -> TeyaPrintItem.Alignment.START
    }

    companion object
}
