/*
 * Offers every PrinterSettings print resolution as a text item, labelled with a format string
 * resource filled with the dpi and the dots per millimetre, in that order.
 */
package app.ui.adapters

import app.adapter.TextItemAdapter
import android.content.Context
import com.valsalia.domain.PrinterSettings
import app.resources.ResourceIds2

class PrintDpiAdapter(
    context: Context,
) : TextItemAdapter(context) {

    init {
        setItems(PrinterSettings.Driver.Receipt.PrintDpi.entries)
    }

    override fun formatLabel(item: Any?): CharSequence {
        // A null item or an item that is not a PrintDpi throws.
        return formatPrintDpi(item!! as PrinterSettings.Driver.Receipt.PrintDpi)
    }

    protected fun formatPrintDpi(item: PrinterSettings.Driver.Receipt.PrintDpi): CharSequence {
        return getContext().resources.getString(ResourceIds2.printDpiFormat, item.dpi, item.dotsPerMM)
    }
}
