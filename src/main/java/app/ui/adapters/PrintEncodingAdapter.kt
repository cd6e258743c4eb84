/*
 * Offers every PrinterSettings print encoding as a text item whose label is the encoding's title.
 */
package app.ui.adapters

import app.adapter.TextItemAdapter
import android.content.Context
import com.valsalia.domain.PrinterSettings

class PrintEncodingAdapter(
    context: Context,
) : TextItemAdapter(context) {

    init {
        setItems(PrinterSettings.Driver.Receipt.PrintEncoding.entries)
    }

    override fun formatLabel(item: Any?): CharSequence {
        // Casts with !!, so a null item throws instead of producing a label.
        return formatEncoding(item!! as PrinterSettings.Driver.Receipt.PrintEncoding)
    }

    protected fun formatEncoding(item: PrinterSettings.Driver.Receipt.PrintEncoding): String = item.title
}
