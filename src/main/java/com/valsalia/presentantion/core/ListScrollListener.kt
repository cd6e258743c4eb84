package com.valsalia.presentantion.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the first visible item index and its top pixel offset to the listener each time the list
 * comes to rest, only for LinearLayoutManager-based lists; other layout managers report nothing.
 */
class ListScrollListener(private val listener: (ListScrollPosition) -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                val position = layoutManager.findFirstVisibleItemPosition()
                val visibleView = layoutManager.findViewByPosition(position)
                // The offset is negative when the item is partly scrolled off the top, and falls
                // back to 0 when no view is found, such as NO_POSITION on an empty list.
                val offset = visibleView?.top ?: 0
                listener(ListScrollPosition(position = position, offset = offset))
            }
        }
    }
}
