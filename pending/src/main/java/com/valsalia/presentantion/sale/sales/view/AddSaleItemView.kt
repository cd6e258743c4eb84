/*
 * A FrameLayout that lets the user pick sale items for a page tab. It inflates its layout, gets
 * its presenter and formatters by injection, and passes add clicks, tab changes, order changes and
 * search input to the presenter. The presenter is attached with the page position and tab id when
 * the view reaches a window, and detached when it leaves. In between, the presenter calls back
 * through the SaleItemsView methods to set the items, the empty-page message, the search state and
 * the selected filter. Tab indexes 0, 1 and 2 stand for items, categories and discounts, both in
 * the tab listener and in setSelectedFilter.
 */
package com.valsalia.presentantion.sale.sales.view

import states.LoadingState
import com.valsalia.presentantion.sale.adapter.SaleItemAdapter
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import views.SaleItemsView
import views.SaleItemsView.Status
import presenters.AddSaleItemPresenter
import res.StringResIds
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.TabSelectedListener
import com.valsalia.presentantion.core.ViewUtils
import java.util.UUID
import javax.inject.Inject
import databinding.AddSaleItemViewBinding
import models.SaleItemList
import com.valsalia.domain.service.FormatterParser
import domain.LabelFormatter

/**
 * The constructor needs position and tabId, so this view is built from code rather than inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
class AddSaleItemView(
        val position: Int,
        val tabId: UUID,
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SaleItemsView {

    // Busy while a tab is selected from code, so the tab listener ignores that selection.
    private val loadingState = LoadingState()
    private val binding: AddSaleItemViewBinding

    @Inject lateinit var presenter: AddSaleItemPresenter
    @Inject lateinit var formatterParser: FormatterParser
    @Inject lateinit var formatHelper: LabelFormatter

    private lateinit var adapter: SaleItemAdapter

    init {
        binding = AddSaleItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        // In the layout editor preview only the binding is set up, and the injected fields and the
        // adapter stay uninitialized.
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).viewComponent.inject(this)
            adapter = SaleItemAdapter(context, formatterParser, formatHelper)

            binding.addButton.setOnClickListener{ presenter.onAddClicked() }

            binding.itemsList.apply {
                layoutManager = LinearLayoutManager(context)
                // The qualifier is needed because inside apply a bare adapter would name the
                // RecyclerView's own adapter property.
                adapter = this@AddSaleItemView.adapter
            }

            binding.tabs.addOnTabSelectedListener(TabSelectedListener { tab ->
                if (loadingState.isBusy()) {
                    return@TabSelectedListener
                }
                // Any tab past the third has no filter and throws.
                val filterItem = when (tab.position) {
                    0 -> SaleItemsView.Filter.ITEMS
                    1 -> SaleItemsView.Filter.CATEGORIES
                    2 -> SaleItemsView.Filter.DISCOUNTS
                    else -> throw IllegalArgumentException("Wrong tab count")
                }
                presenter.onFilterSelected(filterItem)
            })
            adapter.setOnOrderChangedListener { order ->
                presenter.onOrderSelected(order)
            }
            binding.searchView.setOnUserInputListener { presenter.onSearchTextChanged(it) }
            binding.searchView.setOnSearchListener { presenter.onSearchFilterChanged(it) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventLogger.log(EventName.ADD_ITEM_TO_PAGE_DIALOG)
        val params = mapOf(
                AnalyticsParam.SCREEN to "Sales/Add item to the page dialog"
        )
        AnalyticsTracker.trackEvent(AnalyticsEvent.SCREEN_VIEW_POS, params)
        // The presenter is attached only after the screen-view events are logged.
        presenter.onAttached(this, position, tabId)
    }

    override fun onDetachedFromWindow() {
        // The presenter is detached before the view leaves the window.
        presenter.onDetached(this)
        super.onDetachedFromWindow()
    }

    /**
     * For example, NONE shows the list, hides the message and clears its text, while PRODUCTS
     * hides the list and shows the empty-products message.
     */
    override fun setEmptyPageStatus(status: Status) {
        val hasStatus = status != Status.NONE
        binding.itemsList.visibility = ViewUtils.toVisibilityOrGone(!hasStatus)
        binding.emptyText.visibility = ViewUtils.toVisibilityOrGone(hasStatus)
        val text = when (status) {
            Status.NONE -> ""
            Status.PRODUCTS -> context.getString(StringResIds.emptyProductsMessage)
            Status.DISCOUNTS -> context.getString(StringResIds.emptyDiscountsMessage)
            Status.CATEGORIES -> context.getString(StringResIds.emptyCategoriesMessage)
        }
        binding.emptyText.text = text
    }

    override fun setIsInSearchMode(isInSearchMode: Boolean) {
        // The check runs in a posted task, on a later pass of the main thread. The state changes
        // only when the requested mode equals isSearchActive; for example, true with an active
        // search sets isCollapsed to false and refreshes the search view.
        post {
            if (isInSearchMode == binding.searchView.isSearchActive) {
                binding.searchView.isCollapsed = !isInSearchMode
                binding.searchView.updateState()
            }
        }
    }

    override fun setSearchText(string: String) {
        // The text is written only when it differs, so echoing back text that came from the user
        // leaves the field as it is.
        if (binding.searchView.searchText != string) {
            binding.searchView.searchText = string
        }
    }

    override fun setSelectedFilter(filter: SaleItemsView.Filter) {
        // Tab selection runs the tab listener before select returns, so the busy flag must wrap
        // the select call and be cleared after it.
        loadingState.setBusy(true)
        val index = when (filter) {
            SaleItemsView.Filter.ITEMS -> 0
            SaleItemsView.Filter.CATEGORIES -> 1
            SaleItemsView.Filter.DISCOUNTS -> 2
        }
        if (binding.tabs.selectedTabPosition != index) {
            val tab = binding.tabs.getTabAt(index)
            tab?.select()
        }
        loadingState.setBusy(false)
    }

    override fun setItems(items: SaleItemList) {
        adapter.items = items
    }
}
