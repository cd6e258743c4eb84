/*
 * Shows a password-restore screen where the user enters an email and asks for a reset link. Taps
 * and trimmed email text go to the view model, which sends back a loading state and one-shot
 * effects. These are collected only while the fragment is resumed, and they either toggle the
 * spinner or open a dialog. Every dialog is registered with a tracker so that it can be dismissed
 * when the view is destroyed.
 */
package com.valsalia.presentantion.login.loginrestorepassword

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.LoginRestorePasswordBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.toVisibility
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.ResourceIds
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class LoginRestorePasswordFragment : BaseFragment<LoginRestorePasswordBinding>() {
    private val viewModel: LoginRestorePasswordViewModel by diViewModels()
    /**
     * Each dialog is attached here through disposeWith, so onDestroyView can close any that are
     * still open.
     */
    private val dialogManager = DialogTracker()

    /**
     * Maps the view model's one-shot effects to dialogs. The when covers both effect types, so
     * each effect opens exactly one dialog.
     */
    private fun applyAction(action: LoginRestorePasswordViewModel.Effect) {
        when (action) {
            is LoginRestorePasswordViewModel.Effect.ShowEmailSentDialog -> showConfirmDialog(action.email)
            is LoginRestorePasswordViewModel.Effect.ShowEmailDoesntExistErrorDialog -> showInfoDialog()
        }
    }

    private fun applyState(state: LoginRestorePasswordViewModel.State) {
        setLoading(state.isLoading)
    }

    private fun showInfoDialog() {
        val context = requireContext()
        context.showAlertDialog(
            title = null,
            message = context.getString(ResourceIds.restoreErrorMessage),
            positiveText = context.resources.getString(ResourceIds.dialogConfirmButton),
        ).disposeWith(dialogManager)
    }

    private fun showConfirmDialog(email: String) {
        val context = requireContext()
        // The email is put into the message string, and confirming the dialog hands control back
        // to the view model through onSignInClick.
        context.showAlertDialog(
            title = context.getString(ResourceIds.emailSentTitle),
            message = context.getString(ResourceIds.emailSentMessage, email),
            positiveText = context.resources.getString(ResourceIds.dialogConfirmButton),
            onPositive = ::onDialogConfirmed,
        ).disposeWith(dialogManager)
    }

    private fun onDialogConfirmed(dialog: DialogInterface) {
        viewModel.onSignInClick()
    }

    /**
     * The progress bar and the content always get opposite flags: true shows the spinner and
     * passes false to the content.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.progressBar.visibility = isLoading.toVisibility()
        binding.content.visibility = (!isLoading).toVisibility()
    }

    private fun onCloseClick(view: View) {
        viewModel.onBackClick()
    }

    private fun onEmailChanged(email: String) {
        viewModel.onEmailChanged(email.trim())
    }

    private fun onSendClick(binding: LoginRestorePasswordBinding, view: View) {
        // The keyboard is hidden before the request starts, so the loading state and any result
        // dialog appear without it.
        binding.root.hideKeyboard()
        viewModel.onRestoreClick()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LoginRestorePasswordBinding {
        return LoginRestorePasswordBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: LoginRestorePasswordBinding) {
        super.onBindingReady(binding)

        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.emailInput.onTextChanged(::onEmailChanged)
        // A lambda is used because onSendClick needs the binding as well as the clicked view.
        binding.sendButton.setOnClickListener { onSendClick(binding, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)
        AnalyticsTracker.track(AnalyticsEvent.RESET_PASSWORD_DIALOG)

        val mixpanelAttribute = MixpanelEventParam.SCREEN to "Reset password dialog"
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(mixpanelAttribute))

        lifecycleScope.launch {
            // The collectors start on each resume and are cancelled on pause, so effects are not
            // applied while the screen is not resumed. collectLatest drops a handler that is still
            // running when a newer value arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    override fun onDestroyView() {
        // Open dialogs are dismissed before the view is torn down.
        dialogManager.dismissAll()
        super.onDestroyView()
    }
}
