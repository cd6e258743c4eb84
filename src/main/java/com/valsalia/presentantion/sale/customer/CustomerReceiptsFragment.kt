/*
 * Shows a customer's searchable, paged list of receipts and mirrors each CustomerReceiptsViewModel
 * state into the views, while user input goes back to the view model. onCreate injects
 * dependencies and starts collecting state and one-off actions. onBindingReady builds the adapter
 * and listeners through setupViews. apply uses receiptsAdapter, so setupViews has to run before
 * the first state is collected. Scrolling near the end loads more, pull-to-refresh resubmits the
 * search, and typing or clearing changes the query.
 */
package com.valsalia.presentantion.sale.customer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.CustomerReceiptsBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.PaginationScrollListener
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.core.createLoadMoreListener
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.domain.paginator.isError
import decorations.DividerDecoration
import di.CustomerComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorRes
import resources2.DimenRes
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class CustomerReceiptsFragment : BaseFragment<CustomerReceiptsBinding>() {

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    @Inject
    lateinit var formatter: MoneyFormatter

    private lateinit var receiptsAdapter: CustomerHistoryReceiptsAdapter
    /**
     * The factory comes from the application's customer component, so the application context must
     * implement CustomerComponentProvider or the cast throws.
     */
    private val viewModel: CustomerReceiptsViewModel by diViewModels {
        (requireContext().applicationContext as CustomerComponentProvider)
            .customerComponent()
            .viewModelFactory
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): CustomerReceiptsBinding {
        return CustomerReceiptsBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: CustomerReceiptsBinding) {
        super.onBindingReady(binding)
        setupViews()
        AnalyticsTracker.track(AnalyticsEvent.PURCHASE_HISTORY_DIALOG)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Purchase history dialog"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The injection below must finish before setupViews reads paymentTypeResources and
        // formatter when building the adapter.
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider).customerComponent()
            .injectReceipts(this)
        lifecycleScope.launch {
            // Both collectors run only while resumed and are cancelled when the fragment leaves
            // that state. collectLatest drops an unfinished handler once a newer value arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest { apply(it) } }
                launch { viewModel.eventFlow.collectLatest { applyAction(it) } }
            }
        }
    }

    private fun apply(it: CustomerReceiptsViewModel.State) {
        // The spinner shows only during the initial load, and the refreshable list and search bar
        // stay hidden until it ends.
        binding.progressBar.visibility = it.isInitLoading.toVisibility()
        binding.swipeRefresh.visibility = (!it.isInitLoading).toVisibility()
        binding.searchBar.visibility = (!it.isInitLoading).toVisibility()

        // isEmpty picks exactly one of the receipts container and the empty view.
        binding.receiptsContainer.visibility = (!it.isEmpty).toVisibility()
        binding.emptyView.visibility = it.isEmpty.toVisibility()

        binding.errorLayout.root.visibility = it.status.isError().toVisibility()
        binding.noResultsView.visibility = it.isEmptySearch.toVisibility()
        // The field is fed the query from state, so clearing it in the view model empties the
        // input too.
        binding.searchInput.updateText(it.searchQuery)

        binding.swipeRefresh.isRefreshing = it.isRefreshing
        // The next-page loading flag goes to the adapter together with the current items.
        receiptsAdapter.submitItems(it.data, it.isLoadingNextPage)

        binding.clearSearchButton.visibility = it.searchQuery.isNotEmpty().toVisibility()
    }

    /**
     * The when is used as an expression and must cover every Action; ScrollToTop is the only case
     * handled here.
     */
    private fun applyAction(it: CustomerReceiptsViewModel.Action) = when (it) {
        is CustomerReceiptsViewModel.Action.ScrollToTop -> {
            postWhenBound {
                binding.receiptsList.scrollToPosition(0)
            }
        }
    }

    /**
     * The inset sits on the leading edge. With an inset of 16.8 px, toInt gives 16, so start is 16
     * and end is 0 in LTR, or start 0 and end 16 in RTL.
     */
    private fun createDivider(context: Context): RecyclerView.ItemDecoration {
        val dividerThickness =
            context.resources.getDimension(DimenRes.dividerInset).toInt()

        return DividerDecoration(
            dividerColor = ResourcesCompat.getColor(context.resources, ColorRes.divider, null),
            startSpace = if (context.isRtl()) 0 else dividerThickness,
            endSpace = if (context.isRtl()) dividerThickness else 0,
            false,
        )
    }

    private fun setupViews() {
        receiptsAdapter = CustomerHistoryReceiptsAdapter(
            onItemClick = { viewModel.onReceiptClick(it) },
            paymentTypeResources = paymentTypeResources,
            formatter = formatter)
        // Pull-to-refresh resubmits the current search rather than calling refresh.
        binding.swipeRefresh.setOnRefreshListener { viewModel.submitSearch() }
        binding.receiptsList.run {
            adapter = receiptsAdapter
            layoutManager = LinearLayoutManager(this@CustomerReceiptsFragment.context, RecyclerView.VERTICAL, false)
            addItemDecoration(createDivider(requireContext()))
            // Loading more is asked of viewModel.refresh when the user nears the list end, using a
            // threshold of 10 items. The status and item count are read lazily at scroll time, so
            // they reflect the latest state and adapter contents.
            addOnScrollListener(PaginationScrollListener(
                layoutManager as LinearLayoutManager,
                visibleThreshold = 10).apply {
                callbacks = PaginationScrollListener.Callbacks.createLoadMoreListener(
                    onLoadMore = { viewModel.refresh() },
                    status = { viewModel.state.value.status },
                    stateItemCount = { receiptsAdapter.itemCount }
                )
            })
        }
        binding.clearSearchButton.setOnClickListener {
            // Clearing sends an empty query through the same path as typing.
            viewModel.updateSearchQuery("")
        }
        ViewUtils.onTextChanged(binding.searchInput) {
            viewModel.updateSearchQuery(it)
        }
        binding.closeButton.setOnClickListener {
            viewModel.navigateBack()
        }
    }

    companion object

}
