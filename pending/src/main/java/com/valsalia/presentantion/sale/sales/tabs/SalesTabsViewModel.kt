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
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.executeSuspendWithoutParam
import com.valsalia.domain.interactor.items.AddSaleItemTabCase
import com.valsalia.domain.interactor.items.DeleteSaleItemTabCase
import com.valsalia.domain.interactor.items.MoveSaleItemTabCase
import com.valsalia.domain.interactor.items.ObserveTabDataCase
import com.valsalia.domain.interactor.items.UpdateCurrentSaleItemsTabCase
import com.valsalia.presentantion.core.ActionFactory
import capture.Event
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

    private val mutableState = MutableStateFlow(State())
    private val readOnlyState = mutableState.asStateFlow()
    private val mutableEvents: MutableSharedFlow<TabEvent> = ViewModelCoroutines.createEventFlow()
    val eventsFlow = mutableEvents.asSharedFlow()
    val state: StateFlow<State> = readOnlyState

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // collectLatest drops a pending update when newer tab data arrives, and each emission
            // overwrites every tab field.
            observeTabDataCase.asFlow().collectLatest { tabData ->
                mutableState.update {
                    it.copy(
                        allTabs = tabData.tabs,
                        currentTab = tabData.selection.currentTab,
                        isInEditMode = tabData.selection.isEditMode,
                        icon = tabData.displayMode,
                        areTabsEnabled = tabData.areTabsEnabled,
                        // Tab options stay open only while editing
                        showTabOptions = it.showTabOptions.takeIf { tabData.selection.isEditMode }
                            ?: ActionFactory.empty()
                    )
                }
            }
        }
    }

    /**
     * The options menu closes right away without waiting for the move. The new order shows up when
     * the tab data flow emits again.
     */
    private fun moveTab(tab: Placement.CustomPlacement, direction: MoveSaleItemTabCase.Direction) {
        viewModelScope.launch(viewModelExceptionHandler) {
            moveSaleItemTabCase.executeSuspend(
                param = MoveSaleItemTabCase.MoveTabParam(
                    tabId = tab.id,
                    direction = direction
                )
            )
        }
        mutableState.update { it.copy(showTabOptions = ActionFactory.empty()) }
    }

    /**
     * The request is always cleared first. A null event means it was dismissed, so nothing is
     * deleted.
     */
    fun consumeDeleteTabRequestEvent(event: Event.DeleteTabRequest?) {
        mutableState.update { it.copy(showDeleteTabRequest = ActionFactory.empty()) }
        if (event != null) {
            viewModelScope.launch(viewModelExceptionHandler) {
                deleteSaleItemTabCase.executeSuspend(event.tab)
            }
        }
    }

    fun dismissTabOptions() {
        mutableState.update { it.copy(showTabOptions = ActionFactory.empty()) }
    }

    fun onAddNewTab() {
        // Adding a tab is ignored outside edit mode.
        if (!mutableState.value.isInEditMode) return
        viewModelScope.launch(viewModelExceptionHandler) {
            addNewTabCase.executeSuspendWithoutParam()
        }
    }

    /**
     * Raises a delete request for this tab and closes the options menu in one update, so the menu
     * and the request are never shown together.
     */
    fun openTabOptions(tab: Placement.CustomPlacement) {
        mutableState.update {
            it.copy(
                showTabOptions = ActionFactory.empty(),
                showDeleteTabRequest = ActionFactory.of(tab)
            )
        }
    }

    fun moveTabLeft(tab: Placement.CustomPlacement) =
        moveTab(tab, MoveSaleItemTabCase.Direction.LEFT)

    fun moveTabRight(tab: Placement.CustomPlacement) =
        moveTab(tab, MoveSaleItemTabCase.Direction.RIGHT)

    /**
     * Navigates to the tab editor first, then closes the options menu.
     */
    fun openTab(tab: Placement.CustomPlacement) {
        router.goTo(
            SaleDestination.EditCustomTab(
                id = tab.id
            )
        )
        mutableState.update { it.copy(showTabOptions = ActionFactory.empty()) }
    }

    /**
     * Does nothing while tabs are disabled. Tapping the tab that is already selected opens its
     * options in edit mode (custom tabs only), and otherwise emits TabReselected.
     */
    fun onTabSelected(tab: Placement) {
        val state = mutableState.value
        if (!state.areTabsEnabled) return
        if (state.selectedTab == tab) {
            if (state.isInEditMode && tab is Placement.CustomPlacement) {
                mutableState.update {
                    it.copy(
                        showTabOptions = ActionFactory.of(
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
            // Analytics are sent only when the selection changes, never on reselect.
            when (tab) {
                is Placement.CustomPlacement -> AnalyticsHub.emit(AnalyticsEvent.SALE_PAGE_SELECTED)
                Placement.DefaultPlacement -> {
                    AnalyticsHub.emit(AnalyticsEvent.SALE_HOME_SCREEN_SELECTED)
                    MixpanelHub.emit(
                        event = MixpanelEvent.OTHER_POS_ACTIVITY,
                        pairs = mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Select sales home screen")
                    )
                }
            }
            // The selection is persisted through the use case, and state follows from the observed
            // flow, not from a direct update here.
            viewModelScope.launch(viewModelExceptionHandler) {
                updateCurrentSaleItemsTabCase.executeSuspend(tab)
            }
        }
    }

    sealed class TabEvent {
        data object TabReselected : TabEvent()
    }

    data class SelectedTabOptions(
        val tab: Placement.CustomPlacement,
        val canMoveLeft: Boolean,
        val canMoveRight: Boolean,
        val canDelete: Boolean
    )

    data class State(
        val allTabs: List<Placement> = emptyList(),
        val currentTab: Placement = Placement.DefaultPlacement,
        val isInEditMode: Boolean = false,
        val icon: MainTabDisplayingMode = MainTabDisplayingMode.GRID,
        val areTabsEnabled: Boolean = false,
        val showTabOptions: Event = ActionFactory.empty(),
        val showDeleteTabRequest: Event = ActionFactory.empty()
    ) {
        // The home tab is hidden while editing
        val visibleTabs = allTabs.let { if (isInEditMode) it - Placement.DefaultPlacement else it }
        /**
         * Null while tabs are disabled, so no tab matches as selected.
         */
        val selectedTab = if (areTabsEnabled) currentTab else null
        /**
         * Caps visible tabs at 6. In edit mode the home tab is excluded, so 5 custom tabs still
         * allow one more and 6 do not.
         */
        val canAddTab = isInEditMode && visibleTabs.size < 6
    }
}
