package app.ui.adapters

import app.adapter.HeaderSpinnerAdapter
import android.content.Context
import com.valsalia.domain.PrinterSettings
import com.valsalia.presentantion.settings.modelLabel

class PrinterModelAdapter(
    context: Context,
) : HeaderSpinnerAdapter<PrinterSettings.ModelConfiguration.ModelType>(
    context = context,
    items = emptyList(),
    ignoreDataUpdates = true,
) {
    /**
     * A null item is passed on to modelLabel unchanged.
     */
    override fun formatLabel(item: PrinterSettings.ModelConfiguration.ModelType?): CharSequence =
        formatModel(item)

    protected fun formatModel(item: PrinterSettings.ModelConfiguration.ModelType?): String {
        return item.modelLabel(context)
    }
}
