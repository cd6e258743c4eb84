/*
 * Maps a position in the concatenated list to the view type reported by one child adapter.
 */
package com.valsalia.presentantion.core

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

fun ConcatAdapter.getConcatItemViewType(adapter: RecyclerView.Adapter<*>, position: Int): Int? {
    val adapterIndex = adapters.indexOf(adapter)
    if (adapterIndex < 0) {
        return null
    }
    // Items before this adapter: with counts 3 and 5, position 4 in the second gives local 1.
    val offset = adapters.take(adapterIndex).fold(0, { acc, adapter -> acc + adapter.itemCount })
    val localPosition = position - offset
    if (localPosition < 0 || localPosition >= adapter.itemCount) {
        return null
    }
    return adapter.getItemViewType(localPosition)
}
