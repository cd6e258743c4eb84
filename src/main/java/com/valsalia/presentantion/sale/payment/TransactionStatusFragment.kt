/*
 * Shows the state of a card payment in progress and its outcome. It collects the view model's
 * state and one-time events while the fragment is at least STARTED. Each state is rendered into a
 * loading view, an amount and tips section, and a terminal container whose layout is swapped for
 * each payment status. applyState also feeds three watchers: the cancellation flag, the firmware
 * progress and the pending dialog event, each of which can turn its value into a dialog. Every
 * dialog button reports back to the view model by dispatching either the triggering DialogAction
 * unchanged or a copy of it with one result field set to trueResult.
 */
package com.valsalia.presentantion.sale.payment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import bindings.TransactionStatusBinding

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderInfo
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareFailureReason
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ConsumableEvent
import com.valsalia.presentantion.core.asSuccess
import com.valsalia.presentantion.core.bindWithAccessor
import com.valsalia.presentantion.core.bindWithDiff
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setDialogProgress
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showProgressDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.trueResult
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView

import di.ComponentLocator

import javax.inject.Inject

import kotlin.reflect.typeOf

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.ixvevio.buildLink

import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent

import resources.Colors
import resources.Ids
import resources.Layouts
import resources.Strings


class TransactionStatusFragment : BaseFragment<TransactionStatusBinding>(), FeatureToggle {

    /**
     * Always returns true, so this toggle never reports the screen as disabled.
     */
    override fun isEnabled(): Boolean = true

    /**
     * attachToRoot is false, so the inflated binding root is not added to container during
     * inflation.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = TransactionStatusBinding.inflate(inflater, container, false)

    /**
     * Injected in onCreate through the payment component; as a lateinit it throws
     * UninitializedPropertyAccessException if read before that, and it is read only in
     * bindStateDetails.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * The factory comes from createViewModelFactory, which looks up the same payment component
     * that performs injection.
     */
    private val viewModel by diViewModels<TransactionStatusViewModel> { createViewModelFactory() }

    /**
     * Tracks State.event; applyState pushes state.event into it on every state, and the lambda
     * turns a value into a dialog through buildEventDialog.
     */
    private val eventDialogWatcher = bindWithAccessor(
        this,
        TransactionStatusViewModel.State::event,
    ) {
        buildEventDialog(it)
    }

    /**
     * Tracks State.isCancellationInProgress; the lambda yields a loading dialog for true and null
     * for false.
     */
    private val loadingDialogWatcher = bindWithAccessor(
        this,
        TransactionStatusViewModel.State::isCancellationInProgress,
    ) {
        buildLoadingDialog(it)
    }

    /**
     * Fed firmwareUpdateProgress from applyState, with -1 standing in for null, so
     * buildProgressDialog sees only non-negative progress or the negative no-dialog marker.
     */
    private val progressDialogWatcher = bindWithDiff<Int>(
        this,
    ) {
        buildProgressDialog(it)
    }

    /**
     * Remembers the last progress dialog so a later progress value updates it in place instead of
     * opening a second one; set back to null when progress turns negative.
     */
    private var progressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).injectTransactionStatus(this)

        lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the fragment falls below STARTED and
            // restarts them when it returns, so views are not touched while stopped and the
            // current state is collected again on restart.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // applyState does not suspend, so collectLatest has no chance to cancel it
                    // midway and each collected state is applied in full.
                    viewModel.state.collectLatest {
                        applyState(it)
                    }
                }
                launch {
                    // Events are collected in a sibling coroutine, so a slow event handler does
                    // not hold back state rendering, and the reverse also holds.
                    viewModel.events.collectLatest {
                        applyAction(it)
                    }
                }
            }
        }
    }

    override fun onBindingReady(binding: TransactionStatusBinding) {
        super.onBindingReady(binding)
        // The button does no navigation itself; all handling is delegated to the view model.
        binding.actionButton.setOnClickListener {
            viewModel.onBackPressed()
        }
    }

    private fun applyAction(action: TransactionStatusViewModel.OneTimeEvent) {
        when (action) {
            is TransactionStatusViewModel.OneTimeEvent.ShowUnableToOpenBrowserMessage -> {
                // The application context is used for the toast so it does not hold on to the
                // fragment's context.
                Toast.makeText(
                    requireContext().applicationContext,
                    Strings.unable_to_open_browser,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Chooses a terminal layout from the status and the instruction, inflates it, then fills its
     * title and subtitle. For example, TransactionInProgress with TAP_OR_INSERT inflates
     * tap_insert_layout and then replaces its instruction text.
     */
    private fun showTerminalStatus(
        status: TransactionStatusViewModel.PaymentStatus?,
        valsaliaReader: ValsaliaReaderInfo?,
        terminalInstruction: TransactionStatusViewModel.TerminalInstruction,
    ) {
        val readerType = valsaliaReader?.type
        // Null and every status not listed here hit else -> return before terminalContainer is
        // touched, so the previously inflated layout stays on screen.
        val resourceId = when (status) {
            TransactionStatusViewModel.PaymentStatus.TransactionInProgress -> when (terminalInstruction) {
                TransactionStatusViewModel.TerminalInstruction.TAP_TO_PAY -> Layouts.tap_to_pay_layout
                TransactionStatusViewModel.TerminalInstruction.TAP_INSERT_OR_SWIPE,
                TransactionStatusViewModel.TerminalInstruction.TAP_OR_INSERT -> Layouts.tap_insert_layout

                TransactionStatusViewModel.TerminalInstruction.PAYMENT_TERMINAL -> Layouts.payment_terminal_layout
            }

            TransactionStatusViewModel.PaymentStatus.TransactionCancelled,
            is TransactionStatusViewModel.PaymentStatus.Error -> Layouts.error_layout

            else -> return
        }
        // The container is cleared before inflating because every state emission inflates again;
        // without this, repeated states would stack layouts.
        binding.terminalContainer.removeAllViewsInLayout()
        binding.terminalContainer.isVisible = true
        // attachToRoot is true, so the layout is added straight into terminalContainer and the
        // findViewById lookups below search inside it.
        LayoutInflater.from(requireContext()).inflate(resourceId,
            binding.terminalContainer,
            true
        )
        // TAP_INSERT_OR_SWIPE and TAP_OR_INSERT share tap_insert_layout; only TAP_OR_INSERT
        // replaces its instruction text. The safe call skips this if the layout has no
        // instructionText view.
        if (status == TransactionStatusViewModel.PaymentStatus.TransactionInProgress && terminalInstruction == TransactionStatusViewModel.TerminalInstruction.TAP_OR_INSERT) {
            binding.terminalContainer.findViewById<TextView>(Ids.instructionText)?.text =
                getString(Strings.tap_or_insert_instruction)
        }
        // LinkRequired and MinAmountRequired write their own title and subtitle and return early,
        // so resolveStatusMessage never overwrites them. Both occur only for Error, which has
        // already inflated error_layout.
        if (status is TransactionStatusViewModel.PaymentStatus.Error && status.reason is PaymentSystemService.ErrorReason.LinkRequired) {
            showLinkText()
            return
        }
        if (status is TransactionStatusViewModel.PaymentStatus.Error && status.reason is PaymentSystemService.ErrorReason.MinAmountRequired) {
            showMinAmount(status.reason.minAmount)
            return
        }
        // When resolveStatusMessage returns null, for example for TransactionCancelled, the
        // inflated layout keeps its own texts. For Error(ReaderBusy) it yields
        // payment_not_completed as the title and reader_busy_message as the subtitle.
        resolveStatusMessage(
            status = status,
            valsaliaReaderType = readerType
        )?.also {
            binding.terminalContainer.findViewById<TextView>(Ids.titleText)?.apply {
                text = getString(it.first)
            }
            binding.terminalContainer.findViewById<TextView>(Ids.subtitleText)?.apply {
                text = getString(it.second)
            }
        }
    }

    /**
     * A null payment status means nothing is known yet, so the loading view is shown and the
     * action button is hidden. In that branch only those two views are switched; the details and
     * footer containers keep whatever visibility they already had.
     */
    private fun applyState(state: TransactionStatusViewModel.State) {
        if (state.valsaliaPaymentStatus != null) {
            binding.actionButton.isVisible = true
            binding.loadingView.isVisible = false
            binding.detailsContainer.isVisible = true
            binding.footerContainer.isVisible = true
            bindStateDetails(state)
        } else {
            binding.actionButton.isVisible = false
            binding.loadingView.isVisible = true
        }

        // Called for null status as well; showTerminalStatus then returns without changing the
        // container.
        showTerminalStatus(
            status = state.valsaliaPaymentStatus,
            valsaliaReader = state.valsaliaReader,
            terminalInstruction = state.terminalInstruction
        )
        // The three watchers are updated on every state, after the views are rendered, with the
        // cancellation flag first, then progress, then the dialog event.
        loadingDialogWatcher.updateValue(state.isCancellationInProgress)
        progressDialogWatcher.updateValue(state.firmwareUpdateProgress ?: -1)
        eventDialogWatcher.updateValue(state.event)
    }

    /**
     * Yields a dialog only when asSuccess() produces a value; otherwise the result is null and no
     * dialog is built.
     */
    private fun buildEventDialog(event: ConsumableEvent<TransactionStatusViewModel.DialogAction>) =
        event.asSuccess()?.value?.let {
            handleEvent(it)
        }

    // A negative progress value means that no progress dialog is shown
    private fun buildProgressDialog(progress: Int): AlertDialog? =
        if (progress >= 0) {
            progressDialog
                ?.takeIf { it.isShowing }
                ?.also {
                    it.setDialogProgress(progress)
                } ?: requireContext().showProgressDialog(
                progress
            ).also {
                progressDialog = it
            }
        } else {
            // Dropping the reference makes the next non-negative value create a new dialog.
            progressDialog = null
            null
        }

    /**
     * Maps each DialogAction subtype to exactly one dialog; the when is used as an expression, so
     * every subtype needs a branch. Two-button and link dialogs dispatch copies that differ only
     * in which result field holds trueResult, so the view model can tell which button was used.
     * Acknowledgement-only dialogs dispatch the action unchanged through consumeDefault.
     */
    private fun handleEvent(event: TransactionStatusViewModel.DialogAction): Dialog {
        // Sends the action exactly as received, with no result field changed.
        fun consumeDefault() {
            viewModel.dispatchAction(event)
        }

        return when (event) {
            is TransactionStatusViewModel.DialogAction.ConfirmToCancelPayment -> {
                // The confirm and dismiss buttons dispatch copies that set onConfirm and onCancel
                // respectively; the first button uses the same cancel_payment text as the title.
                requireContext().showConfirmDialog(
                    title = getString(Strings.cancel_payment),
                    messageText = getString(Strings.cancel_payment_confirmation),
                    positiveButtonText = requireContext().getString(Strings.cancel_payment),
                    onPositiveButtonClick = {
                        viewModel.dispatchAction(event.copy(onConfirm = trueResult))
                    },
                    negativeButtonText = requireContext().getString(Strings.cancel_payment_dismiss),
                    onNegativeButtonClick = {
                        viewModel.dispatchAction(event.copy(onCancel = trueResult))
                    },
                    cancelable = true
                )
            }

            is TransactionStatusViewModel.DialogAction.ShowAppNotInstalledMessage ->
                showCancelPaymentDialog(
                    paymentSystem = event.paymentSystem,
                    onCancel = {
                        viewModel.dispatchAction(
                            event.copy(
                                onCancel = trueResult
                            )
                        )
                    },
                    onConfirm = {
                        viewModel.dispatchAction(
                            event.copy(
                                onConfirm = trueResult
                            )
                        )
                    }
                )

            is TransactionStatusViewModel.DialogAction.ShowPaymentSystemNotAuthorizedMessage ->
                createPaymentMethodDialog(
                    method = event.method,
                    hasBackOfficePermission = event.hasBackOfficePermission,
                    onOk = {
                        viewModel.dispatchAction(event.copy(onOk = trueResult))
                    },
                    onLinkClick = {
                        viewModel.dispatchAction(
                            event.copy(
                                onLinkClick = trueResult
                            )
                        )
                    },
                )

            is TransactionStatusViewModel.DialogAction.ShowExternalUnknownError -> {
                // Shows external_unknown_error_message with no title and an OK button.
                showPaymentDialog {
                    consumeDefault()
                }

            }

            is TransactionStatusViewModel.DialogAction.ShowTeyaPaymentsAppNotInstalled -> {
                // Shows payments_app_not_installed_message with no title.
                showWarningDialog {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowTeyaPaymentsAppNotConfigured -> {
                // Shows payments_app_not_configured_message with no title.
                showSuccessDialog {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowEsCustomerTaxNumberInvalid -> {
                // Shows the invalid customer tax number title and message; the dialog is
                // cancelable.
                showCancelRequestDialog {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowEsTaxConfigurationRequired -> {
                // Shows the tax configuration required title and message; the dialog is
                // cancelable.
                showNoticeDialog {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowPaymentDeclinedMessage -> {
                // Shows payment_declined_title with payment_not_completed as its message.
                showInfoDialog {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowTokenExpired -> {
                // The method is checked inside showUnsupportedDialog, which throws for any method
                // its require does not accept.
                showUnsupportedDialog(event.method) {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowGeoLocationRequiredMessage -> {
                showRetryDialog {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowPaymentSystemSettingsError -> {
                // A null message becomes an empty string, so settings_error_message is formatted
                // with an empty value rather than the text "null".
                showMessageDialog(
                    messageTemplate = event.message.orEmpty(),
                    method = event.method
                ) {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowPaymentSystemSettingsErrorButSuccess -> {
                // Renders the same dialog as ShowPaymentSystemSettingsError; the two branches
                // differ only in which action is dispatched back.
                showMessageDialog(
                    messageTemplate = event.message.orEmpty(),
                    method = event.method
                ) {
                    consumeDefault()
                }
            }

            is TransactionStatusViewModel.DialogAction.ShowEsNotAccepted -> {
                // The message is inserted into es_not_accepted_message, and a null message becomes
                // an empty string.
                showAlertWithMessage(
                    message = event.message.orEmpty(),
                ) {
                    consumeDefault()
                }
            }
        }
    }

    /**
     * True shows a loading dialog with cancellation_in_progress as its text; false yields null, so
     * no dialog is built.
     */
    private fun buildLoadingDialog(show: Boolean): Dialog? =
        if (show) {
            requireContext().showLoadingDialog(
                requireContext().getString(Strings.cancellation_in_progress)
            )
        } else {
            null
        }

    private fun bindStateDetails(state: TransactionStatusViewModel.State) {
        // Shows the total amount; the two false arguments are passed through to formatMoneyAmount
        // unchanged.
        binding.amountText.text = formatterParser.formatMoneyAmount(state.totalAmount, false, false)
        binding.tipsText.visibility = state.hasTips.toVisibility()
        // Visibility follows hasTips, but the text is written only when tips exist; when they do
        // not, any older text stays in the hidden view.
        if (state.hasTips) {
            // Formats the base amount and the tips amount together with the lower-cased tips
            // label.
            binding.tipsText.text = formatterParser.formatRange(
                state.amount,
                state.tipsAmount,
                getString(Strings.tips).lowercase(),
            )
        }
    }

    /**
     * Returns string ids for the title and subtitle. It returns null for every non-Error status
     * and for error reasons not listed, and the caller then leaves the layout's own texts in
     * place.
     */
    private fun resolveStatusMessage(
        status: TransactionStatusViewModel.PaymentStatus?,
        valsaliaReaderType: ValsaliaReaderType?,
    ): Pair<Int, Int>? {
        return when (status) {
            is TransactionStatusViewModel.PaymentStatus.Error ->
                when (status.reason) {
                    is PaymentSystemService.ErrorReason.ReaderNotFound -> Strings.payment_not_completed to Strings.reader_not_found_message
                    is PaymentSystemService.ErrorReason.ReaderBusy -> Strings.payment_not_completed to Strings.reader_busy_message
                    is PaymentSystemService.ErrorReason.FirmwareUpdating -> Strings.firmware_updating_title to Strings.firmware_updating_message
                    is PaymentSystemService.ErrorReason.FirmwareNeeded -> Strings.firmware_needed_title to Strings.firmware_needed_message
                    is PaymentSystemService.ErrorReason.FirmwareUpdateFailed -> Strings.firmware_failed_title to
                            when (status.reason.firmwareReason) {
                                ValsaliaFirmwareFailureReason.BATTERY_LOW -> Strings.firmware_failed_battery_low
                                ValsaliaFirmwareFailureReason.CONNECTION_LOST,
                                ValsaliaFirmwareFailureReason.UNKNOWN -> Strings.firmware_failed_connection
                            }

                    is PaymentSystemService.ErrorReason.ReaderSearching,
                    is PaymentSystemService.ErrorReason.ReaderConnecting,
                    is PaymentSystemService.ErrorReason.ReaderProcessing -> {
                        // Searching, connecting and processing share one title. A TAP_TO_PAY
                        // reader gets its own subtitle; any other type, or a null type, gets
                        // reader_not_ready.
                        val subtitle = if (valsaliaReaderType == ValsaliaReaderType.TAP_TO_PAY) {
                            Strings.reader_not_ready_tap_to_pay
                        } else {
                            Strings.reader_not_ready
                        }

                        Strings.payment_not_completed to subtitle
                    }

                    is PaymentSystemService.ErrorReason.ReaderUnavailable -> {
                        Strings.payment_not_completed to Strings.reader_unavailable_message
                    }

                    else -> null
                }

            else -> null
        }
    }

    /**
     * A null minAmount falls back to the generic amount-too-small text; otherwise the value is
     * formatted into min_amount_message.
     */
    private fun showMinAmount(minAmount: String?) {
        binding.terminalContainer.findViewById<TextView>(Ids.titleText)?.apply {
            text = getString(Strings.payment_not_completed)
        }
        binding.terminalContainer.findViewById<TextView>(Ids.subtitleText)?.apply {
            if (minAmount != null) {
                text = getString(Strings.min_amount_message, minAmount)
            } else {
                text = getString(Strings.amount_too_small_message)
            }
        }
    }

    /**
     * The message is inserted into es_not_accepted_message; OK calls onOk, and the dialog is
     * cancelable.
     */
    private fun showAlertWithMessage(
        message: String,
        onOk: () -> Unit,
    ): AlertDialog = requireContext().showConfirmDialog(
        title = getString(Strings.es_not_accepted_title),
        messageText = getString(Strings.es_not_accepted_message, message),
        positiveButtonText = getString(Strings.ok),
        onPositiveButtonClick = { onOk() },
        cancelable = true
    )


    private fun showCancelPaymentDialog(
        paymentSystem: PaymentType.Method,
        onCancel: () -> Unit,
        onConfirm: () -> Unit,
    ): Dialog {
        // Throws IllegalArgumentException for any method other than the one it accepts, before any
        // dialog is created.
        require(paymentSystem == PaymentType.Method.SumUp) {
            "Message for payment system $paymentSystem not implemented"
        }
        return requireContext().showConfirmDialog(
            title = resources.getString(Strings.app_not_installed_title),
            messageText = resources.getString(Strings.app_not_installed_message),
            positiveButtonText = resources.getString(Strings.app_not_installed_confirm),
            onPositiveButtonClick = { onConfirm() },
            negativeButtonText = resources.getString(Strings.cancel),
            onNegativeButtonClick = { onCancel() }
        )
    }

    private fun createPaymentMethodDialog(
        method: PaymentType.Method,
        hasBackOfficePermission: Boolean,
        onOk: () -> Unit,
        onLinkClick: () -> Unit,
    ): Dialog {
        // The same single-method check as in showCancelPaymentDialog, run before either dialog
        // variant is created.
        require(method == PaymentType.Method.SumUp) {
            "Message for payment system $method not implemented"
        }
        // With back-office permission, the message comes from getText so any styling in the string
        // resource is kept, and a link click runs dismiss() before reporting the click. Without
        // the permission, the message is plain text and the dialog offers only OK.
        if (hasBackOfficePermission) {
            return requireContext().showConfirmDialog(
                title = requireContext().getString(Strings.not_authorized_title),
                messageText = requireContext().getText(Strings.not_authorized_message),
                positiveButtonText = resources.getString(Strings.ok),
                onPositiveButtonClick = { onOk() },
                onLinkClick = {
                    dismiss()
                    onLinkClick()
                }
            )
        }
        return requireContext().showConfirmDialog(
            title = requireContext().getString(Strings.not_authorized_title),
            messageText = requireContext().getString(Strings.not_authorized_message),
            positiveButtonText = requireContext().getString(Strings.ok),
            onPositiveButtonClick = { onOk() }
        )
    }

    /**
     * Fills the error layout for LinkRequired: a fixed title, plus a subtitle shown as a link in
     * linkColor, resolved against the current theme.
     */
    private fun showLinkText() {
        binding.terminalContainer.findViewById<TextView>(Ids.titleText)?.apply {
            text = getString(Strings.payment_not_completed)
        }
        // This cast holds only while subtitleText in error_layout is a ValsaliaUrlTextView. Any
        // other view type fails here with a ClassCastException.
        binding.terminalContainer.findViewById<ValsaliaUrlTextView>(Ids.subtitleText)?.apply {
            setLinkColor(ResourcesCompat.getColor(
                resources,
                Colors.linkColor,
                requireContext().theme
            ))

            // buildLink receives the HTML text and the link resource; the same resource is passed
            // as both the language-format URL and the plain URL.
            text = buildLink(
                html = getString(Strings.link_required_text),
                webUrlLangFormat = getString(Strings.link_required_link),
                webUrl = getString(Strings.link_required_link)
            )
        }
    }

    /**
     * Looks up the same component as in onCreate; the cast throws ClassCastException if it is not
     * a PaymentComponent.
     */
    private fun createViewModelFactory() =
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).viewModelFactory

    private fun showPaymentDialog(
        onOk: () -> Unit
    ): AlertDialog =
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(Strings.external_unknown_error_message),
            positiveButtonText = resources.getString(Strings.ok),
            onPositiveButtonClick = { onOk() }
        )


    /**
     * Shows the geolocation required title and message with a single OK button.
     */
    private fun showRetryDialog(
        onOk: () -> Unit
    ): AlertDialog =
        requireContext().showConfirmDialog(
            title = getString(Strings.geolocation_required_title),
            messageText = getString(Strings.geolocation_required_message),
            positiveButtonText = getString(Strings.ok),
            onPositiveButtonClick = { onOk() }
        )


    /**
     * Shows the tax configuration required title and message; the dialog is cancelable.
     */
    private fun showNoticeDialog(
        onOk: () -> Unit
    ): AlertDialog =
        requireContext().showConfirmDialog(
            title = getString(Strings.es_tax_configuration_required_title),
            messageText = getString(Strings.es_tax_configuration_required_message),
            positiveButtonText = getString(Strings.ok),
            onPositiveButtonClick = { onOk() },
            cancelable = true,
        )

    private fun showSuccessDialog(
        onOk: () -> Unit
    ): AlertDialog =
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(Strings.payments_app_not_configured_message),
            positiveButtonText = resources.getString(Strings.ok),
            onPositiveButtonClick = { onOk() },
        )

    private fun showWarningDialog(
        onOk: () -> Unit
    ): AlertDialog =
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(Strings.payments_app_not_installed_message),
            positiveButtonText = resources.getString(Strings.ok),
            onPositiveButtonClick = { onOk() },
        )

    /**
     * Uses payment_declined_title as the title and payment_not_completed as the message.
     */
    private fun showInfoDialog(
        onOk: () -> Unit
    ): AlertDialog =
        requireContext().showConfirmDialog(
            title = getString(Strings.payment_declined_title),
            messageText = getString(Strings.payment_not_completed),
            positiveButtonText = getString(Strings.ok),
            onPositiveButtonClick = { onOk() }
        )

    /**
     * Shows the invalid customer tax number title and message; the dialog is cancelable.
     */
    private fun showCancelRequestDialog(
        onOk: () -> Unit
    ): AlertDialog =
        requireContext().showConfirmDialog(
            title = getString(Strings.es_customer_tax_number_invalid_title),
            messageText = getString(Strings.es_customer_tax_number_invalid_message),
            positiveButtonText = getString(Strings.ok),
            onPositiveButtonClick = { onOk() },
            cancelable = true,
        )

    private fun showUnsupportedDialog(
        method: PaymentType.Method,
        onOk: () -> Unit,
    ): Dialog {
        // Throws IllegalArgumentException with the method name for any method the check does not
        // accept.
        require(method == PaymentType.Method.SumUp) { "$method not implemented" }
        return requireContext().showConfirmDialog(
            title = requireContext().getString(Strings.payment_system_error_title),
            messageText = requireContext().getString(Strings.token_expired_message),
            positiveButtonText = requireContext().getString(Strings.ok),
            onPositiveButtonClick = { onOk() },
        )
    }

    private fun showMessageDialog(
        messageTemplate: String,
        method: PaymentType.Method,
        onOk: () -> Unit,
    ): Dialog {
        // Runs the same single-method check before the message is built.
        require(method == PaymentType.Method.SumUp) { "$method not implemented" }
        // The message is made of three paragraphs separated by blank lines: the formatted settings
        // error, the hint, then the footer. For example, an error E with hint H and footer F gives
        // "E\n\nH\n\nF".
        return requireContext().showConfirmDialog(
            title = requireContext().getString(Strings.payment_system_error_title),
            messageText = StringBuffer().apply {
                append(
                    requireContext().getString(
                        Strings.settings_error_message,
                        messageTemplate
                    )
                ).append('\n')
                append('\n')
                append(requireContext().getString(Strings.settings_error_hint)).append('\n')
                append('\n')
                append(requireContext().getString(Strings.settings_error_footer))
            },
            positiveButtonText = requireContext().getString(Strings.ok),
            onPositiveButtonClick = { onOk() }
        )
    }
}
