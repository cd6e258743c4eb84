/*
 * Turns a stream of sales-tab data into a single UI state and handles the user's tab actions:
 * selecting, reselecting, adding, moving, deleting and editing tabs. The init block keeps the
 * state in step with the observed tab data. Actions either change the state directly to show or
 * close dialogs, or launch a use case whose outcome comes back through that same observed stream.
 * One-off signals that are not part of the state go out through a separate shared event flow.
 */
package com.valsalia.presentantion.sale.sales.tabs

import com.valsalia.presentantion.core.viewModelExceptionHandler
import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.items.AddSaleItemTabCase
import com.valsalia.domain.interactor.items.DeleteSaleItemTabCase
import com.valsalia.domain.interactor.items.MoveSaleItemTabCase
import com.valsalia.domain.interactor.items.ObserveTabDataCase
import com.valsalia.domain.interactor.items.UpdateCurrentSaleItemsTabCase
import com.valsalia.presentantion.core.ConsumableEvent
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SalesTabsViewModel(
    private val observeTabDataCase: ObserveTabDataCase,
    private val updateCurrentSaleItemsTabCase: UpdateCurrentSaleItemsTabCase,
    private val addNewTabCase: AddSaleItemTabCase,
    private val deleteSaleItemTabCase: DeleteSaleItemTabCase,
    private val moveSaleItemTabCase: MoveSaleItemTabCase,
    private val router: SaleDorviVo
) : ViewModel() {

    /**
     * The only writable copy of the UI state; every action and the observed tab data change it
     * through update, and callers see it only as the read-only state below.
     */
    private val mutableState = MutableStateFlow(State())
    private val readOnlyState = mutableState.asStateFlow()
    /**
     * Carries one-off events, such as a tab reselection, that should not stay in the state after
     * they are handled.
     */
    private val mutableEvents: MutableSharedFlow<TabEvent> = createEventFlow()
    val eventsFlow = mutableEvents.asSharedFlow()
    val state: StateFlow<State> = readOnlyState

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // collectLatest drops any unfinished handling of older tab data when newer data
            // arrives, so the state always reflects the latest emission.
            observeTabDataCase.asFlow().collectLatest { tabData ->
                mutableState.update {
                    it.copy(
                        allTabs = tabData.tabs,
                        currentTab = tabData.state.currentTab,
                        isInEditMode = tabData.state.isInEditMode,
                        icon = tabData.mainTabMode,
                        areTabsEnabled = tabData.areTabActionsEnabled,
                        // Tab options stay open only while editing
                        showTabOptions = it.showTabOptions.takeIf { tabData.state.isInEditMode }
                            ?: ConsumableEvent.Consumed
                    )
                }
            }
        }
    }

    private fun moveTab(tab: Placement.Custom, direction: MoveSaleItemTabCase.Direction) {
        viewModelScope.launch(viewModelExceptionHandler) {
            // The new tab order is not written here; it reaches the state when the observed tab
            // data emits again.
            moveSaleItemTabCase.awaitResult(
                MoveSaleItemTabCase.Param(
                    tabId = tab.id,
                    direction = direction
                )
            )
        }
        // This runs right after launch returns, so the options close without waiting for the move
        // to finish.
        mutableState.update { it.copy(showTabOptions = ConsumableEvent.Consumed) }
    }

    fun consumeDeleteTabRequestEvent(event: ConsumableEvent.Triggered<Placement.Custom>?) {
        // The request is cleared in every case; a null event means the user closed the prompt
        // without confirming, so nothing is deleted.
        mutableState.update { it.copy(showDeleteTabRequest = ConsumableEvent.Consumed) }
        if (event != null) {
            viewModelScope.launch(viewModelExceptionHandler) {
                deleteSaleItemTabCase.awaitResult(event.value)
            }
        }
    }

    fun dismissTabOptions() {
        mutableState.update { it.copy(showTabOptions = ConsumableEvent.Consumed) }
    }

    fun onAddNewTab() {
        // The only check here is edit mode; the canAddTab limit in State is not tested.
        if (!mutableState.value.isInEditMode) return
        viewModelScope.launch(viewModelExceptionHandler) {
            addNewTabCase.awaitResult(Unit)
        }
    }

    fun openTabOptions(tab: Placement.Custom) {
        // Closes the options sheet and raises the delete request for this tab in one update, so
        // the two never show at once.
        mutableState.update {
            it.copy(
                showTabOptions = ConsumableEvent.Consumed,
                showDeleteTabRequest = ConsumableEvent.Triggered(tab)
            )
        }
    }

    fun moveTabLeft(tab: Placement.Custom) =
        moveTab(tab, MoveSaleItemTabCase.Direction.LEFT)

    fun moveTabRight(tab: Placement.Custom) =
        moveTab(tab, MoveSaleItemTabCase.Direction.RIGHT)

    fun openTab(tab: Placement.Custom) {
        // Opens the edit screen for the tab's id, then closes the options sheet.
        router.goTo(
            SaleDestination.EditCustomTab(
                tabId = tab.id
            )
        )
        mutableState.update { it.copy(showTabOptions = ConsumableEvent.Consumed) }
    }

    fun onTabSelected(tab: Placement) {
        val state = mutableState.value
        // When tabs are disabled, taps are ignored, and selectedTab is null as well.
        if (!state.areTabsEnabled) return
        // Tapping the tab that is already selected is a reselection, not a change of tab.
        if (state.selectedTab == tab) {
            if (state.isInEditMode && tab is Placement.Custom) {
                mutableState.update {
                    it.copy(
                        showTabOptions = ConsumableEvent.Triggered(
                            SelectedTabOptions(
                                tab = tab,
                                canMoveLeft = state.visibleTabs.indexOf(tab) > 0,
                                canMoveRight = state.visibleTabs.indexOf(tab) < state.visibleTabs.size - 1,
                                canDelete = state.visibleTabs.size > 1
                            )
                        )
                    )
                }
            } else viewModelScope.launch { mutableEvents.emit(TabEvent.TabReselected) }
        } else {
            // Analytics are sent only for an actual change of tab, not for a reselection.
            when (tab) {
                is Placement.Custom -> AnalyticsHub.emit(AnalyticsEvent.SALE_PAGE_SELECTED)
                Placement.Default -> {
                    AnalyticsHub.emit(AnalyticsEvent.SALE_HOME_SCREEN_SELECTED)
                    MixpanelHub.emit(
                        event = MixpanelEvent.OTHER_POS_ACTIVITY,
                        params = mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Select sales home screen")
                    )
                }
            }
            // Stores the new current tab through the use case; currentTab in the state changes
            // only when the observed data emits again.
            viewModelScope.launch(viewModelExceptionHandler) {
                updateCurrentSaleItemsTabCase.awaitResult(tab)
            }
        }
    }

    sealed class TabEvent {
        data object TabReselected : TabEvent()
    }

    data class SelectedTabOptions(
        val tab: Placement.Custom,
        val canMoveLeft: Boolean,
        val canMoveRight: Boolean,
        val canDelete: Boolean
    )

    /**
     * Holds everything the tab bar shows; visibleTabs, selectedTab and canAddTab are computed
     * once, when each copy is made.
     */
    data class State(
        val allTabs: List<Placement> = emptyList(),
        val currentTab: Placement = Placement.Default,
        val isInEditMode: Boolean = false,
        val icon: MainTabDisplayingMode = MainTabDisplayingMode.GRID,
        val areTabsEnabled: Boolean = false,
        val showTabOptions: ConsumableEvent<SelectedTabOptions> = ConsumableEvent.Consumed,
        val showDeleteTabRequest: ConsumableEvent<Placement.Custom> = ConsumableEvent.Consumed
    ) {
        // The home tab is hidden while editing
        val visibleTabs = allTabs.let { if (isInEditMode) it - Placement.Default else it }
        /**
         * Null while tabs are disabled, so no tab appears selected.
         */
        val selectedTab = if (areTabsEnabled) currentTab else null
        /**
         * With 6 visible tabs, 6 < 6 is false, so no more tabs can be added.
         */
        val canAddTab = isInEditMode && visibleTabs.size < 6
    }
}
