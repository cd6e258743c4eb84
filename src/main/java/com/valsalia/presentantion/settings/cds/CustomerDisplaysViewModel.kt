/*
 * Backs the customer display list screen: it streams paired displays into State, tracks a
 * multi-selection of display ids, and routes back, add and edit navigation. Add and edit write
 * Args into the shared EditCdsDependenciesProvider before navigating, so the edit screen's factory
 * reads them. Deleting is two steps: a confirmation action is emitted on actions, and only its
 * onConfirm callback removes the selected ids and clears the selection. Learn more only sends
 * analytics events.
 */
package com.valsalia.presentantion.settings.cds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.settings.ObserveCustomerDisplayCase
import com.valsalia.domain.interactor.settings.RemoveCustomerDisplayCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.UUID

class CustomerDisplaysViewModel(
    private val editCdsDependenciesProvider: EditCdsDependenciesProvider,
    private val dorviVo: MenuSettingsRouter,
    private val menuRouter: SettingsDorviVo,
    private val observeCustomerDisplayCase: ObserveCustomerDisplayCase,
    private val removeCustomerDisplayCase: RemoveCustomerDisplayCase,
    private val scope: CoroutineScope
) : ViewModel() {
    /**
     * The only writer of screen state; every change goes through update, so the concurrent
     * collector and click handlers each copy the latest value instead of overwriting it.
     */
    private var stateFlow = MutableStateFlow(State())
    private var eventFlow: MutableSharedFlow<CustomerDisplaysViewAction> = createEventFlow()

    val state: StateFlow<State>
        get() = stateFlow.asStateFlow()
    val actions: SharedFlow<CustomerDisplaysViewAction>
        get() = eventFlow.asSharedFlow()

    init {
        viewModelScope.launch(exceptionHandler) {
            // Errors from the observed flow are logged and end collection, so the list keeps its
            // last value and isLoaded stays as it was.
            observeCustomerDisplayCase.asFlow().catch {
                Timber.e(it)
            }.collect { settings ->
                stateFlow.update { it.copy(customerDisplays = settings, isLoaded = true) }
            }
        }
    }

    fun onBackClick() {
        menuRouter.goBack()
    }

    fun onAddClick() {
        // Two nulls are the add case; the args must be set before goTo so the edit factory reads
        // them when it builds its view model.
        editCdsDependenciesProvider.args = EditCustomerDisplayViewModel.Args(null, null)
        dorviVo.goTo(SettingsScreen.EditCustomerDisplayScreen)
    }

    fun onEditClick(customerDisplaySettings: CdsPairingState) {
        // The same pairing state is passed for both Args fields when editing an existing display.
        editCdsDependenciesProvider.args = EditCustomerDisplayViewModel.Args(
            customerDisplaySettings,
            customerDisplaySettings
        )
        dorviVo.goTo(SettingsScreen.EditCustomerDisplayScreen)
    }

    fun onDeleteClick() {
        // Snapshot taken at click time, so confirming deletes the ids selected when the dialog
        // opened, even if the selection changes meanwhile.
        val state = stateFlow.value

        eventFlow.tryEmit(
            CustomerDisplaysViewAction.ShowDeleteConfirmationDialog(state.selectedDisplayIds.size) {
                // Runs on the injected scope rather than viewModelScope, so the removal is not
                // tied to this view model's lifetime; selection is cleared only after removal
                // returns without throwing.
                scope.launchKeyed("onDeleteClick", exceptionHandler) {
                    removeCustomerDisplayCase(state.selectedDisplayIds)

                    stateFlow.update {
                        it.copy(selectedDisplayIds = emptySet())
                    }
                }
            }
        )
    }

    fun onLearnMoreClick() {
        AnalyticsHub.emit(AnalyticsEvent.CUSTOMER_DISPLAY_LIST_LEARN_MORE)
        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY, mapOf(
                MixpanelEventParam.EVENT_TYPE to "Customer display list/Learn more"
            )
        )
    }

    fun toggleSelection(setSelectedDisplayId: UUID) {
        // Adds the id if absent, removes it if present; for example, {A} toggled with A gives {}
        // and GENERIC toolbar, and {A} toggled with B gives {A, B}.
        stateFlow.update { state ->
            state.copy(selectedDisplayIds = if (state.selectedDisplayIds.contains(setSelectedDisplayId)) {
                state.selectedDisplayIds.minus(
                    setSelectedDisplayId
                )
            } else {
                state.selectedDisplayIds.plus(setSelectedDisplayId)
            }
            )
        }
    }

    fun clearSelection() {
        stateFlow.update { state ->
            state.copy(selectedDisplayIds = emptySet())
        }
    }

    sealed class CustomerDisplaysViewAction {
        data class ShowDeleteConfirmationDialog(val count: Int, val onConfirm: () -> Unit) :
            CustomerDisplaysViewAction()
    }

    /**
     * Immutable snapshot; toolbarState is computed once per instance, so each copy re-derives it
     * from its own selection.
     */
    data class State(
        val customerDisplays: List<CdsPairingState> = emptyList(),
        val selectedDisplayIds: Set<UUID> = emptySet(),
        val isLoaded: Boolean = false
    ) {
        val toolbarState = if (selectedDisplayIds.isNotEmpty()) {
            ToolbarState.SELECTION
        } else {
            ToolbarState.GENERIC
        }

        /**
         * False until the first emission arrives, so an empty list before loading is not treated
         * as empty.
         */
        val isEmptyAndLoaded: Boolean
            get() = isLoaded && customerDisplays.isEmpty()

        enum class ToolbarState {
            SELECTION, GENERIC
        }
    }
}
