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
import com.valsalia.domain.valueIsEmpty
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.PaginationScrollListener
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.afterTextChanged
import com.valsalia.presentantion.core.applyText
import com.valsalia.presentantion.core.createLoadMoreListener
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.rtl
import com.valsalia.presentantion.core.visible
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

    private lateinit var receiptsAdapter: CustomerReceiptsAdapter
    private val viewModel: CustomerReceiptsViewModel by diViewModels {
        (requireContext().applicationContext as CustomerComponentProvider)
            .customerComponent()
            .viewModelFactory()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): CustomerReceiptsBinding {
        // attachToParent is false because the fragment attaches the returned view to the container
        // itself.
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
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider).customerComponent()
            .inject(this)
        lifecycleScope.launch {
            // Collection runs only while resumed. By then the fragment's view exists, so apply can
            // touch the binding, and it stops again on pause.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest may drop intermediate states, which is fine because apply sets
                // every view from one state alone.
                launch { viewModel.state.collectLatest { apply(it) } }
                launch { viewModel.actions.collectLatest { applyAction(it) } }
            }
        }
    }

    private fun apply(it: CustomerReceiptsViewModel.State) {
        binding.progressBar.visibility = it.isLoading.visible()
        binding.swipeRefresh.visibility = (!it.isLoading).visible()
        binding.searchBar.visibility = (!it.isLoading).visible()

        binding.receiptsContainer.visibility = (!it.isEmpty).visible()
        binding.emptyView.visibility = it.isEmpty.visible()

        binding.errorLayout.root.visibility = it.isError.visible()
        binding.noResultsView.visibility = it.isNothingFound.visible()
        binding.searchInput.applyText(it.searchText)

        binding.swipeRefresh.isRefreshing = it.isRefreshing
        receiptsAdapter.submit(it.receipts, it.selectedReceipt)

        binding.clearSearchButton.visibility = it.searchText.valueIsEmpty().visible()
    }

    private fun applyAction(it: CustomerReceiptsViewModel.Action) = when (it) {
        is CustomerReceiptsViewModel.Action.ScrollToTop -> {
            postWhenBound {
                binding.receiptsList.A1(0)
            }
        }
    }

    private fun createDivider(context: Context): RecyclerView.o_2 {
        val dividerThickness =
            context.resources.getDimension(DimenRes.dividerInset).toInt()

        return DividerDecoration(
            dividerColor = ResourcesCompat.getColor(context.resources, ColorRes.divider, null),
            startSpace = if (context.rtl()) 0 else dividerThickness,
            endSpace = if (context.rtl()) dividerThickness else 0,
            false,
        )
    }

    private fun setupViews() {
        // The adapter is created per view, after injection, so it always gets the injected
        // resources and formatter.
        receiptsAdapter = CustomerReceiptsAdapter(
            itemClickAction = { viewModel.openReceipt(it) },
            paymentTypeResources = paymentTypeResources,
            formatter = formatter)
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.receiptsList.run {
            adapter = receiptsAdapter
            layoutManager = LinearLayoutManager(this@CustomerReceiptsFragment.context, RecyclerView.VERTICAL, false)
            j(createDivider(requireContext()))
            n(PaginationScrollListener(
                layoutManager as LinearLayoutManager,
                threshold = 10).apply {
                // These lambdas read the current state and item count on every scroll check, not
                // values captured at setup.
                setCallbacks(PaginationScrollListener.Callbacks.createLoadMoreListener(
                    loadNewPage = { viewModel.loadNextPage() },
                    isLoading = { viewModel.state.value.paginationStatus },
                    size = { receiptsAdapter.itemCount }
                ))
            })
        }
        binding.clearSearchButton.setOnClickListener {
            // Clearing uses the same search path as typing, with an empty query.
            viewModel.search("")
        }
        binding.searchInput.afterTextChanged {
            viewModel.search(it)
        }
        binding.closeButton.setOnClickListener {
            viewModel.close()
        }
    }

    companion object

}
