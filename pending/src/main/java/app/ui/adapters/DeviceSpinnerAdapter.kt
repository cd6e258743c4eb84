package app.ui.adapters

import android.content.Context
import app.adapter.HeaderSpinnerAdapter

class DeviceSpinnerAdapter(
    context: Context,
    initNoneText: String,
    private val deviceTextSelector: (Pair<String, String>) -> CharSequence,
) : HeaderSpinnerAdapter<Pair<String, String>, String>(
    context,
    listOf(),
    false,
) {

    /**
     * Shown for the entry that has no device, until setSelectedText replaces it.
     */
    private var selectedText = initNoneText

    override fun matches(item: Pair<String, String>, itemValue: String): Boolean {
        // A device matches a stored value by the second half of its pair.
        return item.second == itemValue
    }

    fun setSelectedText(value: String) {
        selectedText = value
        // Redraws so that the entry with no device shows the new text.
        notifyDataSetChanged()
    }

    override fun formatLabel(item: Pair<String, String>?): CharSequence {
        return when {
            // A null item is the entry with no device.
            item != null -> deviceTextSelector(item)
            else -> selectedText
        }
    }
}
