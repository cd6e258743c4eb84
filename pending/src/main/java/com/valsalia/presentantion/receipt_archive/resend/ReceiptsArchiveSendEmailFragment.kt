/*
 * Lets the user enter an email address to resend one archived receipt, with a view model bound to
 * the receipt id. Text edits and editor actions go to the view model, and its state flows back to
 * fill the email field and enable the send button. The view model is created lazily through an
 * injected factory, so injection in onCreate has to happen before anything reads viewModel. The
 * receipt id is read from the arguments that newInstance stores.
 */
package com.valsalia.presentantion.receipt_archive.resend

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras

import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsTracker

import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.updateText

import databinding.ReceiptsArchiveSendEmailBinding

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReceiptsArchiveSendEmailFragment : BaseFragment<ReceiptsArchiveSendEmailBinding>() {

    @Inject
    lateinit var factory: ReceiptsArchiveSendEmailViewModel.Factory

    private val viewModel: ReceiptsArchiveSendEmailViewModel by viewModels { createViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        // Collection starts on each resume and is cancelled on pause, so state is applied only
        // while the screen is resumed; collectLatest drops an unfinished applyState when a newer
        // state arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // This is the first read of viewModel, which builds it through
                // createViewModelFactory and so needs the injected factory.
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ReceiptsArchiveSendEmailBinding {
        return ReceiptsArchiveSendEmailBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun bindViews(binding: ReceiptsArchiveSendEmailBinding) {
        super.bindViews(binding)
        binding.etEmail.onTextChanged(::onEmailTextChanged)
        binding.etEmail.setOnEditorActionListener(::onEditorAction)
        binding.btnSend.setOnClickListener(::onSendClick)
        binding.btnCancel.setOnClickListener(::onCancelClick)
        binding.tilEmail.isErrorEnabled = false
    }

    private fun applyState(state: ReceiptsArchiveSendEmailViewModel.State) {
        binding.etEmail.updateText(state.email)
        binding.btnSend.isEnabled = state.sendEnabled
    }

    private fun onEmailTextChanged(text: String) {
        viewModel.onEmailChanged(text)
    }

    /**
     * Every editor action, whatever its actionId, pushes the current text to the view model, and
     * returning true marks the action as handled.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        viewModel.onEmailChanged(v.text.toString())
        return true
    }

    private fun onSendClick(view: View) {
        // The event is recorded before the view model handles the click, under the screen label
        // "Receipt list".
        AnalyticsTracker.track(
            AnalyticsEvent.SEND_RECEIPT_BUTTON_PRESSED,
            mapOf(AnalyticsKey.SCREEN to "Receipt list")
        )
        viewModel.onSendClick()
    }

    private fun onCancelClick(view: View) {
        viewModel.onCancelClick()
    }

    /**
     * modelClass is ignored and the result is cast to T, which holds only because this delegate
     * always asks for ReceiptsArchiveSendEmailViewModel.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return createViewModel(extras) as T
        }
    }

    // Builds the view model for the receipt id passed in the fragment arguments
    private fun createViewModel(extras: CreationExtras): ViewModel {
        // requireNotNull throws only when arguments is null; a bundle without the key makes
        // getLong return 0.
        return factory.create(requireNotNull(arguments?.getLong("receiptId")))
    }

    companion object {

        /**
         * Stores the id under the same key that createViewModel reads.
         */
        fun newInstance(receiptId: Long): ReceiptsArchiveSendEmailFragment {
            return ReceiptsArchiveSendEmailFragment().apply {
                arguments = Bundle().apply { putLong("receiptId", receiptId) }
            }
        }
    }
}
