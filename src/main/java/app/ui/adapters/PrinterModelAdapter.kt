/*
 * Spinner adapter for printer model types with a header row and no special entries, labelling each
 * item through the label extension.
 */
package app.ui.adapters

import app.adapter.HeaderSpinnerAdapter
import android.content.Context
import com.valsalia.domain.PrinterSettings
import com.valsalia.presentantion.settings.label

class PrinterModelAdapter(
    context: Context,
) : HeaderSpinnerAdapter(
    context = context,
    listSpecial = emptyList(),
    hasHeader = true,
) {
    /**
     * A null item is passed on to label unchanged.
     */
    override fun formatLabel(item: Any?): CharSequence =
        formatModel(item as PrinterSettings.ModelConfiguration.ModelType?)

    protected fun formatModel(item: PrinterSettings.ModelConfiguration.ModelType?): String {
        // Called on a nullable receiver with the adapter's context, so label itself decides what a
        // missing model shows.
        return item.label(getContext())
    }
}
