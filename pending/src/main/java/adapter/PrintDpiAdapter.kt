/*
 * Option adapter that lists every print DPI entry in declaration order. Each label comes from a
 * string resource, and a subclass can change it by overriding formatPrintDpi.
 */
package adapter

import android.content.Context
import com.valsalia.domain.PrinterSettings
import options.EnumOptionAdapter
import resources2.ResourceIds

class PrintDpiAdapter(context: Context) :
    EnumOptionAdapter<PrinterSettings.Driver.Receipt.PrintDpi>(context) {

    init {
        setItems(PrinterSettings.Driver.Receipt.PrintDpi.entries)
    }

    override fun formatItem(item: PrinterSettings.Driver.Receipt.PrintDpi): CharSequence {
        return formatPrintDpi(item)
    }

    protected open fun formatPrintDpi(item: PrinterSettings.Driver.Receipt.PrintDpi): CharSequence {
        // The format gets two arguments, dpi first and then dotsPerMM, so the resource's
        // placeholders must use that order.
        return context.resources.getString(
            ResourceIds.printDpiFormat,
            item.dpi,
            item.dotsPerMM
        )
    }
}
