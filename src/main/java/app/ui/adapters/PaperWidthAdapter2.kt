/*
 * Offers every PrinterSettings paper width as a text item, labelled with a format string resource
 * filled with the width in millimetres.
 */
package app.ui.adapters

import app.adapter.TextItemAdapter
import android.content.Context
import com.valsalia.domain.PrinterSettings
import app.resources.ResourceIds2

class PaperWidthAdapter2(
    context: Context,
) : TextItemAdapter(context) {

    init {
        setItems(PrinterSettings.Driver.Receipt.PaperWidth.entries)
    }

    override fun formatLabel(item: Any?): CharSequence {
        // Non-null cast: a null item throws, and any item that is not a PaperWidth throws as well.
        return formatPaperWidth(item!! as PrinterSettings.Driver.Receipt.PaperWidth)
    }

    protected fun formatPaperWidth(item: PrinterSettings.Driver.Receipt.PaperWidth): CharSequence {
        return getContext().resources.getString(ResourceIds2.paperWidthFormat, item.mmWidth)
    }
}
