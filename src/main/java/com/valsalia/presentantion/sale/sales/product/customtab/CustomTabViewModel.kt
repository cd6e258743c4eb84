/*
 * Holds the screen state for one custom tab of sale items and handles the user's taps, layout
 * edits, moves and deletions. The init block merges three streams (the tab's items, the edit-mode
 * flag and the processing receipt) into a single State that replaces the previous one on each
 * emission, so the UI only needs to read the state flow. The edit-mode handlers read the latest
 * State to decide whether to act. Before the first combined emission, isEditMode is false and
 * currentTab is null, so those handlers do nothing. Changes are sent through use cases launched on
 * the view model scope, and this class never edits its own item lists directly.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import com.valsalia.presentantion.core.viewModelExceptionHandler
import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.items.DeleteSaleItemCase
import com.valsalia.domain.interactor.items.MoveCustomTabSaleItemCase
import com.valsalia.domain.interactor.items.ObserveCustomTabItemsCase
import com.valsalia.domain.interactor.items.ObserveTabDataCase
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sale.CategoryEventBus
import sale.ProductEventBus

/**
 * The tab is fixed for the life of the instance, and Factory creates one view model per custom
 * tab.
 */
class CustomTabViewModel(
    private val tab: Placement.Custom,
    private val observeCustomTabItemsCase: ObserveCustomTabItemsCase,
    private val observeTabDataCase: ObserveTabDataCase,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val moveCustomTabSaleItemCase: MoveCustomTabSaleItemCase,
    private val deleteSaleItemCase: DeleteSaleItemCase,
    private val permissionExecutor: PermissionExecutor,
    private val router: SaleDorviVo,
    private val categoryNavigationNotifier: CategoryEventBus,
    private val addSaleItemNotifier: ProductEventBus
) : ViewModel() {

    interface Factory {
        fun create(tab: Placement.Custom): CustomTabViewModel
    }

    /**
     * The defaults describe the screen before loading: no items, edit mode off and no tab. In edit
     * mode disabledItems is empty; otherwise it holds whatever filterDiscountedItems returns.
     */
    data class State(
        val items: List<TabItem> = emptyList(),
        val disabledItems: List<TabItem> = emptyList(),
        val isEditMode: Boolean = false,
        val currentTab: Placement.Custom? = null,
        val isLoaded: Boolean = false
    )

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // combine emits only after each of the three flows has emitted at least once, then
            // rebuilds State whenever any of them emits. distinctUntilChanged on the edit flag
            // stops other tab-data changes from forcing a rebuild. collectLatest drops a pending
            // value when a newer one arrives.
            combine(
                observeCustomTabItemsCase.observe(tab),
                observeTabDataCase.asFlow().map { it.state.isInEditMode }
                    .distinctUntilChanged(),
                processingReceiptStateRepository.observe()
            ) { items, editMode, processingState ->

                State(
                    items = items,
                    disabledItems = if (editMode) emptyList() else filterDiscountedItems(
                        items,
                        processingState
                    ),
                    isEditMode = editMode,
                    currentTab = tab,
                    isLoaded = true
                )
            }.collectLatest {
                mutableState.value = it
            }
        }
    }

    // Discount items accepted by the receipt whose key is already in the receipt's discount map.
    private fun filterDiscountedItems(
        items: List<TabItem>,
        processingState: ProcessingReceiptState
    ): List<TabItem> {
        // For the items [Product, Discount A, Discount B], where the receipt applies to both
        // discounts but only A's key is in globalDiscounts, the result is [Discount A]. Products
        // and categories are never added.
        val filtered = ArrayList<TabItem>()
        items.forEach { item ->
            if (item is TabItem.Discount) {
                if (processingState.receipt.appliesToDiscount(item.discount)) {
                    if (processingState.receipt.globalDiscounts.containsKey(item.discount.key))
                        filtered.add(item)
                }
            }
        }

        return filtered
    }


    private fun navigateToEditScreen() {
        router.goTo(SaleDestination.OpenFavorites())
    }

    /**
     * This acts only in edit mode with a tab loaded. The position is passed unchanged, together
     * with the tab's id, to the add-item destination.
     */
    fun openItemDiscount(discountPosition: Int) {
        val state = state.value
        if (state.isEditMode) {
            state.currentTab?.let {
                router.goTo(
                    SaleDestination.AddSaleItem(
                        discountPosition,
                        state.currentTab.id
                    )
                )
            }
        }
    }

    fun onItemClick(itemHolder: ItemAccessors) {
        // Products and discounts go to the add-item bus and categories to the navigation bus. Any
        // other holder type falls to else and the click is ignored.
        when (itemHolder) {
            is ItemAccessors.ProductHolder -> addSaleItemNotifier.emitAddProduct(itemHolder.product)
            is ItemAccessors.CategoryHolder -> categoryNavigationNotifier.emit(itemHolder.category)
            is ItemAccessors.DiscountHolder -> addSaleItemNotifier.emitAddDiscount(itemHolder.discount)
            else -> return
        }
    }

    fun onEditItemLayout(item: ItemAccessors) {
        // Both analytics events are sent on every call, before the permission check, so they are
        // recorded even when the user lacks permission to edit.
        AnalyticsHub.emit(AnalyticsEvent.EDIT_ITEM_LAYOUT_MODE)

        MixpanelHub.emit(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Edit item layout mode")
        )

        permissionExecutor.executeUnderPermission(MerchantRole.Permission.ACCESS_EDIT_WARE) {
            navigateToEditScreen()
        }
    }

    fun onItemsMoved(changedItems: List<TabItem>) {
        // An empty change list, or a call made outside edit mode, is dropped without calling the
        // use case.
        if (changedItems.isNotEmpty() && state.value.isEditMode) {
            state.value.currentTab?.let {
                viewModelScope.launch(viewModelExceptionHandler) {
                    moveCustomTabSaleItemCase(
                        MoveCustomTabSaleItemCase.Param(
                            changedItems,
                            it
                        )
                    )
                }
            }
        }
    }

    fun onRemove(item: ItemAccessors) {
        // Only holders that are also a TabItem can be deleted, and others are ignored without
        // notice. State is not changed here; it changes only when the observed items flow emits
        // again.
        if (item is TabItem) {
            viewModelScope.launch(viewModelExceptionHandler) {
                deleteSaleItemCase.awaitCompletableWith(item)
            }
        }
    }
}
