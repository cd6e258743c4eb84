/*
 * Labels devices held as string pairs through deviceTextSelector. The null entry shows
 * selectedText, which starts as initNoneText.
 */
package app.ui.adapters

import android.content.Context
import app.adapter.HeaderSpinnerAdapter

class DeviceSpinnerAdapter(
    context: Context,
    initNoneText: String,
    private val deviceTextSelector: (Pair<String, String>) -> CharSequence,
) : HeaderSpinnerAdapter(
    context,
    listOf(),
    false,
) {

    private var selectedText = initNoneText

    override fun matches(item: Any, itemValue: Any?): Boolean {
        return (item as Pair<*, *>).second == itemValue
    }

    fun setSelectedText(value: String) {
        selectedText = value
        // Redraws so that the null entry picks up the new text.
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun formatLabel(item: Any?): CharSequence {
        return when {
            item != null -> deviceTextSelector(item as Pair<String, String>)
            else -> selectedText
        }
    }
}
