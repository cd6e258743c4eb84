/*
 * Shows the printer auto-printing setting: the save and back buttons hand off to the view model,
 * and the checkbox sends each toggle to it. The view model's uiState in turn sets the checkbox's
 * checked and enabled state. That state is collected only while the view is at least STARTED, and
 * collection starts again each time the view returns to that state.
 */
package com.valsalia.presentantion.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.settings.presenter.PosLinkPrinterSettingsViewModel
import qh.PosLinkPrinterSettingsBinding
import kotlinx.coroutines.launch

class PosLinkPrinterSettingsViewFragment : BaseFragment<PosLinkPrinterSettingsBinding>() {

    private val viewModel: PosLinkPrinterSettingsViewModel by diViewModels()

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = PosLinkPrinterSettingsBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: PosLinkPrinterSettingsBinding): Unit = with(binding) {
        primaryButton.setOnClickListener { viewModel.onSaveButtonClick() }
        secondaryButton.setOnClickListener { viewModel.onBackClick() }
        // Assigning isChecked from uiState below also fires this listener when the value changes,
        // so setAutoPrintingEnabled receives state-driven updates as well as taps.
        printerCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAutoPrintingEnabled(isChecked)
        }
        // Using the view lifecycle's scope cancels this collection when the view is destroyed,
        // even if the fragment instance lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(viewModel) {
                    uiState.collect {
                        with(printerCheckbox) {
                            this.isChecked = it.isAutoPrintingEnabled
                            // While no printer is available the checkbox stays visible with its
                            // last value but cannot be toggled.
                            this.isEnabled = it.isPrinterAvailable
                        }
                    }
                }
            }
        }
    }
}
