/*
 * Option adapter that lists every print encoding entry in declaration order. Each label is the
 * entry's title as it stands, and a subclass can change it by overriding formatPrintEncoding.
 */
package adapter

import android.content.Context
import com.valsalia.domain.PrinterSettings
import options.EnumOptionAdapter

class PrintEncodingAdapter(context: Context) :
    EnumOptionAdapter<PrinterSettings.Driver.Receipt.PrintEncoding>(context) {

    init {
        setItems(PrinterSettings.Driver.Receipt.PrintEncoding.entries)
    }

    override fun formatItem(item: PrinterSettings.Driver.Receipt.PrintEncoding): CharSequence {
        return formatPrintEncoding(item)
    }

    /**
     * Narrows the result to String, which still meets formatItem's CharSequence return type.
     */
    protected open fun formatPrintEncoding(item: PrinterSettings.Driver.Receipt.PrintEncoding): String {
        return item.title
    }
}
