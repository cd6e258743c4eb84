/*
 * Collects the view model's event stream on the fragment and turns each UI event into a dialog, a
 * permission request or a change to the parent's back handling. Confirmation and discovery dialogs
 * call back into the same view model, so user choices come back as new events or state.
 */
package com.valsalia.presentantion.settings.view.impl

import com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragment
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SettingsEditPrinterSettingsFragment.listenToActions() {
    // Suspends until the collecting coroutine is cancelled; collectLatest cancels handling of an
    // earlier event if a newer one arrives first.
    viewModel.events.collectLatest { handleUiEvent(it) }
}

private fun SettingsEditPrinterSettingsFragment.handleUiEvent(event: SettingsEditPrinterSettingsViewModel.UiEvent) {
    when (event) {
        is SettingsEditPrinterSettingsViewModel.UiEvent.ShowPrintErrorDialog ->
            showMessage(event.titleResId, event.messageResId)
        is SettingsEditPrinterSettingsViewModel.UiEvent.ShowTestPrintingDialog ->
            showPrintTestDialog(event.printerSettings, event.printerStateObservable)
        // Confirming here asks the view model to emit close, which comes back through this flow as
        // the Close event.
        SettingsEditPrinterSettingsViewModel.UiEvent.ShowUnSavedChanges ->
            showConfirmDialog({ viewModel.emitClose() })
        // Does nothing when the parent is not a SettingsPrinterContainerFragment.
        SettingsEditPrinterSettingsViewModel.UiEvent.Close ->
            (parentFragment as? SettingsPrinterContainerFragment)?.disableBackHandling()
        SettingsEditPrinterSettingsViewModel.UiEvent.ShowDeleteConfirmationDialog ->
            showConfirmRemoveDialog({ viewModel.deletePrinter() })
        is SettingsEditPrinterSettingsViewModel.UiEvent.ShowEthernetDiscoveryDialog ->
            showStarEthernetDiscoveryDialog(event.ethernetDiscoveryService, { viewModel.onBluetoothSelected(it) })
        is SettingsEditPrinterSettingsViewModel.UiEvent.ShowKdsDiscoveryDialog ->
            showKdsDiscoveryDialog(event.kdsDiscoveryService, { viewModel.onBluetoothSelected(it) })

        is SettingsEditPrinterSettingsViewModel.UiEvent.ShowBluetoothDiscoveryDialog ->
            showBluetoothDiscoveryDialog(event.bluetoothDiscoveryService, { viewModel.onBluetoothSelected(it) })

        // Reacts to the go-to-settings event by starting a permission request.
        SettingsEditPrinterSettingsViewModel.UiEvent.ShowBluetoothGoToSettingsDialog ->
            requestPermission()
    }
}
