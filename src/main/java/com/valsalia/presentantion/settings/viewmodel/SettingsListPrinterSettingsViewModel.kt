/*
 * Backs a screen that lists printer settings with multi-select and deletion, keeping everything
 * the screen shows in one immutable state held in a MutableStateFlow. Two flows collected in
 * viewModelScope write into that state: one copies two flags from the combined settings and
 * credentials, the other replaces the printer list while keeping earlier selections. User actions
 * then flip selection flags, navigate through dorviVo or menuRouter, send analytics, or emit a
 * one-off delete-confirmation event. Deletion reads the selected ids from the current state, so it
 * removes whatever is selected at that moment.
 */
package com.valsalia.presentantion.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.PrinterSettings
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import com.valsalia.domain.interactor.main.ObserverSettingsAndCredentialsCase
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.settings.ObservePrinterSettingsesCase
import com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsListPrinterSettingsViewModel(
    private val dorviVo: MenuSettingsRouter,
    private val menuRouter: SettingsDorviVo,
    private val observePrinterSettingsCase: ObservePrinterSettingsesCase,
    private val removePrinterSettingsCase: RemovePrinterSettingsesCase,
    private val observerSettingsAndCredentialsCase: ObserverSettingsAndCredentialsCase,
    private val scope: CoroutineScope
) : ViewModel() {

    private val _uiState = MutableStateFlow(PrinterSettingsUiState())
    val uiState = _uiState.asStateFlow()

    private val _events = createEventFlow<ViewModelAction>()
    val events = _events.asSharedFlow()

    init {
        // collectLatest drops work for an older emission when a newer one arrives, and update
        // merges only the two flags so the list is untouched.
        viewModelScope.launch(viewModelExceptionHandler) {
            observerSettingsAndCredentialsCase.observe().collectLatest { settings ->
                _uiState.update {
                    it.copy(
                        openReceiptEnabled = settings.openReceiptEnabled,
                        useKitchenPrinters = settings.useKitchenPrinters
                    )
                }
            }
        }
        fetchPrinterSettingsList()
    }

    private fun fetchPrinterSettingsList() {
        viewModelScope.launch(viewModelExceptionHandler) {
            val flow = observePrinterSettingsCase.observe()
            flow.collectLatest { newList ->
                updatePrinterSettings(newList)
            }
        }
    }

    // Keeps the selection state of printer settings that are still present in the new list
    private fun updatePrinterSettings(newList: List<PrinterSettings>) {
        // Indexing the old wrappers by id lets each new item look up its former selection in
        // constant time.
        val lastVersionModels = uiState.value.printerSettingsList.associateBy { it.printerSettings.id }
        // For example, old ids 1 (selected) and 2 with new ids 1 and 3 give 1 selected and 3
        // unselected; id 2 and its flag are dropped.
        val printerSettingsWrappers = newList
            .map {
                PrinterSettingsWrapper(
                    printerSettings = it,
                    selected = lastVersionModels[it.id]?.selected ?: false
                )
            }
        // isLoaded becomes true on the first emission, even an empty one, which is what lets
        // showEmptyState turn on.
        _uiState.update { it.copy(printerSettingsList = printerSettingsWrappers, isLoaded = true) }
    }

    fun deleteSelectedSettings() {
        // Runs in the injected scope rather than viewModelScope, under a fixed key.
        scope.launchKeyed(key = "deleteSelectedSettings",
            context = viewModelExceptionHandler
        ) {
            removePrinterSettingsCase(uiState.value.selectedIds)
            // Every remaining flag is reset after the removal call returns, so selections of items
            // that survive are cleared too.
            clearSelection()
        }
    }

    fun onCloseClick() {
        menuRouter.closeMenu()
    }

    fun openCreatePrinterSettings() {
        // Passes null as the screen argument, where onPrinterSettingsClick passes the chosen
        // item's id.
        dorviVo.navigate(SettingsScreen.ShowTextScreen(null))
    }

    fun requestDeleteConfirmation() {
        // The count is taken from the state at the moment of the request.
        _events.tryEmit(ViewModelAction.ShowDeleteConfirmation(uiState.value.selectedCount))
    }

    fun onLearnMoreClick() {
        // The same click is reported to both trackers, the second with an event-type label.
        AnalyticsTracker.trackEvent(AnalyticsEvent.PRINTER_LIST_LEARN_MORE)
        val props = mapOf(MixpanelEventParam.EVENT_TYPE to "Printer list/Learn more")
        MixpanelTracker.trackEvent(MixpanelEvent.OTHER_POS_ACTIVITY, props)
    }

    fun onPrinterSettingsClick(printerSettings: PrinterSettings) {
        dorviVo.navigate(SettingsScreen.ShowTextScreen(printerSettings.id))
    }

    fun toggleSelection(printerSettings: PrinterSettings) {
        // Only the wrapper whose id matches is flipped; an id not in the list leaves the state
        // equal to before.
        _uiState.update {
            it.copy(
                printerSettingsList = it.printerSettingsList.map { wrapper ->
                    if (wrapper.printerSettings.id == printerSettings.id) {
                        wrapper.copy(selected = !wrapper.selected)
                    } else {
                        wrapper
                    }
                }
            )
        }
    }

    fun clearSelection() {
        _uiState.update { state ->
            state.copy(
                printerSettingsList = state.printerSettingsList.map {
                    it.copy(
                        selected = false,
                    )
                }
            )
        }
    }

    data class PrinterSettingsUiState(
        val printerSettingsList: List<PrinterSettingsWrapper> = emptyList(),
        val openReceiptEnabled: Boolean = false,
        val useKitchenPrinters: Boolean = false,
        val isLoaded: Boolean = false
    ) {
        /**
         * The empty state shows only after loading, so a list that is empty because nothing has
         * arrived yet does not show it.
         */
        val showEmptyState = isLoaded && printerSettingsList.isEmpty()
        val selectedCount = printerSettingsList.count { it.selected }
        val hasSelection = selectedCount != 0
        /**
         * The toolbar switches to SELECTION as soon as one item is selected and back to GENERIC
         * when none are.
         */
        val toolbar = if (hasSelection) Toolbar.SELECTION else Toolbar.GENERIC
        /**
         * Lazy, so the set is built at most once per state instance and only when read.
         */
        val selectedIds by lazy {
            printerSettingsList
                .asSequence()
                .filter { it.selected }
                .map { it.printerSettings.id }
                .toSet()
        }
    }

    enum class Toolbar {
        GENERIC, SELECTION
    }

    sealed interface ViewModelAction {
        data class ShowDeleteConfirmation(
            val count: Int
        ) : ViewModelAction
    }

    data class PrinterSettingsWrapper(
        val printerSettings: PrinterSettings,
        val selected: Boolean,
    )
}
