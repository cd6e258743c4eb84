/*
 * Shows the device's e-invoicing certificate or an OTP entry form, driven by a view model's state
 * and one-off events. Once created, the fragment collects the state flow while resumed, and each
 * state passes through setupUi, which switches layout visibility, fills in the certificate text,
 * shows OTP validation errors and toggles a loading dialog. Event values become confirmation or
 * error dialogs. User input goes back the other way: OTP edits, the save button, the renew button
 * and back navigation each call the view model. Every dialog is registered with one holder so
 * onDestroyView can dismiss them together.
 */
package com.valsalia.presentantion.settings.einvoicing

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.SaudiEInvoicingBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificate.SaudiEInvoicingCertificateStatus
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingOtpResult.OtpErrorCode
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.LoadingDialogType
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.onTextCompleted
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingViewModel.State
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorRes
import resources2.ResourceIds2
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class SettingsSaudiEInvoicingFragment : BaseFragment<SaudiEInvoicingBinding>(), FeatureToggle {

    /**
     * Resolved lazily through the dependency-injection helper, so it is first touched when the
     * state collection or a listener runs.
     */
    private val viewModel by diViewModels<SettingsSaudiEInvoicingViewModel>()

    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * Collects the dialogs this screen opens so onDestroyView can dismiss all of them at once.
     */
    private val dialogQueue = DialogHolder()

    /**
     * Cached so repeated loading states reuse one dialog; reset to null in onDestroyView so a new
     * view gets a new dialog.
     */
    private var loadingDialog: AlertDialog? = null

    // -- Rendering --

    private fun bindLayout(state: SettingsSaudiEInvoicingViewModel.State) = when (state.uiLayout) {
        // Each branch sets all four containers, so nothing shown by a previous layout stays
        // visible after a switch.
        State.UiLayout.LOADING -> {
            binding.loadingView.isVisible = true
            binding.certificateContainer.isVisible = false
            binding.expiredBanner.root.isVisible = false
            binding.otpContainer.isVisible = false
        }
        State.UiLayout.ACTIVE_CERTIFICATE -> {
            binding.loadingView.isVisible = false
            binding.certificateContainer.isVisible = true
            binding.expiredBanner.root.isVisible = false
            binding.otpContainer.isVisible = false
        }
        // Keeps the certificate details visible and adds the renewal banner on top of them.
        State.UiLayout.EXPIRED_REVOKED_CERTIFICATE -> {
            binding.loadingView.isVisible = false
            binding.certificateContainer.isVisible = true
            binding.expiredBanner.root.isVisible = true
            binding.otpContainer.isVisible = false
        }
        State.UiLayout.OTP -> {
            binding.loadingView.isVisible = false
            binding.certificateContainer.isVisible = false
            binding.expiredBanner.root.isVisible = false
            binding.otpContainer.isVisible = true
        }
    }

    private fun renderCertificate(state: SettingsSaudiEInvoicingViewModel.State) {
        // With no certificate the method returns early, leaving whatever text the views already
        // hold.
        val certificate = state.certificate ?: return

        binding.certificateNameView.text =
            getString(ResourceIds2.certificateName, certificate.certificateDetails.serialNumber)

        val statusText = when (certificate.status) {
            SaudiEInvoicingCertificateStatus.ACTIVE -> getString(ResourceIds2.certificateStatusActive)
            SaudiEInvoicingCertificateStatus.REVOKED -> getString(ResourceIds2.certificateStatusRevoked)
            else -> getString(ResourceIds2.certificateStatusExpired)
        }

        val statusFullText = getString(ResourceIds2.certificateStatusLine, statusText)
        val validFromText = getString(
            ResourceIds2.certificateValidFrom,
            formatterParser.formatWithCurrency("dd MMM yyyy", certificate.certificateDetails.issuedDate)
        )
        val validToText = getString(
            ResourceIds2.certificateValidTo,
            formatterParser.formatWithCurrency("dd MMM yyyy", certificate.certificateDetails.expiryDate)
        )

        // The three lines go into one text so a single span can colour part of the first line.
        val fullText = statusFullText + "\n" + validFromText + "\n" + validToText
        val spannableText = SpannableString(fullText)

        // Highlight the status word when the certificate is not active
        if (certificate.status != SaudiEInvoicingCertificateStatus.ACTIVE) {
            // The span range is found by searching for the status word inside its formatted line:
            // if that line read "Status: Revoked", the start would be 8 and the end 8 + 7 = 15.
            val statusStart = statusFullText.indexOf(statusText)
            val statusEnd = statusStart + statusText.length
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge of the range.
            spannableText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.statusHighlight)),
                statusStart, statusEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.certificateInfoView.text = spannableText
    }

    private fun showOtpError(state: SettingsSaudiEInvoicingViewModel.State) {
        binding.otpInputLayout.error = when (state.otpError) {
            State.OtpError.CAN_NOT_BE_EMPTY -> getString(ResourceIds2.otpEmptyError)
            State.OtpError.INVALID_OTP_LENGTH -> getString(ResourceIds2.otpLengthError)
            else -> null
        }
    }

    private fun setupActions(action: SettingsSaudiEInvoicingViewModel.ViewEvent) =
        when (action) {
            // The when is used as the method's value, so it must cover every event type.
            SettingsSaudiEInvoicingViewModel.ViewEvent.NoInternetConnection -> {
                requireContext().showConfirmDialog(
                    title = null,
                    messageText = getString(ResourceIds2.genericErrorMessage),
                    positiveButtonText = requireContext().getString(ResourceIds2.dialogPositiveButton),
                    cancelable = true
                ).disposeWith(dialogQueue)
            }
            is SettingsSaudiEInvoicingViewModel.ViewEvent.ShowOnBoardingError -> {
                // With no else branch, this expression must cover every OtpErrorCode value for the
                // compiler to accept it.
                val errorMessage = when (action.errorCode) {
                    OtpErrorCode.COMPLIANCE_CHECK_FAILED -> getString(ResourceIds2.complianceCheckFailedError)
                    OtpErrorCode.INVALID_OTP -> getString(ResourceIds2.invalidOtpError)
                }
                requireContext().showConfirmDialog(
                    title = getString(ResourceIds2.otpErrorTitle),
                    messageText = errorMessage,
                    positiveButtonText = requireContext().getString(ResourceIds2.dialogPositiveButton),
                    cancelable = true
                ).disposeWith(dialogQueue)
            }
            is SettingsSaudiEInvoicingViewModel.ViewEvent.ShowOnBoardingSucceeded -> requireContext().showConfirmDialog(
                title = getString(ResourceIds2.confirmDialogTitle),
                messageText = getString(ResourceIds2.confirmDialogMessage),
                positiveButtonText = requireContext().getString(ResourceIds2.dialogPositiveButton),
                onPositiveButtonClick = {
                    action.onOkClick()
                },
                cancelable = true
            ).apply {
                // The dismiss listener also calls onOkClick, so closing the dialog without the
                // button still reports back to the view model.
                setOnDismissListener {
                    action.onOkClick()
                }
            }.disposeWith(dialogQueue)
        }

    private fun setupUi(state: SettingsSaudiEInvoicingViewModel.State) {
        // Runs for every emitted state; layout goes first, then content, then the loading overlay,
        // which sits above the rest.
        bindLayout(state)
        renderCertificate(state)
        showOtpError(state)
        setLoading(state.loading)
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            // The dialog is created once and shown again on later loading states instead of being
            // stacked.
            if (loadingDialog == null) {
                val dialog = requireContext().showLoadingDialog(
                    msgResData = getString(ResourceIds2.loadingMessage),
                    loadingType = LoadingDialogType.VERTICAL_MESSAGE
                )
                // Registering with the holder lets onDestroyView dismiss it with the other
                // dialogs.
                dialogQueue.register(dialog)
                loadingDialog = dialog
            } else {
                loadingDialog?.show()
            }
        } else {
            // Dismissing keeps the cached instance, so the next loading state can show it again.
            loadingDialog?.dismiss()
        }
    }

    // -- Lifecycle --

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SaudiEInvoicingBinding.inflate(LayoutInflater.from(context), container, false)

    /**
     * On tablets the cancel view is hidden and gets no click listener; on other devices it
     * navigates back through the view model.
     */
    override fun onBindingReady(binding: SaudiEInvoicingBinding) {
        super.onBindingReady(binding)

        binding.cancelView.run {
            if (context.isTablet()) {
                isVisible = false
            } else {
                setOnClickListener {
                    viewModel.goBack()
                }
            }
        }

        // Every edit of the OTP field is handed to the view model.
        binding.otpInputView.onTextChanged {
            viewModel.updateOtpCode(it)
        }
        // The submit view's completed text goes through the same update as ordinary edits, so the
        // view model sees the same value from both sources.
        binding.otpSubmitView.onTextCompleted {
            viewModel.updateOtpCode(it)
        }
    }

    /**
     * Injection happens here, before the state collection starts, so formatterParser is set by the
     * first render.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        // The collection is tied to the fragment's lifecycle and runs only while resumed: pausing
        // cancels both collectors, and resuming starts them again from the current state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // State and events are collected in separate child coroutines so one flow never
                // waits on the other.
                launch {
                    viewModel.state.collectLatest(::setupUi)
                }
                launch {
                    viewModel.events.collectLatest(::setupActions)
                }
            }
        }

        // Screen analytics are sent once per fragment creation, not on each resume.
        AnalyticsTracker.track(AnalyticsEvent.PAYMENT_TYPES_LIST)
        MixpanelTracker.trackEvent(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Settings/Saudi e-invoicing")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here stops dialogs from outliving the view they were opened from.
        dialogQueue.dismissAll()
        loadingDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renewal is offered from the banner shown for expired or revoked certificates.
        binding.expiredBanner.renewButton.setOnClickListener {
            viewModel.onBoardDeviceClick()
        }
        binding.saveButton.setOnClickListener {
            // The keyboard is hidden before submitting so it does not cover any resulting dialog.
            binding.saveButton.hideKeyboard()
            viewModel.submitOtp()
        }
    }

    override fun isEnabled(): Boolean {
        // Every call goes back through the view model and returns true.
        viewModel.goBack()
        return true
    }
}
