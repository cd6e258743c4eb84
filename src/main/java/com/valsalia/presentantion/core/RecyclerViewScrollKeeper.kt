package com.valsalia.presentantion.core

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewScrollKeeper(
        private val recyclerView: RecyclerView
) : RecyclerView.AdapterDataObserver() {

    private var visibleChildren: List<Int> = emptyList()

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Posted so the children are read after the current layout work, not during
                    // it.
                    recyclerView.post {
                        visibleChildren = recyclerView.children
                                        .take(3)
                                        .map { recyclerView.getChildAdapterPosition(it) }.toList()
                    }
                }
            }
        })
    }

    /**
     * If visible items contain items in the first 3 positions
     * or will be visible after changes in the first 3 positions */
    private fun scrollToTopIfNeeded() {
        // An empty list counts as 0, so scrollToPosition(0) is called. Saved values [5, 6, 7] give 5, so nothing
        // happens; [1, 2, 3] give 1.
        val minSaved = visibleChildren.minOrNull() ?: 0
        if (minSaved <= 2) {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onItemRangeInserted(int1: Int, int2: Int) {
        if (int1 == 0 && int2 <= 2) {
            scrollToTopIfNeeded()
        }
    }

    override fun onItemRangeMoved(int1: Int, int2: Int, int3: Int) {
        when {
            int2 == 0 && int3 <= 2 -> scrollToTopIfNeeded()
            int1 == 0 -> scrollToTopIfNeeded()
        }
    }

    companion object
}
