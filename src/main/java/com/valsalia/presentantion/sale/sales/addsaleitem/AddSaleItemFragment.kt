/*
 * Shows a list that can be filtered into items, categories or discounts, draws it from
 * AddSaleItemViewModel state and sends user actions back to that view model. onCreate injects
 * dependencies, logs the screen view and collects state while resumed. onBindingReady connects the
 * adapter, tabs, search view and close button to view model calls. Each state sets the list
 * contents, the empty-page text, whether the search view is collapsed, and the selected tab. Tab
 * changes made from state run under a lock so they are not sent back as user selections.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.AddSaleItemBinding
import com.google.android.material.tabs.TabLayout
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ValsaliaSearchView
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.TabSelectionListener
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.SaleItemsByFilterAdapter
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModel.Filter
import domain.LabelFormatter
import util.FlagGuard
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class AddSaleItemFragment : BaseFragment<AddSaleItemBinding>(), FeatureToggle {

    companion object {
        /**
         * Params go into the arguments under "tabInfo", the key getTabInfo reads. A fragment built
         * without this method has no params, so requireNotNull in createViewModel throws when the
         * view model is first created.
         */
        fun newInstance(params: AddSaleItemViewModel.Params): Fragment = AddSaleItemFragment().apply {
            arguments = Bundle().apply {
                putParcelable("tabInfo", params)
            }
        }
    }

    @Inject
    lateinit var formatterParser: MoneyFormatter

    @Inject
    lateinit var formatHelper: LabelFormatter

    @Inject
    lateinit var factory: AddSaleItemViewModel.Factory

    /**
     * Built through createViewModelFactory, which reads the injected factory. Any access before
     * inject runs in onCreate would hit an uninitialized lateinit.
     */
    private val viewModel: AddSaleItemViewModel by diViewModels { createViewModelFactory() }

    // Suppresses tab callbacks while the tab is being selected from the state
    private val tabSelectionGuard: FlagGuard = FlagGuard()

    /**
     * Follows the view's lifetime: created in onBindingReady and cleared in onDestroyView. Callers
     * use safe calls, so a state that arrives with no view is not applied to any list.
     */
    private var adapter: SaleItemsByFilterAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AddSaleItemBinding =
        AddSaleItemBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: AddSaleItemBinding) {
        super.onBindingReady(binding)

        adapter = SaleItemsByFilterAdapter(requireContext(), formatterParser, formatHelper)

        with(binding) {
            buttonClose.setOnClickListener { viewModel.onCloseButtonClick() }
            listItems.layoutManager = LinearLayoutManager(context)
            listItems.adapter = adapter
            tabLayout.addOnTabSelectedListener(TabSelectionListener(::onTabSelected))
            adapter?.onItemClickListener = { viewModel.onItemSelect(it) }
            searchView.setOnUserInputListener { viewModel.setSearchQuery(it) }
            searchView.setOnSearchListener { viewModel.setSearchMode(it) }
        }
    }

    /**
     * Each call asks the view model to close and returns true, so every check through this toggle
     * also acts as a close request.
     */
    override fun isEnabled(): Boolean {
        viewModel.onCloseButtonClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        trackScreenOpened()

        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause, so the current state is
            // applied again after the screen comes back.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { state ->
                    state.saleItems?.let { adapter?.result = it }

                    updateEmptyPage(state.emptyPageStatus)
                    updateSearchMode(state.isInSearchMode)
                    updateFilterTab(state.viewFilter)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        adapter = null
    }

    private fun trackScreenOpened() {
        AnalyticsTracker.track(AnalyticsEvent.ADD_ITEM_TO_PAGE_DIALOG)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Add item to the page dialog")
        )
    }

    private fun onTabSelected(tab: TabLayout.Tab) {
        // True only while updateFilterTab is selecting a tab from state. Returning here stops that
        // programmatic selection from reaching the view model.
        if (tabSelectionGuard.isLocked()) return

        // Tab positions must match the order in updateFilterTab: 0 items, 1 categories, 2
        // discounts. Any other position throws.
        val selectedTab = when (tab.position) {
            0 -> Filter.ITEMS
            1 -> Filter.CATEGORIES
            2 -> Filter.DISCOUNTS
            else -> throw IllegalArgumentException("Wrong tab count")
        }

        viewModel.selectFilter(selectedTab)
    }

    private fun updateEmptyPage(emptyPageStatus: AddSaleItemViewModel.AddSaleItemState.EmptyPageStatus) = with(binding) {
        // For example, DISCOUNTS gives showStub true, so the list is hidden and the text shows
        // no_discounts. NONE shows the list and empties the text.
        val showStub = emptyPageStatus != AddSaleItemViewModel.AddSaleItemState.EmptyPageStatus.NONE

        listItems.visibility = (!showStub).toVisibility()
        textEmpty.visibility = showStub.toVisibility()

        textEmpty.text = when (emptyPageStatus) {
            AddSaleItemViewModel.AddSaleItemState.EmptyPageStatus.NONE -> ""
            AddSaleItemViewModel.AddSaleItemState.EmptyPageStatus.PRODUCTS -> requireContext().getString(R.string.no_items)
            AddSaleItemViewModel.AddSaleItemState.EmptyPageStatus.DISCOUNTS -> requireContext().getString(R.string.no_discounts)
            AddSaleItemViewModel.AddSaleItemState.EmptyPageStatus.CATEGORIES -> requireContext().getString(R.string.no_categories)
        }
    }

    private fun updateSearchMode(isInSearchMode: Boolean) = with(binding) {
        // The search view is collapsed exactly when search mode is off; resync when they disagree
        if (isInSearchMode == searchView.isCollapsed) {
            searchView.isCollapsed = !isInSearchMode
            searchView.updateState()
        }
    }

    private fun updateFilterTab(viewFilter: Filter) {
        // The lock must be set before select() so the synchronous tab callback sees it. select()
        // is called only when the position differs, which avoids an extra callback.
        tabSelectionGuard.setLocked(true)

        val pos = when (viewFilter) {
            Filter.ITEMS -> 0
            Filter.CATEGORIES -> 1
            Filter.DISCOUNTS -> 2
        }
        if (binding.tabLayout.selectedTabPosition != pos) {
            binding.tabLayout.getTabAt(pos)?.select()
        }

        tabSelectionGuard.setLocked(false)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        SingleViewModelFactory(::createViewModel)

    private fun createViewModel(defaultCreationExtras: CreationExtras): ViewModel = run {
        factory.create(requireNotNull(getTabInfo()))
    }

    private fun getTabInfo(): AddSaleItemViewModel.Params? = arguments?.let {
        // API 34 and above uses the typed lookup. Older versions use the deprecated untyped call
        // with a safe cast, which gives null when the stored value is not Params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            it.getParcelable("tabInfo", AddSaleItemViewModel.Params::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<Parcelable>("tabInfo") as? AddSaleItemViewModel.Params
        }
    }
}
