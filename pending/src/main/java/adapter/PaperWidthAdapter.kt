/*
 * Option adapter that lists every paper width entry in declaration order. Each label is a string
 * resource formatted with the entry's millimetre width, and a subclass can override
 * formatPaperWidth to change it.
 */
package adapter

import android.content.Context
import com.valsalia.domain.PrinterSettings
import options.EnumOptionAdapter
import resources2.ResourceIds

class PaperWidthAdapter(context: Context) :
    EnumOptionAdapter<PrinterSettings.Driver.Receipt.PaperWidth>(context) {

    init {
        setItems(PrinterSettings.Driver.Receipt.PaperWidth.entries)
    }

    override fun formatItem(item: PrinterSettings.Driver.Receipt.PaperWidth): CharSequence {
        return formatPaperWidth(item)
    }

    /**
     * formatItem sends every label through here, so overriding this is enough to change the text.
     */
    protected open fun formatPaperWidth(item: PrinterSettings.Driver.Receipt.PaperWidth): CharSequence {
        return context.resources.getString(ResourceIds.paperWidthFormat, item.mmWidth)
    }
}
