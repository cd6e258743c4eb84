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

    override fun onViewBindingCreated(binding: PosLinkPrinterSettingsBinding): Unit = with(binding) {
        primaryButton.setOnClickListener { viewModel.onPrimaryButtonClicked() }
        secondaryButton.setOnClickListener { viewModel.onSecondaryButtonClicked() }
        // Assigning isChecked from uiState below also fires this listener when the value changes,
        // so onToggleChanged receives state-driven updates as well as taps.
        toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onToggleChanged(isChecked)
        }
        // Tied to the view lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted on start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(viewModel) {
                    uiState.collect {
                        with(toggleSwitch) {
                            this.isChecked = it.isChecked
                            this.isEnabled = it.isEnabled
                        }
                    }
                }
            }
        }
    }
}
