/*
 * Lets the user email one receipt from a layout shared with the Receipts screen, by hiding that
 * screen's field and Back button and showing this one's field and Cancel. The receipt id goes from
 * the factory method into the arguments bundle and from there into the view model factory. Typed
 * text and editor actions go to updateEmail, Send logs an analytics event and calls sendReceipt,
 * and Cancel calls close. While started, the fragment collects view model state and writes back
 * the email, the format error and whether Send is enabled.
 */
package com.valsalia.presentantion.sale.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.ReceiptArchiveSendEmailBinding
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import di.CustomerComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ResourceIds2
import analytics.MixpanelTracker

class CustomerReceiptSendEmailFragment : BaseFragment<ReceiptArchiveSendEmailBinding>() {

    companion object {
        /**
         * The key "receipt_id_arg" must match the one read when the view model is created.
         */
        fun createWithReceiptId(receiptId: Long): CustomerReceiptSendEmailFragment {
            return CustomerReceiptSendEmailFragment().apply {
                arguments = Bundle().apply {
                    putLong("receipt_id_arg", receiptId)
                }
            }
        }
    }

    @Inject
    lateinit var factory: CustomerReceiptsSendEmailViewModel.Factory

    private val viewModel: CustomerReceiptsSendEmailViewModel by diViewModels {
        SingleViewModelFactory {
            // getLong gives 0 for a missing key, so requireNotNull fails only when arguments is
            // null, as for a fragment not built through createWithReceiptId.
            factory.create(requireNotNull(arguments?.getLong("receipt_id_arg")))
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ReceiptArchiveSendEmailBinding = ReceiptArchiveSendEmailBinding.inflate(
        inflater, container, false
    )

    override fun onBindingReady(binding: ReceiptArchiveSendEmailBinding) {
        super.onBindingReady(binding)
        // The layout is the Receipts screen's too: this screen's field and Cancel show instead of its field and Back.
        listOf(binding.emailInputLayout, binding.backButton).forEach { it.visibility = View.GONE }
        (binding.backButton.parent as View).visibility = View.GONE // Back's word goes with it
        listOf(binding.emailLayout, binding.cancelButton).forEach { it.visibility = View.VISIBLE }
        binding.emailEditText.onTextChanged {
            viewModel.updateEmail(it)
        }
        // Returning true marks every editor action as handled, so no default handling runs after
        // the email is pushed.
        binding.emailEditText.setOnEditorActionListener { v, _, _ ->
            viewModel.updateEmail(v.text.toString())
            true
        }
        binding.sendButton.setOnClickListener {
            MixpanelTracker.track(MixpanelEvent.SEND_RECEIPT_BUTTON_PRESSED, mapOf(MixpanelEventParam.SCREEN to "Purchase history"))
            viewModel.sendReceipt()
        }
        binding.cancelButton.setOnClickListener {
            viewModel.close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider)
            .customerComponent().injectReceiptSendEmail(this)
        // The view model is first read here, after injection on the line above, because its
        // factory uses the injected field.
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and collectLatest drops a
            // render still running when newer state arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collectLatest { state ->
                        binding.emailEditText.setTextIfChanged(state.email)
                        // An empty string clears a shown error once the format error is gone from
                        // state.errors.
                        binding.emailLayout.error = when {
                            CustomerReceiptsSendEmailViewModel.State.FieldError.EMAIL_FORMAT in state.errors -> {
                                getString(ResourceIds2.customer_receipt_email_send_dialog_email_error)
                            }
                            else -> ""
                        }
                        binding.sendButton.isEnabled = state.valid
                    }
                }
            }
        }
    }
}
