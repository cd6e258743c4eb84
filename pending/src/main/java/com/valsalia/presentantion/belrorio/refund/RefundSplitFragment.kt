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
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.utils.NumberFormats
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.PaymentMethodFormatter
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showDialog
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
import toast.AppToast

class RefundSplitFragment : BaseFragment<ContentPanelBinding>(), BooleanSource {

    @Inject
    lateinit var formatterParser: FormatterParser

    @Inject
    lateinit var paymentTypeResources: PaymentMethodFormatter

    private var isUpdating = false

    /**
     * The view model factory comes from the same registry component used for injection.
     */
    private val viewModel: RefundSplitViewModel by diViewModels<RefundSplitViewModel> {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).viewModelFactory
    }

    /**
     * dialogQueue holds message dialogs. snackbarQueue holds only the loading dialog, so each
     * state change can clear it on its own.
     */
    private val dialogQueue = DialogHolder()
    private val snackbarQueue = DialogHolder()

    /**
     * Injection runs in the constructor, so both injected fields are set before onCreate and
     * before any state arrives. The cast fails if the registry holds no RefundComponent at that
     * point.
     */
    init {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).injectSplit(this)
    }

    /**
     * Every call forwards to onBackClick and reports true. The view model alone decides what back
     * does.
     */
    override fun isActive(): Boolean {
        viewModel.onBackClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts once the fragment reaches STARTED, which is after the view exists, and
        // stops on onStop, which is before onDestroyView. So applyState only runs while binding is
        // valid. The state is applied again whenever the screen returns to STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both holders are cleared with the view, so no dialog outlives the view it was shown
        // over.
        dialogQueue.clear()
        snackbarQueue.clear()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ContentPanelBinding {
        return ContentPanelBinding.inflate(inflater, container, false)
    }

    override fun onBindingCreated(binding: ContentPanelBinding) {
        super.onBindingCreated(binding)
        setupViews()

        // Runs on every binding creation, so each view recreation logs another screen view.
        MixpanelHub.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Receipts/Edit tips of refunded receipt dialog"),
        )
    }

    /**
     * This `when` is an expression with no else branch, so every Action subtype must have a branch
     * here. A new Action fails to compile until it is handled.
     */
    private fun applyAction(action: RefundSplitViewModel.Action) = when (action) {
        is RefundSplitViewModel.Action.NotEnoughAmountForPaymentSystemMessage -> {
            showPaymentTypeDialog(action.paymentType)
        }

        is RefundSplitViewModel.Action.InternetRequiredMessage -> {
            showConnectingDialog()
        }

        is RefundSplitViewModel.Action.PaymentSystemNotAuthorized -> {
            showPaymentSystemNotAuthorizedDialog()
        }

        is RefundSplitViewModel.Action.PaymentTokenExpired -> {
            showPaymentTokenExpiredDialog()
        }

        is RefundSplitViewModel.Action.PaymentSystemSettingsError -> {
            showPaymentSystemSettingsErrorDialog()
        }

        is RefundSplitViewModel.Action.ConfirmPayGateMessage -> {
            showRetryOrCancelDialog()
        }

        is RefundSplitViewModel.Action.ReceiptIsCancelled -> {
            showCallbackDialog(action.onOk)
        }

        is RefundSplitViewModel.Action.ReceiptAlreadyRefunded -> {
            showCallbackConfirmDialog(action.onOk)
        }

        is RefundSplitViewModel.Action.TransactionFailedMsg -> {
            showReasonDialog(action.reason2)
        }

        is RefundSplitViewModel.Action.RetryPaymentDialog -> {
            showPaymentStatusDialog(action.paymentStatus, action.totalReturnedAmount, action.onRetry, action.onCancel)
        }

        is RefundSplitViewModel.Action.InsufficientFundError -> {
            showRefundNoticeDialog()
        }

        is RefundSplitViewModel.Action.TimeOutError -> {
            showTimeOutErrorDialog()
        }

        is RefundSplitViewModel.Action.InvalidParameterError -> {
            showRefundQuestionDialog()
        }

        is RefundSplitViewModel.Action.AmountMismatchError -> {
            showFirstConfirmDialog()
        }

        is RefundSplitViewModel.Action.UnknownError -> {
            showSecondConfirmDialog()
        }

        is RefundSplitViewModel.Action.ExternalUnknownError -> {
            showCancelConfirmDialog()
        }

        is RefundSplitViewModel.Action.TeyaPaymentsAppNotInstalled -> {
            showTeyaAppNotInstalledDialog()
        }

        is RefundSplitViewModel.Action.TeyaPaymentsNotConfigured -> {
            showTeyaNotConfiguredDialog()
        }

        is RefundSplitViewModel.Action.TransactionCanceledError -> {
            showTransactionCanceledDialog()
        }

        is RefundSplitViewModel.Action.PosLinkTransactionCanceledError -> {
            showPosLinkTransactionCanceledDialog()
        }

        is RefundSplitViewModel.Action.UnableToOpenBrowserError -> {
            showToast()
        }

        is RefundSplitViewModel.Action.NotAbleToRefundSdkPayment -> {
            showNotAbleToRefundSdkDialog()
        }

        is RefundSplitViewModel.Action.NotAbleToRefundApiPayment -> {
            showNotAbleToRefundApiDialog()
        }

        is RefundSplitViewModel.Action.TeyaRefundFailedError -> {
            showErrorDialog(action.title, action.message)
        }

        is RefundSplitViewModel.Action.TeyaInvalidGrantError -> {
            showRefundTipsDialog()
        }

        is RefundSplitViewModel.Action.SaRefundWarningMessage -> {
            showWarningsDialog(action.warnings, action.onOk)
        }
        is RefundSplitViewModel.Action.SaRefundErrorMessage -> showErrorList(action.errors)

        is RefundSplitViewModel.Action.SaExpiredCertificate -> {
            showExpiredCertificateDialog()
        }
        is RefundSplitViewModel.Action.SaRevokedCertificate -> {
            showRevokedCertificateDialog()
        }

        is RefundSplitViewModel.Action.SaDeviceNotOnBoarded -> {
            showDeviceNotOnBoardedDialog()
        }

        is RefundSplitViewModel.Action.SaMultipleStandardRatesNotAllowed -> {
            showMultipleStandardRatesDialog()
        }

        is RefundSplitViewModel.Action.EsCustomerTaxNumberInvalid -> {
            showRefundErrorDialog()
        }

        is RefundSplitViewModel.Action.EsTaxConfigurationRequired -> {
            showRefundFailedDialog()
        }

        is RefundSplitViewModel.Action.EsNotAccepted -> {
            showErrorWithMessage(action.message)
        }
        // Matched by equality rather than `is`, so RefundFailedError is a single object.
        RefundSplitViewModel.Action.RefundFailedError -> {
            dialogQueue.enqueue(
                requireContext().showDialog(
                    messageString = getString(R.string.refund_failed_title),
                    messageCharSequence = getString(R.string.refund_failed_message),
                    buttonOneString = getString(R.string.ok),
                )
            )
        }
    }

    private fun applyState(state: RefundSplitViewModel.State) = runWhileUpdating {

        // The adapter type is chosen once per view, from hasTaxRemaining in the first state
        // applied. Later states only resubmit items, so the list keeps its layout even if
        // hasTaxRemaining changes, while the header and total rows below do follow it. A recreated
        // view starts with no adapter, so the choice is made again.
        if (binding.firstList.adapter == null) {

            val adapter: PaymentItemsAdapter = if (state.hasTaxRemaining) {
                DetailedAdapter(
                    context = requireContext(),
                    paymentTypeResources = paymentTypeResources,
                    formatterParser = formatterParser,
                    onItemQuantityChanged = viewModel::onReturnQuantityChanged,
                    onItemWeightChanged = viewModel::onReturnWeightChanged,
                )
            } else {
                CompactAdapter(
                    context = requireContext(),
                    paymentTypeResources = paymentTypeResources,
                    formatterParser = formatterParser,
                    onItemQuantityChanged = viewModel::onReturnQuantityChanged,
                    onItemWeightChanged = viewModel::onReturnWeightChanged,
                )
            }

            binding.firstList.adapter = adapter
            adapter.submitItems(state.items)
        } else {
            (binding.firstList.adapter as? CompactAdapter)?.submitItems(state.items)
            (binding.firstList.adapter as? DetailedAdapter)?.submitItems(state.items)
        }

        // The maximum amount uses different format flags from the remaining amount and tax below.
        binding.labelThree.text = getString(
            R.string.refund_max_amount,
            NumberFormats.format(formatterParser.format(state.maxRefundAmount, false, false))
        )

        if (state.hasTaxRemaining) {
            binding.headerRow.visibility = View.VISIBLE
            binding.labelOne.text = getString(R.string.refund_remaining_amount, formatterParser.format(state.remainingAmount, true, false))
            binding.labelTwo.text = getString(R.string.refund_remaining_tax, formatterParser.format(state.remainingTax, true, false))
            binding.labelFive.visibility = View.GONE
        } else {
            binding.headerRow.visibility = View.GONE
            binding.labelFive.text = getString(
                R.string.refund_total_amount,
                NumberFormats.format(formatterParser.format(state.remainingAmount, true, false))
            )
            binding.labelFive.visibility = View.VISIBLE
        }

        // The button follows canRefund on every state, including while loading.
        binding.actionButton.isEnabled = state.canRefund

        // The loading dialog goes into snackbarQueue, not dialogQueue. Clearing it when loading
        // ends therefore leaves any error or result dialog open.
        if (state.isLoading) {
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
        snackbarQueue.clear()
    }

    private fun showReasonDialog(reason: String) {
        requireContext().showDialog(
            messageString = getString(R.string.transaction_failed_title),
            messageCharSequence = reason,
            buttonOneString = getString(R.string.ok),
        ).disposeWith(dialogQueue)
    }

    /**
     * Confirm calls onRefundClick, while the action button calls onRetryClick. Cancel only
     * dismisses, and the view model is not told.
     */
    private fun showRetryOrCancelDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.refund_payment_title),
            messageCharSequence = getString(R.string.confirm_pay_gate_message),
            buttonOneString = getString(R.string.confirm),
            buttonOneCallback = { viewModel.onRefundClick() },
            buttonTwoString = getString(R.string.cancel),
            onButtonTwoClick = { it.dismiss() },
        ).disposeWith(dialogQueue)
    }

    /**
     * title and message are string resource ids, not text.
     */
    private fun showErrorDialog(title: Int, message: Int) {
        requireContext().showDialog(
            messageString = getString(title),
            messageCharSequence = getString(message),
            buttonOneString = getString(R.string.ok),
        ).disposeWith(dialogQueue)
    }

    private fun showErrorWithMessage(reason: String) {
        requireContext().showDialog(
            messageString = getString(R.string.es_not_accepted_title),
            messageCharSequence = getString(R.string.es_not_accepted_message, reason),
            buttonOneString = getString(R.string.ok),
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

    /**
     * One warning per line. An empty list leaves the placeholder empty. OK runs onOk, which the
     * view model supplies.
     */
    private fun showWarningsDialog(warnings: List<ReceiptRemote.SaInvoicingIssue>, onOk: () -> Unit) {
        requireContext().showDialog(
            messageString = getString(R.string.sa_refund_warning_title),
            messageCharSequence = getString(
                R.string.sa_refund_warnings_message,
                warnings.joinToString(separator = "\n") { it.message }
            ),
            buttonOneString = getString(R.string.ok),
            buttonOneCallback = { onOk() },
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

    /**
     * One error per line. No callback is attached, so closing the dialog reports nothing back.
     */
    private fun showErrorList(errors: List<ReceiptRemote.SaInvoicingIssue>) {
        requireContext().showDialog(
            messageString = getString(R.string.sa_refund_error_title),
            messageCharSequence = getString(
                R.string.sa_refund_errors_message,
                errors.joinToString(separator = "\n") { it.message }
            ),
            buttonOneString = getString(R.string.ok),
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

    private fun showRefundNoticeDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.refund_error_title),
                messageCharSequence = buildNoticeText(),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { viewModel.navigateBack() },
            )
        )
    }

    /**
     * Layout is the message, a blank line, then the hint, with a trailing newline. The
     * StringBuffer is passed on as the CharSequence message.
     */
    private fun buildNoticeText() = StringBuffer().apply {
        append(getString(R.string.insufficient_funds_message, getString(R.string.insufficient_funds_detail))).append('\n')
        append('\n')
        append(getString(R.string.insufficient_funds_hint)).append('\n')
    }

    private fun showConnectingDialog() {
        requireContext().showDialog(
            messageString = null,
            messageCharSequence = getString(R.string.internet_required_message),
            buttonOneString = getString(R.string.ok),
        ).disposeWith(dialogQueue)
    }

    private fun showRefundQuestionDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.refund_error_title),
                messageCharSequence = getString(R.string.invalid_parameter_error_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { viewModel.navigateBack() },
            )
        )
    }

    private fun showProgressDialog() {
        requireContext().showLoadingDialog().disposeWith(snackbarQueue)
    }

    private fun showNotAbleToRefundApiDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.unable_to_refund_title),
                messageCharSequence = getString(R.string.not_able_to_refund_api_payment_message),
                buttonOneString = getString(R.string.ok),
            )
        )
    }

    private fun showNotAbleToRefundSdkDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.unable_to_refund_title),
                messageCharSequence = getString(R.string.not_able_to_refund_sdk_payment_message),
                buttonOneString = getString(R.string.ok),
            )
        )
    }

    private fun showPaymentTypeDialog(paymentType: PaymentType) {
        // Prefers readableName and falls back to the method's display name only when readableName
        // is null.
        val paymentSystemName = paymentType.readableName ?: paymentTypeResources.getDisplayName(paymentType.method)

        requireContext().showDialog(
            messageString = getString(R.string.not_enough_amount_title),
            messageCharSequence = getString(R.string.not_enough_amount_message, paymentSystemName),
            buttonOneString = getString(R.string.ok),
        ).disposeWith(dialogQueue)
    }

    private fun showPaymentSystemNotAuthorizedDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.payment_system_not_authorized_title),
                messageCharSequence = getString(R.string.payment_system_not_authorized_message),
                buttonOneString = getString(R.string.ok),
            )
        )
    }

    private fun showPaymentSystemSettingsErrorDialog() {
        // Same layout as buildNoticeText but without a trailing newline.
        val message = StringBuffer().apply {
            append(getString(R.string.payment_system_settings_error_message)).append('\n')
            append('\n')
            append(getString(R.string.payment_system_settings_error_hint))
        }
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.payment_system_error_title),
                messageCharSequence = message,
                buttonOneString = getString(R.string.ok),
            )
        )
    }

    private fun showPaymentTokenExpiredDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.payment_system_error_title),
                messageCharSequence = getString(R.string.payment_token_expired_message),
                buttonOneString = getString(R.string.ok),
            )
        )
    }

    /**
     * Same title, text and back navigation as showSecondConfirmDialog, so AmountMismatchError and
     * UnknownError look identical to the user.
     */
    private fun showFirstConfirmDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.refund_error_title),
                messageCharSequence = getString(R.string.refund_error_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { viewModel.navigateBack() }
            )
        )
    }

    private fun showSecondConfirmDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.refund_error_title),
                messageCharSequence = getString(R.string.refund_error_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { viewModel.navigateBack() }
            )
        )
    }

    private fun showTransactionCanceledDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.refund_payment_title),
            messageCharSequence = getString(R.string.transaction_canceled_message),
            buttonOneString = getString(R.string.ok),
        ).disposeWith(dialogQueue)
    }

    private fun showPosLinkTransactionCanceledDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.pos_link_transaction_canceled_title),
            messageCharSequence = getString(R.string.pos_link_transaction_canceled_message),
            buttonOneString = getString(R.string.ok),
            buttonOneCallback = { viewModel.navigateBack() },
        ).disposeWith(dialogQueue)
    }

    private fun showRefundErrorDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.es_customer_tax_number_invalid_title),
            messageCharSequence = getString(R.string.es_customer_tax_number_invalid_message),
            buttonOneString = getString(R.string.ok),
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

    private fun showRefundFailedDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.es_tax_configuration_required_title),
            messageCharSequence = getString(R.string.es_tax_configuration_required_message),
            buttonOneString = getString(R.string.ok),
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

    /**
     * OK goes through onBackClick, the same path as the back icon, rather than navigateBack.
     */
    private fun showTeyaAppNotInstalledDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = null,
                messageCharSequence = getString(R.string.teya_app_not_installed_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { viewModel.onBackClick() },
            )
        )
    }

    private fun showTeyaNotConfiguredDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = null,
                messageCharSequence = getString(R.string.teya_not_configured_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { viewModel.onBackClick() },
            )
        )
    }

    private fun showCancelConfirmDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = null,
                messageCharSequence = getString(R.string.external_unknown_error_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { viewModel.navigateBack() }
            )
        )
    }

    /**
     * What OK does is left to the onOk supplied with the action.
     */
    private fun showCallbackConfirmDialog(onOk: () -> Unit) {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = null,
                messageCharSequence = getString(R.string.receipt_already_refunded_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { onOk() },
            )
        )
    }

    private fun showTimeOutErrorDialog() {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.refund_error_title),
                messageCharSequence = getString(R.string.time_out_error_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { viewModel.navigateBack() },
            )
        )
    }

    private fun showCallbackDialog(onOk: () -> Unit) {
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = null,
                messageCharSequence = getString(R.string.receipt_is_cancelled_message),
                buttonOneString = getString(R.string.ok),
                buttonOneCallback = { onOk() },
            )
        )
    }

    private fun showRefundTipsDialog() {
        // getText keeps styled spans from the string resource, which getString would strip. The
        // view model is told through onDismiss rather than a button callback, so it is notified
        // however the dialog closes.
        dialogQueue.enqueue(
            requireContext().showDialog(
                messageString = getString(R.string.unable_to_refund_title),
                messageCharSequence = getText(R.string.teya_invalid_grant_message),
                buttonOneString = getString(R.string.ok),
                onDismiss = { viewModel.onInvalidGrantDialogDismissed() },
            )
        )
    }

    /**
     * Each (amount, status) pair becomes one line, joined with "\n". Two entries give two lines,
     * followed by the formatted total. Retry and cancel are both handed back to the caller.
     */
    private fun showPaymentStatusDialog(
        paymentStatus: List<Pair<Long, PaymentRefundStatus>>,
        totalReturnedAmount: Long,
        onRetry: () -> Unit,
        onCancel: () -> Unit
    ) {
        requireContext().showDialog(
            messageString = getString(R.string.refund_payment_status_title),
            messageCharSequence = getString(
                R.string.refund_payment_status_message,
                paymentStatus.map { (amount, status) -> formatRefundStatus(amount, status) }.joinToString("\n"),
                formatterParser.formatAmount(totalReturnedAmount)
            ),
            buttonOneString = getString(R.string.retry),
            buttonOneCallback = { onRetry() },
            buttonTwoString = getString(R.string.cancel),
            onButtonTwoClick = { onCancel() },
        ).disposeWith(dialogQueue)
    }

    /**
     * This `when` has no else branch, so a new PaymentRefundStatus value must get its own string
     * here.
     */
    private fun formatRefundStatus(amount: Long, status: PaymentRefundStatus): String {
        val formattedAmount = formatterParser.formatAmount(amount)
        return when (status) {
            PaymentRefundStatus.OK -> getString(R.string.refund_status_ok, formattedAmount)
            PaymentRefundStatus.FAILED -> getString(R.string.refund_status_failed, formattedAmount)
            PaymentRefundStatus.INTERRUPTED -> getString(R.string.refund_status_interrupted, formattedAmount)
        }
    }

    private fun setupViews() = with(binding) {
        // This clears the view's own Animation. The RecyclerView item animator is a separate
        // property and is not changed here.
        firstList.animation = null
        firstList.layoutManager = LinearLayoutManager(firstList.context, RecyclerView.VERTICAL, false)

        icon.setOnClickListener {
            viewModel.onBackClick()
        }

        // Analytics fire on every tap, before the view model call and whatever its outcome.
        actionButton.setOnClickListener {
            AnalyticsHub.emit(AnalyticsEvent.RECEIPT_REFUNDED)
            MixpanelHub.track(MixpanelEvent.RECEIPT_REFUNDED)
            viewModel.onRetryClick()
        }
    }

    private fun showDeviceNotOnBoardedDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.sa_device_not_onboarded_title),
            messageCharSequence = getString(R.string.sa_device_not_onboarded_message),
            buttonOneString = getString(R.string.ok),
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

    private fun showExpiredCertificateDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.sa_certificate_error_title),
            messageCharSequence = getString(R.string.sa_expired_certificate_message),
            buttonOneString = getString(R.string.ok),
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

    private fun showRevokedCertificateDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.sa_certificate_error_title),
            messageCharSequence = getString(R.string.sa_revoked_certificate_message),
            buttonOneString = getString(R.string.ok),
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

    /**
     * Built on the application context. This is a toast, so nothing is registered in dialogQueue.
     */
    private fun showToast() {
        AppToast.makeText(
            requireContext().applicationContext,
            R.string.unable_to_open_browser_message,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showMultipleStandardRatesDialog() {
        requireContext().showDialog(
            messageString = getString(R.string.sa_refund_error_title),
            messageCharSequence = getString(R.string.sa_multiple_standard_rates_message),
            buttonOneString = getString(R.string.ok),
            isCancellable = true,
        ).disposeWith(dialogQueue)
    }

}
