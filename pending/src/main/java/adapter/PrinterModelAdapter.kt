/*
 * Option adapter for printer model types that starts with an empty list, so its items must be
 * supplied after construction. Labels come from TaxLabels.modelName using the adapter's context.
 */
package adapter

import android.content.Context
import com.valsalia.domain.PrinterSettings
import com.valsalia.presentantion.settings.TaxLabels
import options.ModelOptionAdapter

class PrinterModelAdapter(context: Context) :
    ModelOptionAdapter<PrinterSettings.ModelConfiguration.ModelType>(context, emptyList(), true) {

    override fun formatItem(item: PrinterSettings.ModelConfiguration.ModelType): CharSequence {
        return formatModelName(item)
    }

    /**
     * Accepts null even though formatItem always passes a non-null item, so it can be called
     * directly with no model.
     */
    protected open fun formatModelName(item: PrinterSettings.ModelConfiguration.ModelType?): String {
        return TaxLabels.modelName(item, context)
    }
}
