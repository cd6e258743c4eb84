/*
 * Screen for resending an archived receipt by email. Typed text and the keyboard action push the
 * email into ResendReceiptViewModel. The state it emits, collected only while the fragment is
 * resumed, rewrites the input and enables the send button when the email is valid. The receipt id
 * travels in the fragment arguments and is handed to the view model factory when the view model is
 * first created. Injection in onCreate has to run before the view model is accessed, because the
 * factory field is only set by injection.
 */
package com.valsalia.presentantion.belrorio.resend

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.ReceiptArchiveSendEmailBinding
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.updateText
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import analytics.MixpanelTracker

class ReceiptsArchiveSendEmailFragment : BaseFragment<ReceiptArchiveSendEmailBinding>() {
    companion object {
        fun newInstance(receiptId: Long) = ReceiptsArchiveSendEmailFragment().apply {
            // This key must match the one read in createViewModelFactory.
            arguments = Bundle().apply { putLong("receiptId", receiptId) }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ReceiptArchiveSendEmailBinding {
        return ReceiptArchiveSendEmailBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: ReceiptArchiveSendEmailBinding) {
        super.onBindingReady(binding)

        binding.emailInput.onTextChanged(::onTextChanged)
        binding.emailInput.setOnEditorActionListener(::onEditorAction)
        binding.sendButton.setOnClickListener(::onSendClicked)
        binding.backButton.setOnClickListener(::onBackClicked)

        // The input layout does not show error text; validity is shown only by the send button's
        // enabled state.
        binding.emailInputLayout.isErrorEnabled = false
    }

    @Inject
    lateinit var factory: ResendReceiptViewModel.ResendReceiptViewModelFactory

    private val viewModel: ResendReceiptViewModel by diViewModels(factoryProducer = ::createViewModelFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // Collection stops when the fragment drops below RESUMED and restarts on resume;
        // collectLatest cancels handling of a state that is still being applied when a newer one
        // arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    private fun applyState(state: ResendReceiptViewModel.State) {
        binding.emailInput.updateText(state.email)
        binding.sendButton.isEnabled = state.isValid
    }

    private fun onTextChanged(text: String) = viewModel.setEmail(text)

    @Suppress("UNUSED_PARAMETER")
    private fun onEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        viewModel.setEmail(view.text.toString())
        return true
    }

    private fun onSendClicked(view: View) {
        // The analytics event is recorded before the resend is requested, tagged with the receipt
        // list screen.
        MixpanelTracker.track(
            MixpanelEvent.SEND_RECEIPT_BUTTON_PRESSED,
            mapOf(MixpanelEventParam.SCREEN to "Receipt list")
        )
        viewModel.resendReceipt()
    }

    private fun onBackClicked(view: View) = viewModel.close()

    private fun createViewModelFactory() = SingleViewModelFactory {
        // requireNotNull only fails when arguments are null; if the key is missing, getLong
        // returns 0, so the factory gets receipt id 0.
        factory.create(requireNotNull(arguments?.getLong("receiptId")))
    }
}
