/*
 * Keeps a printer-errors dialog in step with the view model's visibility flag while the host
 * fragment is at least started. bind collects only changes of that flag, shows or dismisses the
 * dialog in the host's child fragment manager and reports each change through the callback. The
 * collection job and the dismissed flag are shared state, and unbind stops collection.
 */
package com.valsalia.presentantion.printer.errors

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import di.ViewModelFactoryProvider

class PrinterErrorsDialogMediator {
    private var collectJob: Job? = null

    // Set once a dismiss was requested, so the dialog can be shown again
    // while the dismissed instance is still attached to the manager.
    private var dismissed = false

    fun bind(
        host: Fragment,
        onVisibilityChanged: (Boolean) -> Unit = { _ -> },
    ) {
        // Cancelling any earlier job lets bind run again without two collectors driving one
        // dialog.
        collectJob?.cancel()
        // The cast throws if the application does not implement ViewModelFactoryProvider.
        val factory = (host.requireContext().applicationContext as ViewModelFactoryProvider).viewModelFactory
        val viewModel = ViewModelProvider(host, factory)[PrinterErrorsViewModel::class.java]

        collectJob = viewModel.uiState
            .map { it.isDialogVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(host.lifecycle, Lifecycle.State.STARTED)
            .onEach { isVisible ->
                if (isVisible) {
                    onVisibilityChanged(true)
                    showErrorsDialog(host.childFragmentManager)
                } else {
                    dismissErrorsDialog(host.childFragmentManager)
                    onVisibilityChanged(false)
                }
            }
            .launchIn(host.lifecycleScope)
    }

    fun unbind() {
        collectJob?.cancel()
        collectJob = null
    }

    private fun dismissErrorsDialog(manager: FragmentManager) {
        val fragment = manager.findFragmentByTag("printer_errors_dialog") as? DialogFragment ?: return
        dismissed = true
        // Allowing state loss lets the dismiss proceed even after the host has saved its state.
        fragment.dismissAllowingStateLoss()
    }

    private fun showErrorsDialog(manager: FragmentManager) {
        // A dismissed dialog can still be found by its tag, so the flag permits showing a new one.
        if (manager.findFragmentByTag("printer_errors_dialog") != null && !dismissed) return
        dismissed = false
        PrinterErrorsDialogFragment.newInstance().show(manager, "printer_errors_dialog")
    }
}
