/*
 * Shows one editable API-key row for the PayGate setting and passes every back click, pair click
 * and text edit to SettingsPayGateViewModel, which owns the state. The data goes round in a loop:
 * edits reach the model through updateApiKey, and the model's state comes back to enable the
 * button and fill the input.
 */
package com.valsalia.presentantion.settings.payment.paygate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.EditRowBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setTextPreservingSelection
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingsPayGateViewFragment : BaseFragment<EditRowBinding>() {
    private val viewModel by diViewModels<SettingsPayGateViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EditRowBinding =
        EditRowBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: EditRowBinding): Unit = binding.run {
        super.onBindingReady(binding)
        iconView.setOnClickListener { viewModel.goBack() }
        actionButton.setOnClickListener { viewModel.onPairButtonClick() }
        // Each keystroke replaces apiKey in the model, and that value is then sent back into this
        // same field by the collector in onCreate.
        inputText.onTextChanged { viewModel.updateApiKey(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection runs only while the fragment is resumed and restarts on each resume, so
            // the view is refreshed from the latest state after returning; binding is first read
            // here, after onBindingReady has run.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest {
                        binding.actionButton.isEnabled = it.isPairButtonEnabled
                        // The text comes back from the model, so the selection is kept so that
                        // typing does not move the cursor.
                        binding.inputText.setTextPreservingSelection(it.apiKey)
                    }
                }
            }
        }
    }
}
