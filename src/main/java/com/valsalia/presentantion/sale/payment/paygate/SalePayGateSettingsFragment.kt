/*
 * Shows one input row for an API key with a back icon and a pair button. Clicks and text edits go
 * to the view model, and its state is drawn back onto the row. The fragment is injected in
 * onCreate, and the view model comes lazily from the same located component's factory. State is
 * collected only while the fragment is resumed.
 */
package com.valsalia.presentantion.sale.payment.paygate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextPreservingSelection
import app.ui.binding.EditRowBinding
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import di.ComponentLocator
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SalePayGateSettingsFragment : BaseFragment<EditRowBinding>() {

    /**
     * The view model is built on first access from PaymentComponent's viewModelFactory; the cast
     * throws if the located component is not a PaymentComponent.
     */
    private val viewModel: SalePayGateSettingsViewModel by diViewModels {
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent)
            .viewModelFactory
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EditRowBinding = EditRowBinding.inflate(inflater, container, false)

    /**
     * These listeners only forward events; the button's enabled flag and the field's text are set
     * by the state collector in onCreate.
     */
    override fun onBindingReady(binding: EditRowBinding) {
        super.onBindingReady(binding)
        binding.iconView.setOnClickListener { viewModel.onBackButtonClick() }
        binding.actionButton.setOnClickListener { viewModel.onPairButtonClick() }

        binding.inputText.onTextChanged { text ->
            viewModel.onApiKeyChanged(text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent)
            .injectPayGateSettings(this)
        lifecycleScope.launch {
            // Collection starts each time the fragment reaches RESUMED and is cancelled when it
            // drops below, so no state is applied while it is paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // collectLatest cancels the handling of an older state as soon as a newer one
                    // is emitted.
                    viewModel.state.collectLatest {
                        binding.actionButton.isEnabled = it.isPairButtonEnabled
                        // The state text is written back into the same field whose edits feed
                        // onApiKeyChanged, so the selection is kept to stop the cursor jumping
                        // while typing.
                        binding.inputText.setTextPreservingSelection(it.apiKey)
                    }
                }
            }
        }
    }
}
