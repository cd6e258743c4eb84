/*
 * Shows a refund editing screen: a list of payment items whose return amounts the user edits,
 * summary amount labels, a refund button, and a dialog or toast for each outcome the view model
 * reports. Fields are injected from the RefundComponent when the fragment is constructed, and the
 * same component supplies the view model factory. While the fragment is at least STARTED it
 * collects two view model flows: states go to applyState, which builds the list adapter on first
 * use and refreshes labels, button and loading dialog, and one-off events go to applyAction, which
 * maps each event to a dialog. User input returns to the view model through adapter callbacks, the
 * back icon, the action button and dialog buttons. Dialogs are held in two DialogHolder queues,
 * one for the loading dialog and one for everything else, and both are dismissed in onDestroyView.
 */
package com.valsalia.presentantion.belrorio.refund

import analytics.AnalyticsHub
import analytics.MixpanelHub
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.PaymentType
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.utils.withLeftToRightMark
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import app.refund.di.RefundComponent
import app.ui.binding.ContentPanelBinding
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.refund.ui.CompactAdapter
import app.refund.ui.DetailedAdapter
import app.refund.ui.PaymentItemsAdapter
import di.ComponentLocator
import resources.R

class RefundSplitFragment : BaseFragment<ContentPanelBinding>(), BooleanSource {

    /**
     * Formats every amount on this screen and is also handed to whichever list adapter applyState
     * creates; it is set by injectSplit in the init block, so it is ready before any lifecycle
     * callback.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * Passed to the list adapter, and used by showPaymentTypeDialog for a readable payment method
     * name when the payment type has none of its own.
     */
    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    /**
     * True only while the block passed to runWhileUpdating is running, that is, while applyState
     * is applying a state.
     */
    private var isUpdating = false

    /**
     * Created lazily on first access through diViewModels, with the factory taken from the
     * RefundComponent found by ComponentLocator.
     */
    private val viewModel: RefundSplitViewModel by diViewModels<RefundSplitViewModel> {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).viewModelFactory
    }

    /**
     * Holds every result and error dialog that applyAction opens, whether it is added with
     * register or with disposeWith.
     */
    private val dialogQueue = DialogHolder()
    /**
     * In this fragment only showProgressDialog adds to this queue, so hideSnackbars closes the
     * loading dialog while any error dialogs in dialogQueue stay open.
     */
    private val snackbarQueue = DialogHolder()

    /**
     * Injection runs in the constructor, so formatterParser and paymentTypeResources are set
     * before onCreate, and before applyState or any dialog can read them.
     */
    init {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).injectSplit(this)
    }

    /**
     * Forwards to the same view model call as the back icon and always returns true, so each query
     * through BooleanSource triggers the view model's back handling.
     */
    override fun isActive(): Boolean {
        viewModel.onBackClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts when the fragment reaches STARTED, which follows view creation, so
        // applyState can touch binding. It is cancelled on STOP and restarted on the next START,
        // and then the next state collected is applied to the views again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // States and events are collected in two sibling coroutines, so a slow dialog in
                // applyAction does not hold back state updates.
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    /**
     * Dialogs are closed together with the view so that none of them stays on screen after the
     * views and bindings they relate to are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialogQueue.dismissAll()
        snackbarQueue.dismissAll()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ContentPanelBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return ContentPanelBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: ContentPanelBinding) {
        super.onBindingReady(binding)
        setupViews()

        // Sent each time onBindingReady runs, so a recreated view logs the screen view again.
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Receipts/Edit tips of refunded receipt dialog"),
        )
    }

    /**
     * This `when` is an expression with no else branch, so every UiEvent subtype must have a branch
     * here. A new UiEvent fails to compile until it is handled.
     */
    private fun applyAction(action: RefundSplitViewModel.UiEvent) = when (action) {
        is RefundSplitViewModel.UiEvent.ShowNotEnoughAmountForPaymentSystemMessage -> {
            // The event carries the payment type whose available amount was too small, and the
            // dialog names that payment system.
            showPaymentTypeDialog(action.paymentType)
        }

        is RefundSplitViewModel.UiEvent.ShowInternetRequiredMessage -> {
            showConnectingDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowPaymentSystemNotAuthorized -> {
            showPaymentSystemNotAuthorizedDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowPaymentTokenExpired -> {
            showPaymentTokenExpiredDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowPaymentSystemSettingsError -> {
            showPaymentSystemSettingsErrorDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowConfirmPayGateMessage -> {
            showRetryOrCancelDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowReceiptIsCancelled -> {
            showCallbackDialog(action.onOk)
        }

        is RefundSplitViewModel.UiEvent.ShowReceiptAlreadyRefunded -> {
            showCallbackConfirmDialog(action.onOk)
        }

        is RefundSplitViewModel.UiEvent.ShowTransactionFailedMsg -> {
            // The reason text comes from the event as is and becomes the whole dialog message.
            showReasonDialog(action.reason)
        }

        is RefundSplitViewModel.UiEvent.ShowRetryPaymentDialog -> {
            // Retry and cancel are callbacks carried by the event itself, so the dialog only wires
            // them to its buttons and does not decide what they do.
            showPaymentStatusDialog(action.paymentStatus, action.totalReturnedAmount, action.onRetry, action.onCancel)
        }

        is RefundSplitViewModel.UiEvent.ShowInsufficientFundError -> {
            showRefundNoticeDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowTimeOutError -> {
            showTimeOutErrorDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowInvalidParameterError -> {
            showRefundQuestionDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowAmountMismatchError -> {
            showFirstConfirmDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowUnknownError -> {
            showSecondConfirmDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowExternalUnknownError -> {
            showCancelConfirmDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowTeyaPaymentsAppNotInstalled -> {
            showTeyaAppNotInstalledDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowTeyaPaymentsNotConfigured -> {
            showTeyaNotConfiguredDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowTransactionCanceledError -> {
            showTransactionCanceledDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowPosLinkTransactionCanceledError -> {
            showPosLinkTransactionCanceledDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowUnableToOpenBrowserError -> {
            showToast()
        }

        is RefundSplitViewModel.UiEvent.ShowNotAbleToRefundSdkPayment -> {
            showNotAbleToRefundSdkDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowNotAbleToRefundApiPayment -> {
            showNotAbleToRefundApiDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowTeyaRefundFailedError -> {
            // This event carries string resource ids rather than text, and showErrorDialog
            // resolves both ids with getString.
            showErrorDialog(action.title, action.message)
        }

        is RefundSplitViewModel.UiEvent.ShowTeyaInvalidGrantError -> {
            showRefundTipsDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowSaRefundWarningMessage -> {
            // onOk comes from the event and runs only when the positive button is tapped.
            showWarningsDialog(action.warnings, action.onOk)
        }
        is RefundSplitViewModel.UiEvent.ShowSaRefundErrorMessage -> showErrorList(action.errors)

        is RefundSplitViewModel.UiEvent.ShowSaExpiredCertificate -> {
            showExpiredCertificateDialog()
        }
        is RefundSplitViewModel.UiEvent.ShowSaRevokedCertificate -> {
            showRevokedCertificateDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowSaDeviceNotOnBoarded -> {
            showDeviceNotOnBoardedDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowSaMultipleStandardRatesNotAllowed -> {
            showMultipleStandardRatesDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowEsCustomerTaxNumberInvalid -> {
            showRefundErrorDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowEsTaxConfigurationRequired -> {
            showRefundFailedDialog()
        }

        is RefundSplitViewModel.UiEvent.ShowEsNotAccepted -> {
            showErrorWithMessage(action.message)
        }
        // Matched by equality rather than `is`, so ShowRefundFailedError is a single object.
        RefundSplitViewModel.UiEvent.ShowRefundFailedError -> {
            // Unlike the other branches, this dialog is built inline and not in a helper method.
            dialogQueue.register(
                requireContext().showConfirmDialog(
                    title = getString(R.string.refund_failed_title),
                    messageText = getString(R.string.refund_failed_message),
                    positiveButtonText = getString(R.string.ok)
                )
            )
        }
    }

    /**
     * Fills the whole screen from one State: list items, maximum refund label, summary labels,
     * button enablement and the loading dialog. It reads binding, so it may only run while the
     * view exists, which the STARTED collection in onCreate ensures.
     */
    private fun applyState(state: RefundSplitViewModel.State) = runWhileUpdating {

        // A null adapter means this is the first state since the view was created, and a recreated
        // view starts over with a null adapter.
        if (binding.firstList.adapter == null) {

            // The adapter class is fixed by hasTaxRemaining in the first state only. Later states
            // with a different hasTaxRemaining still reach the existing adapter through the else
            // branch. Both adapters report edits to the same two view model callbacks.
            val adapter: PaymentItemsAdapter = if (state.hasTaxRemaining) {
                DetailedAdapter(
                    context = requireContext(),
                    paymentTypeResources = paymentTypeResources,
                    formatterParser = formatterParser,
                    onAmountChanged = viewModel::onReturnQuantityChanged,
                    onTipsChanged = viewModel::onReturnWeightChanged,
                )
            } else {
                CompactAdapter(
                    context = requireContext(),
                    paymentTypeResources = paymentTypeResources,
                    formatterParser = formatterParser,
                    onAmountChanged = viewModel::onReturnQuantityChanged,
                    onTipsChanged = viewModel::onReturnWeightChanged,
                )
            }

            // The adapter is attached before its first items are submitted, so the list shows them
            // as soon as they arrive.
            binding.firstList.adapter = adapter
            adapter.submitItems(state.items)
        } else {
            (binding.firstList.adapter as? CompactAdapter)?.submitItems(state.items)
            (binding.firstList.adapter as? DetailedAdapter)?.submitItems(state.items)
        }

        // The maximum amount is formatted with both flags false and then passed through
        // withLeftToRightMark, while the remaining amounts below use true for the first flag.
        binding.labelThree.text = getString(
            R.string.refund_max_amount,
            formatterParser.formatMoneyAmount(state.maxRefundAmount, false, false).withLeftToRightMark()
        )

        // With remaining tax, the header row shows remaining amount and remaining tax on separate
        // labels and the single total label is hidden; otherwise only the total label shows the
        // remaining amount.
        if (state.hasTaxRemaining) {
            binding.headerRow.visibility = View.VISIBLE
            binding.labelOne.text = getString(R.string.refund_remaining_amount, formatterParser.formatMoneyAmount(state.remainingAmount, true, false))
            binding.labelTwo.text = getString(R.string.refund_remaining_tax, formatterParser.formatMoneyAmount(state.remainingTax, true, false))
            binding.labelFive.visibility = View.GONE
        } else {
            // headerRow and labelFive are always set to opposite visibility, so only one summary
            // form is on screen at a time.
            binding.headerRow.visibility = View.GONE
            binding.labelFive.text = getString(
                R.string.refund_total_amount,
                formatterParser.formatMoneyAmount(state.remainingAmount, true, false).withLeftToRightMark()
            )
            binding.labelFive.visibility = View.VISIBLE
        }

        // The refund button follows canRefund on every state, so its click handler in setupViews
        // can only run while the state allows a refund.
        binding.actionButton.isEnabled = state.canRefund

        // Each state sets the loading dialog: a loading state shows it, and any other state
        // dismisses everything held in snackbarQueue.
        if (state.loading) {
            showProgressDialog()
        } else {
            hideSnackbars()
        }
    }

    // Marks the fragment as updating while a new state is being applied.
    private fun runWhileUpdating(block: () -> Unit) {
        isUpdating = true
        block()
        isUpdating = false
    }

    private fun hideSnackbars() {
        snackbarQueue.dismissAll()
    }

    private fun showReasonDialog(reason: String) {
        requireContext().showConfirmDialog(
            title = getString(R.string.transaction_failed_title),
            messageText = reason,
            positiveButtonText = getString(R.string.ok)
        ).disposeWith(dialogQueue)
    }

    /**
     * Confirm calls onRefundClick on the view model, which is a different call from the
     * onRetryClick that the action button makes.
     */
    private fun showRetryOrCancelDialog() {
        requireContext().showConfirmDialog(
            title = getString(R.string.refund_payment_title),
            messageText = getString(R.string.confirm_pay_gate_message),
            positiveButtonText = getString(R.string.confirm),
            onPositiveButtonClick = { viewModel.onRefundClick() },
            negativeButtonText = getString(R.string.cancel),
            onNegativeButtonClick = { dismiss() }
        ).disposeWith(dialogQueue)
    }

    /**
     * Takes string resource ids, not text, and resolves both of them here.
     */
    private fun showErrorDialog(title: Int, message: Int) {
        requireContext().showConfirmDialog(
            title = getString(title),
            messageText = getString(message),
            positiveButtonText = getString(R.string.ok)
        ).disposeWith(dialogQueue)
    }

    /**
     * The event's message is inserted as the format argument of a fixed explanatory text and is
     * not shown on its own.
     */
    private fun showErrorWithMessage(reason: String?) {
        requireContext().showConfirmDialog(
            title = getString(R.string.es_not_accepted_title),
            messageText = getString(R.string.es_not_accepted_message, reason),
            positiveButtonText = getString(R.string.ok),
            cancelable = true
        ).disposeWith(dialogQueue)
    }

    /**
     * Each issue becomes one line of the message, and a null issue or a null message becomes an
     * empty line. For example, issues with messages "A", null and "B" give "A\n\nB". An empty list
     * inserts an empty string.
     */
    private fun showWarningsDialog(warnings: List<ReceiptRemote.SaInvoicingIssue?>, onOk: () -> Unit) {
        requireContext().showConfirmDialog(
            title = getString(R.string.sa_refund_warning_title),
            messageText = getString(
                R.string.sa_refund_warnings_message,
                warnings.joinToString(separator = "\n") { it?.message.orEmpty() }
            ),
            positiveButtonText = getString(R.string.ok),
            onPositiveButtonClick = { onOk() },
            cancelable = true
        ).disposeWith(dialogQueue)
    }

    /**
     * Joins issues in the same way as showWarningsDialog but has no callback, so tapping OK does
     * nothing beyond what the dialog does by default.
     */
    private fun showErrorList(errors: List<ReceiptRemote.SaInvoicingIssue?>) {
        requireContext().showConfirmDialog(
            title = getString(R.string.sa_refund_error_title),
            messageText = getString(
                R.string.sa_refund_errors_message,
                errors.joinToString(separator = "\n") { it?.message.orEmpty() }
            ),
            positiveButtonText = getString(R.string.ok),
            cancelable = true
        ).disposeWith(dialogQueue)
    }

    private fun showRefundNoticeDialog() {
        // After the user acknowledges, OK leaves the screen through navigateBack.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.refund_error_title),
                messageText = buildNoticeText(),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { viewModel.navigateBack() }
            )
        )
    }

    /**
     * Builds a message of three parts: the insufficient funds message with its detail string
     * inserted, a blank line, then the hint followed by a trailing newline. The StringBuffer is
     * passed directly as the dialog text.
     */
    private fun buildNoticeText() = StringBuffer().apply {
        append(getString(R.string.insufficient_funds_message, getString(R.string.insufficient_funds_detail))).append('\n')
        append('\n')
        append(getString(R.string.insufficient_funds_hint)).append('\n')
    }

    private fun showConnectingDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = getString(R.string.internet_required_message),
            positiveButtonText = getString(R.string.ok)
        ).disposeWith(dialogQueue)
    }

    private fun showRefundQuestionDialog() {
        // Shown for an invalid parameter error, and OK also calls navigateBack.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.refund_error_title),
                messageText = getString(R.string.invalid_parameter_error_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { viewModel.navigateBack() }
            )
        )
    }

    private fun showProgressDialog() {
        // The loading dialog goes into snackbarQueue rather than dialogQueue, so the next
        // non-loading state can dismiss it without touching error dialogs.
        requireContext().showLoadingDialog().disposeWith(snackbarQueue)
    }

    private fun showNotAbleToRefundApiDialog() {
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.unable_to_refund_title),
                messageText = getString(R.string.not_able_to_refund_api_payment_message),
                positiveButtonText = getString(R.string.ok)
            )
        )
    }

    private fun showNotAbleToRefundSdkDialog() {
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.unable_to_refund_title),
                messageText = getString(R.string.not_able_to_refund_sdk_payment_message),
                positiveButtonText = getString(R.string.ok)
            )
        )
    }

    private fun showPaymentTypeDialog(paymentType: PaymentType) {
        // The payment type's own readableName is used first; only when it is null is a name looked
        // up by payment method.
        val paymentSystemName = paymentType.readableName ?: paymentTypeResources.getMethodName(paymentType.method)

        requireContext().showConfirmDialog(
            title = getString(R.string.not_enough_amount_title),
            messageText = getString(R.string.not_enough_amount_message, paymentSystemName),
            positiveButtonText = getString(R.string.ok)
        ).disposeWith(dialogQueue)
    }

    private fun showPaymentSystemNotAuthorizedDialog() {
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.payment_system_not_authorized_title),
                messageText = getString(R.string.payment_system_not_authorized_message),
                positiveButtonText = getString(R.string.ok)
            )
        )
    }

    private fun showPaymentSystemSettingsErrorDialog() {
        // The message is the settings error text, a blank line, then the hint, with no trailing
        // newline.
        val message = StringBuffer().apply {
            append(getString(R.string.payment_system_settings_error_message)).append('\n')
            append('\n')
            append(getString(R.string.payment_system_settings_error_hint))
        }
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.payment_system_error_title),
                messageText = message,
                positiveButtonText = getString(R.string.ok)
            )
        )
    }

    private fun showPaymentTokenExpiredDialog() {
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.payment_system_error_title),
                messageText = getString(R.string.payment_token_expired_message),
                positiveButtonText = getString(R.string.ok)
            )
        )
    }

    private fun showFirstConfirmDialog() {
        // Shown for an amount mismatch; OK calls navigateBack.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.refund_error_title),
                messageText = getString(R.string.refund_error_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { viewModel.navigateBack() }
            )
        )
    }

    private fun showSecondConfirmDialog() {
        // Shown for an unknown error with the same title, message and navigateBack action as the
        // amount mismatch dialog.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.refund_error_title),
                messageText = getString(R.string.refund_error_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { viewModel.navigateBack() }
            )
        )
    }

    private fun showTransactionCanceledDialog() {
        requireContext().showConfirmDialog(
            title = getString(R.string.refund_payment_title),
            messageText = getString(R.string.transaction_canceled_message),
            positiveButtonText = getString(R.string.ok)
        ).disposeWith(dialogQueue)
    }

    private fun showPosLinkTransactionCanceledDialog() {
        // This is the only cancellation dialog whose OK also calls navigateBack; the plain
        // transaction cancelled dialog above has no button action.
        requireContext().showConfirmDialog(
            title = getString(R.string.pos_link_transaction_canceled_title),
            messageText = getString(R.string.pos_link_transaction_canceled_message),
            positiveButtonText = getString(R.string.ok),
            onPositiveButtonClick = { viewModel.navigateBack() }
        ).disposeWith(dialogQueue)
    }

    private fun showRefundErrorDialog() {
        requireContext().showConfirmDialog(
            title = getString(R.string.es_customer_tax_number_invalid_title),
            messageText = getString(R.string.es_customer_tax_number_invalid_message),
            positiveButtonText = getString(R.string.ok),
            cancelable = true
        ).disposeWith(dialogQueue)
    }

    private fun showRefundFailedDialog() {
        requireContext().showConfirmDialog(
            title = getString(R.string.es_tax_configuration_required_title),
            messageText = getString(R.string.es_tax_configuration_required_message),
            positiveButtonText = getString(R.string.ok),
            cancelable = true
        ).disposeWith(dialogQueue)
    }

    private fun showTeyaAppNotInstalledDialog() {
        // OK calls onBackClick, the same path as the back icon, while the refund error dialogs
        // call navigateBack.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = null,
                messageText = getString(R.string.teya_app_not_installed_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { viewModel.onBackClick() }
            )
        )
    }

    private fun showTeyaNotConfiguredDialog() {
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = null,
                messageText = getString(R.string.teya_not_configured_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { viewModel.onBackClick() }
            )
        )
    }

    private fun showCancelConfirmDialog() {
        // Shown for an unknown external error; it has no title, and OK calls navigateBack.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = null,
                messageText = getString(R.string.external_unknown_error_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { viewModel.navigateBack() }
            )
        )
    }

    private fun showCallbackConfirmDialog(onOk: () -> Unit) {
        // Shown when the receipt is already refunded; the event's onOk callback runs on the
        // positive button.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = null,
                messageText = getString(R.string.receipt_already_refunded_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { onOk() }
            )
        )
    }

    private fun showTimeOutErrorDialog() {
        // A timeout leaves the screen through navigateBack once the user acknowledges.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.refund_error_title),
                messageText = getString(R.string.time_out_error_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { viewModel.navigateBack() }
            )
        )
    }

    private fun showCallbackDialog(onOk: () -> Unit) {
        // Shown when the receipt is cancelled; what OK does is decided by the event's onOk
        // callback, not by this fragment.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = null,
                messageText = getString(R.string.receipt_is_cancelled_message),
                positiveButtonText = getString(R.string.ok),
                onPositiveButtonClick = { onOk() }
            )
        )
    }

    private fun showRefundTipsDialog() {
        // getText keeps styled spans from the string resource, which getString would strip. A tap
        // on the link in the message opens the back office payment settings.
        dialogQueue.register(
            requireContext().showConfirmDialog(
                title = getString(R.string.unable_to_refund_title),
                messageText = getText(R.string.teya_invalid_grant_message),
                positiveButtonText = getString(R.string.ok),
                onLinkClick = { viewModel.onGoToBackOfficeClick() }
            )
        )
    }

    /**
     * Lists one line per payment with its outcome, then the total returned amount, and offers
     * retry or cancel through the event's callbacks.
     */
    private fun showPaymentStatusDialog(
        paymentStatus: List<Pair<Long, PaymentRefundStatus>>,
        totalReturnedAmount: Long,
        onRetry: () -> Unit,
        onCancel: () -> Unit
    ) {
        requireContext().showConfirmDialog(
            title = getString(R.string.refund_payment_status_title),
            messageText = getString(
                R.string.refund_payment_status_message,
                paymentStatus.map { (amount, status) -> formatRefundStatus(amount, status) }.joinToString("\n"),
                formatterParser.formatMoneyAmount(totalReturnedAmount)
            ),
            positiveButtonText = getString(R.string.retry),
            onPositiveButtonClick = { onRetry() },
            negativeButtonText = getString(R.string.cancel),
            onNegativeButtonClick = { onCancel() }
        ).disposeWith(dialogQueue)
    }

    /**
     * Formats the amount once with the single-argument formatMoneyAmount call and places it in one
     * status string per outcome.
     */
    private fun formatRefundStatus(amount: Long, status: PaymentRefundStatus): String {
        val formattedAmount = formatterParser.formatMoneyAmount(amount)
        // The when expression has no else branch, so each PaymentRefundStatus value needs its own
        // string, and a new value fails to compile until it is added here.
        return when (status) {
            PaymentRefundStatus.OK -> getString(R.string.refund_status_ok, formattedAmount)
            PaymentRefundStatus.FAILED -> getString(R.string.refund_status_failed, formattedAmount)
            PaymentRefundStatus.INTERRUPTED -> getString(R.string.refund_status_interrupted, formattedAmount)
        }
    }

    /**
     * Runs once per binding from onBindingReady, before any state is applied to the new views.
     */
    private fun setupViews() = with(binding) {
        // Clears any view Animation set on the list itself.
        firstList.animation = null
        // A vertical list in normal order; the adapter is attached later by the first applyState.
        firstList.layoutManager = LinearLayoutManager(firstList.context, RecyclerView.VERTICAL, false)

        icon.setOnClickListener {
            // The back icon uses the same view model call as isActive.
            viewModel.onBackClick()
        }

        actionButton.setOnClickListener {
            // Both analytics events are sent on every tap, before the view model starts the
            // refund, whatever the result is later.
            AnalyticsHub.emit(AnalyticsEvent.RECEIPT_REFUNDED)
            MixpanelHub.emit(MixpanelEvent.RECEIPT_REFUNDED)
            viewModel.onRetryClick()
        }
    }

    private fun showDeviceNotOnBoardedDialog() {
        requireContext().showConfirmDialog(
            title = getString(R.string.sa_device_not_onboarded_title),
            messageText = getString(R.string.sa_device_not_onboarded_message),
            positiveButtonText = getString(R.string.ok),
            cancelable = true
        ).disposeWith(dialogQueue)
    }

    private fun showExpiredCertificateDialog() {
        requireContext().showConfirmDialog(
            title = getString(R.string.sa_certificate_error_title),
            messageText = getString(R.string.sa_expired_certificate_message),
            positiveButtonText = getString(R.string.ok),
            cancelable = true
        ).disposeWith(dialogQueue)
    }

    private fun showRevokedCertificateDialog() {
        requireContext().showConfirmDialog(
            title = getString(R.string.sa_certificate_error_title),
            messageText = getString(R.string.sa_revoked_certificate_message),
            positiveButtonText = getString(R.string.ok),
            cancelable = true
        ).disposeWith(dialogQueue)
    }

    private fun showToast() {
        // Uses a short toast, not a dialog, so it is not added to any queue and needs no dismissal
        // in onDestroyView.
        Toast.makeText(
            requireContext().applicationContext,
            R.string.unable_to_open_browser_message,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showMultipleStandardRatesDialog() {
        // Uses the same title as the error list dialog, with a fixed message about multiple
        // standard rates, and passes cancelable = true.
        requireContext().showConfirmDialog(
            title = getString(R.string.sa_refund_error_title),
            messageText = getString(R.string.sa_multiple_standard_rates_message),
            positiveButtonText = getString(R.string.ok),
            cancelable = true
        ).disposeWith(dialogQueue)
    }

}
