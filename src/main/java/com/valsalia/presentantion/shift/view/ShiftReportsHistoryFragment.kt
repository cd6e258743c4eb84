/*
 * Shows a paged list of shift reports from a view model, switching between a loading view, the
 * list and an error layout with a retry button. While the fragment is started, it collects the
 * view model's state and renders each emission. The first emission of each collection also
 * restores the saved scroll position. Two scroll listeners feed back into the view model: one
 * requests the next page near the end of the list, the other stores the first visible position
 * whenever scrolling stops, which the next restore uses.
 */
package com.valsalia.presentantion.shift.view

import app.adapter.ReportAdapter
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ShiftReportsHistoryBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.isError
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.PaginationScrollListener
import com.valsalia.presentantion.core.createLoadMoreListener
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.visibilityOf
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShiftReportsHistoryFragment : BaseFragment<ShiftReportsHistoryBinding>() {

    private val viewModel: ShiftReportsHistoryViewModel by diViewModels()

    /**
     * Assigned in onBindingReady; state updates reach the list only through this reference.
     */
    private var adapter: ReportAdapter? = null

    /**
     * Passes the loading-next-page flag to the adapter with the reports, so the adapter can show
     * its trailing loading item.
     */
    private fun updatePagination(data: PaginationState<ShiftReport, Unit>) {
        adapter?.submitReports(data.data, data.status == PaginationState.Status.LOADING_NEXT_PAGE)

        // Adapter position of the last attached child, or -1 when fewer than two children are
        // attached, since lastIndex must exceed zero.
        val lastPosition = binding.recyclerView.run {
            val lastIndex = childCount - 1
            if (lastIndex > 0) {
                getChildAdapterPosition(getChildAt(lastIndex))
            } else -1
        }

        // Scroll a bit so the loading item at the end becomes visible
        if (data.status == PaginationState.Status.LOADING_NEXT_PAGE) {
            // Nudges only when the user is not dragging and the last attached child is near the
            // end; e.g. 10 items with last position 9 gives 1, which scrolls, while position 8
            // gives 2, which does not.
            if (binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING &&
                requireNotNull(adapter).itemCount - lastPosition < 2
            ) {
                binding.recyclerView.smoothScrollBy(0, 500)
            }
        }
    }

    private fun renderState(state: ShiftReportsHistoryViewModel.State) {
        updatePagination(state.paginationState)
        // The list is hidden during the initial load and on error, so exactly one of the three
        // views matches each state combination.
        binding.recyclerView.visibility = (!state.isInitLoading && !state.paginationState.status.isError()).visibilityOf()
        binding.loadingView.visibility = state.isInitLoading.visibilityOf()
        binding.errorLayout.root.visibility = state.paginationState.status.isError().visibilityOf()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShiftReportsHistoryBinding {
        return ShiftReportsHistoryBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: ShiftReportsHistoryBinding) {
        binding.recyclerView.apply {
            setHasFixedSize(false)
            // Item clicks go to the view model; the same instance is kept in the field for later
            // submissions.
            adapter = ReportAdapter { viewModel.onItemClick(it) }
                .also { this@ShiftReportsHistoryFragment.adapter = it }
            val pagingLayoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            layoutManager = pagingLayoutManager
            isNestedScrollingEnabled = false
            // The lambdas read the current state value at each scroll, so the load-more check
            // never works from a stale page count.
            addOnScrollListener(
                PaginationScrollListener(
                    layoutManager = pagingLayoutManager,
                    callbacks = PaginationScrollListener.Callbacks.createLoadMoreListener(
                        status = { viewModel.state.value.paginationState.status },
                        stateItemCount = { viewModel.state.value.paginationState.data.size },
                        onLoadMore = viewModel::loadNextPage
                    )
                )
            )
            addOnScrollListener(ScrollListener(pagingLayoutManager, this@ShiftReportsHistoryFragment))
        }
        binding.retryButton.setOnClickListener { viewModel.retry() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // repeatOnLifecycle restarts collection on every return to STARTED, and the flag below
        // resets each time, so the saved position is reapplied after each restart.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                var isFirstEmission = true
                viewModel.state.collectLatest {
                    renderState(it)
                    if (isFirstEmission) {
                        isFirstEmission = false
                        binding.recyclerView.scrollToPosition(it.firstVisiblePosition)
                    }
                }
            }
        }
        // Both analytics events fire once per fragment creation, not once per restart of
        // collection.
        AnalyticsTracker.logEvent(AnalyticsEvent.SHIFT_HISTORY_DIALOG)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(
                MixpanelEventParam.SCREEN to "Shift/Shift history dialog"
            )
        )
    }

    /**
     * Takes the fragment so it can reach the fragment's private view model.
     */
    class ScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val fragment: ShiftReportsHistoryFragment
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Stored only when scrolling settles, not on every scroll frame; this is the
                // position restored by the first emission after a restart.
                val position = layoutManager.findFirstVisibleItemPosition()
                fragment.viewModel.setFirstVisiblePosition(position)
            }
        }
    }
}
