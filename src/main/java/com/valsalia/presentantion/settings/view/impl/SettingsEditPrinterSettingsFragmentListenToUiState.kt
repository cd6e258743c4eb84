/*
 * Collects non-null UI states: each one updates the loading view, and the rest of the UI updates
 * only when a printer state is present.
 */
package com.valsalia.presentantion.settings.view.impl

import com.valsalia.presentantion.settings.viewmodel.PrinterSettingsUiState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun SettingsEditPrinterSettingsFragment.listenToUiState() {
    viewModel.uiState.filterNotNull().collectLatest { handleUiState(it) }
}

private fun SettingsEditPrinterSettingsFragment.handleUiState(uiState: PrinterSettingsUiState) {
    updateLoadingViewState(uiState.isLoading)

    uiState.printerState?.let { printerState ->
        updateUi(uiState, printerState)
    }
}
