package com.valsalia.presentantion.core

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

// Maps a position of the concat adapter to the view type of the given nested adapter,
// or null if the position lies outside of that adapter.
fun ConcatAdapter.getConcatItemViewType(
    adapter: RecyclerView.Adapter<*>,
    position: Int,
): Int? {
    val adapterIndex = adapters.indexOf(adapter)
    if (adapters.indexOf(adapter) >= 0) {
        // The offset is the total item count of the adapters before this one. With 3 and 2 items
        // before it, position 7 maps to 2.
        val rangeStart = adapters.take(adapterIndex).sumOf { it.itemCount }
        val adjustedPosition = position - rangeStart
        if (adjustedPosition in 0..<adapter.itemCount) {
            return adapter.getItemViewType(adjustedPosition)
        }
    }
    return null
}
