/*
 * Requests the next page while a RecyclerView scrolls toward its end. On each downward scroll it
 * reads the item count and last visible position from the layout manager. When the end is within
 * visibleThreshold items, it checks isLastPage and isLoading on callbacks before calling
 * onLoadMore.
 */
package com.valsalia.presentantion.core

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PaginationScrollListener(layoutManager: LinearLayoutManager, private val visibleThreshold: Int = 3, var callbacks: Callbacks = Callbacks()) : RecyclerView.OnScrollListener() {
	private val layoutManager: RecyclerView.LayoutManager = layoutManager
	private var lastVisiblePosition: Int = 0
	private var totalItemCount = 0
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		super.onScrolled(recyclerView, dx, dy)
		if (dy > 0) {
			totalItemCount = layoutManager.itemCount
			if (layoutManager is StaggeredGridLayoutManager) {
				val lastVisiblePositions = layoutManager.findLastVisibleItemPositions(null)
				lastVisiblePosition = findMax(lastVisiblePositions)
			} else if (layoutManager is GridLayoutManager) {
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
			} else if (layoutManager is LinearLayoutManager) {
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
			}
			// With 20 items, last visible position 17 and threshold 3, 20 <= 20 holds, so
			// onLoadMore runs unless the last page is reached or a load is running. It can fire
			// again on each further scroll until isLoading returns true.
			if (totalItemCount <= lastVisiblePosition + visibleThreshold && !callbacks.isLastPage()){
				if (!callbacks.isLoading(recyclerView)){
					callbacks.onLoadMore()
				}
			}
		}
	}

	/**
	 * Returns the largest position, or 0 for an empty array.
	 */
	private fun findMax(lastVisiblePositions: IntArray): Int {
		var max = 0
		for (i in lastVisiblePositions.indices) {
			if (i == 0) {
				max = lastVisiblePositions[i]
			} else if (lastVisiblePositions[i] > max) {
				max = lastVisiblePositions[i]
			}
		}
		return max
	}

	/**
	 * With the defaults, nothing is loaded and both loading and last page report false.
	 */
	data class Callbacks(
		val onLoadMore: () -> Unit = {},
		val isLoading: (RecyclerView) -> Boolean = { false },
		val isLastPage: () -> Boolean = { false }
	){
		companion object
	}

	companion object
}
