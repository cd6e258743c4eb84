/*
 * Builds PaginationScrollListener callbacks. isLastPage is true only at FULL_DATA. isLoading is
 * true while a loading status is active or while the RecyclerView has not yet caught up with the
 * state's item count.
 */
package com.valsalia.presentantion.core

import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.paginator.PaginationState.Status

fun PaginationScrollListener.Callbacks.Companion.createLoadMoreListener(
    onLoadMore: () -> Unit,
    status: () -> Status,
    stateItemCount: () -> Int,
) = PaginationScrollListener.Callbacks(
    onLoadMore = onLoadMore,
    isLoading = { rv -> shouldLoadMore(status, stateItemCount, rv) },
    isLastPage = { status() == Status.FULL_DATA }
)

private fun shouldLoadMore(status: () -> Status, stateItemCount: () -> Int, rv: RecyclerView): Boolean {
    // This when is exhaustive with no else, so any new Status value must be placed in one group
    // before it compiles.
    val loadingStatus = when (status()) {
        Status.REFRESH,
        Status.LOADING_NEXT_PAGE,
        Status.INIT_LOADING,
        Status.UPDATING_WITH_LOADING_NEXT_PAGE,
        Status.UPDATING -> true
        Status.INIT_LOADING_ERROR,
        Status.EMPTY_DATA,
        Status.DATA,
        Status.REFRESH_ERROR,
        Status.LOADING_NEXT_PAGE_ERROR,
        Status.FULL_DATA -> false
    }
    val adapter = rv.adapter
    // Example: the state holds 40 items while the adapter still shows 20, so this is false and
    // loading is reported. A null adapter also counts as not ready.
    val uiItemsReady = adapter != null && adapter.itemCount == stateItemCount()
    val shouldLoad = loadingStatus || !uiItemsReady || rv.hasPendingAdapterUpdates()
    return shouldLoad
}
