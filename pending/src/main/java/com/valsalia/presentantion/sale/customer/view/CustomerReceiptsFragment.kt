/*
 * Shows a customer's receipts in a paged, searchable, pull-to-refresh list, with every visible
 * part drawn from the view model's state. onCreate injects dependencies and starts collecting
 * state and one-off actions while the fragment is resumed. onBindingReady builds the adapter, list
 * and listeners, then logs the screen view to both analytics APIs. Search typing, clearing,
 * filtering, refreshing, receipt taps and scrolling near the end all call into the view model, and
 * apply redraws the views from each state it emits.
 */
package com.valsalia.presentantion.sale.customer.view

import adapter.ReceiptsAdapter
import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsScreen
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.R
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.PaginationCallbacks
import com.valsalia.presentantion.core.PaginationScrollListener
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import com.valsalia.presentantion.sale.customer.CustomerReceiptsViewModel
import databinding.CustomerReceiptsBinding
import decoration.ItemDividerDecoration
import formatter.DurationFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.hasText

class CustomerReceiptsFragment : BaseFragment<CustomerReceiptsBinding>() {
    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    @Inject
    lateinit var formatter: DurationFormatter

    /**
     * Assigned in setupViews and read by apply and the pagination callbacks, so setupViews has to
     * run before the first state is applied.
     */
    private lateinit var receiptsAdapter: ReceiptsAdapter

    /**
     * The factory comes from the application's customer component, and the cast throws if the
     * application context does not implement CustomerComponentManager.
     */
    private val viewModel by viewModels<CustomerReceiptsViewModel> {
        (requireContext().applicationContext as CustomerComponentManager)
            .customerComponent.viewModelFactory
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CustomerReceiptsBinding =
        CustomerReceiptsBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: CustomerReceiptsBinding) {
        super.onBindingReady(binding)

        setupViews()

        Analytics.logScreenOpen(AnalyticsScreen.PURCHASE_HISTORY_DIALOG)
        Analytics2.logEvent(
            AnalyticsEvent.SCREEN_VIEW_POS,
            mapOf(AnalyticsParam.SCREEN to "Sales/Purchase history dialog")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireContext().applicationContext as CustomerComponentManager)
            .customerComponent.inject(this)

        // Collection runs only while resumed: it is cancelled on pause and started again on
        // resume, and collectLatest abandons handling of an older value once a newer one arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(this@CustomerReceiptsFragment::apply) }
                launch { viewModel.actions.collectLatest(this@CustomerReceiptsFragment::applyAction) }
            }
        }
    }

    private fun apply(state: CustomerReceiptsViewModel.State) {
        with(binding) {
            // While loading, only the loading view shows, and both the refresh container and the
            // content are hidden.
            loadingView.visibility = state.isLoading.toVisibility()

            swipeRefresh.visibility = (!state.isLoading).toVisibility()
            contentView.visibility = (!state.isLoading).toVisibility()
            // The two empty-state views are exact opposites: when isEmpty is true, emptyView shows
            // and emptyContent is hidden.
            emptyContent.visibility = (!state.isEmpty).toVisibility()
            emptyView.visibility = state.isEmpty.toVisibility()
            filterPanel.root.visibility = state.filtersVisible.toVisibility()
            filterSummary.visibility = state.filterSummaryVisible.toVisibility()

            searchField.updateText(state.searchQuery)

            // The refresh spinner is driven only by state, so it stops when the view model reports
            // that refreshing has finished.
            swipeRefresh.isRefreshing = state.isRefreshing

            receiptsAdapter.submit(state.receipts, state.hasMore)

            clearButton.visibility = state.searchQuery.hasText().toVisibility()
        }
    }

    private fun applyAction(action: CustomerReceiptsViewModel.Action) {
        when (action) {
            is CustomerReceiptsViewModel.Action.ScrollToTop -> binding.recyclerView.post {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * The divider inset swaps sides by device type. With an inset of 16 px, a phone gets (16, 0)
     * and a tablet gets (0, 16). getDimension returns a float that toInt truncates.
     */
    private fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        val resources = context.resources
        val inset = resources.getDimension(R.dimen.receipts_divider_inset).toInt()
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.receipts_divider, null)
        val isTablet = context.isTablet

        return ItemDividerDecoration(
            drawable,
            if (isTablet) 0 else inset,
            if (isTablet) inset else 0,
            false
        )
    }

    private fun setupViews() {
        receiptsAdapter = ReceiptsAdapter(
            { receipt ->
                viewModel.selectReceipt(receipt)
            },
            paymentTypeResources,
            formatter
        )
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        binding.recyclerView.apply {
            adapter = receiptsAdapter
            layoutManager = LinearLayoutManager(
                this@CustomerReceiptsFragment.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            addItemDecoration(createItemDecoration(requireContext()))

            // The lambdas are read on each call, so hasMore always sees the view model's current
            // state and itemCount sees the adapter's current size, with no need to rebuild the
            // listener.
            addOnScrollListener(
                PaginationScrollListener(
                    layoutManager = layoutManager as LinearLayoutManager,
                    threshold = 10
                ).apply {
                    setCallbacks(
                        callbacks = PaginationCallbacks.create(
                            mode = PaginationScrollListener.Mode.DEFAULT,
                            load = { viewModel.loadNextPage() },
                            hasMore = { viewModel.state.value.hasMore },
                            itemCount = { receiptsAdapter.itemCount }
                        )
                    )
                }
            )
        }

        // An empty query flows back through apply, which clears the field and hides this button
        // because the query then has no text.
        binding.clearButton.setOnClickListener { viewModel.search("") }
        // Each text change is sent to the view model. The field is then filled from
        // state.searchQuery in apply, so the view model's query is what the field ends up showing.
        binding.searchField.onTextChanged { viewModel.search(it) }
        binding.filterButton.setOnClickListener { viewModel.openFilter() }
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}
