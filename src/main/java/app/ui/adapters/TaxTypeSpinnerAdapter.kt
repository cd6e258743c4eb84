/*
 * Labels each spinner entry with the localized name of its tax type.
 */
package app.ui.adapters

import android.content.Context
import app.adapter.TextItemAdapter
import com.valsalia.domain.Tax
import com.valsalia.presentantion.settings.taxTypeLabel

class TaxTypeSpinnerAdapter(context: Context) : TextItemAdapter(context) {

    override fun formatLabel(item: Any?): CharSequence {
        // Any item that is not a Tax.Type, null included, fails this cast.
        return formatType(item as Tax.Type)
    }

    protected fun formatType(item: Tax.Type): String {
        return item.taxTypeLabel(getContext())
    }
}
