/*
 * Shows a receipt's refund split screen: a list of refundable items, the total, and either
 * returned and remaining amounts or a single partial amount. It also turns one-shot view-model
 * actions into alert dialogs or a toast. Clicks, item selection and dialog buttons go to
 * RefundSplitViewModel, and the fragment only mirrors its State and Action streams. Dependencies
 * are injected at construction, views are wired in onBindingCreated, and both streams are
 * collected from onCreate while the fragment is at least started. Two AlertHolder instances keep
 * the current alert apart from the progress dialog, so hiding progress leaves an alert open, and
 * both are dismissed when the view is destroyed.
 */
package com.valsalia.presentantion.receipt_archive.refund

import adapters.FullRefundAdapter
import adapters.PartialRefundAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.presentantion.core.AlertHolder
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogUtils
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.Toaster
import com.valsalia.presentantion.core.buildAlertDialog
import com.valsalia.presentantion.core.buildProgressDialog
import com.valsalia.presentantion.belrorio.refund.RefundSplitViewModel.Action
import com.valsalia.presentantion.belrorio.refund.RefundSplitViewModel.State
import components.ComponentLookup
import databinding.RefundSplitBinding
import di.RefundComponent
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.BackPressHandler
import payments.PaymentType
import res.StringIds
import status.PaymentStatus
import app.ui.support.AmountFormatter

class RefundSplitFragment : BaseFragment<RefundSplitBinding>(), BackPressHandler {

    /**
     * Injection runs in the constructor, before onCreate and before the binding exists, so
     * paymentTypeResources and formatterParser are set before any adapter or amount text needs
     * them.
     */
    init {
        (ComponentLookup.get(RefundComponent::class) as RefundComponent).inject(this)
    }

    /**
     * The factory comes from the same RefundComponent lookup as the injection; viewModels creates
     * the view model lazily on first access and keeps it across configuration changes of this
     * fragment.
     */
    private val viewModel: RefundSplitViewModel by viewModels {
        (ComponentLookup.get(RefundComponent::class) as RefundComponent).viewModelFactory()
    }

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Holds the alert currently shown for an Action; every alert path hands its dialog to this
     * holder.
     */
    private val dialogHolder = AlertHolder()
    /**
     * Separate from dialogHolder, so showProgress and hideProgress never touch an alert that an
     * Action opened.
     */
    private val progressHolder = AlertHolder()

    // Set while a state is being applied to the views.
    private var isRendering = false

    /**
     * Always returns true, so the back press is consumed here and the view model decides whether
     * to leave, ask for confirmation or do nothing; the back button in setupViews takes the same
     * route.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBack()
        return true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefundSplitBinding = RefundSplitBinding.inflate(inflater, container, false)

    /**
     * Runs each time a binding is created, so views are rewired and the screen-view event is
     * tracked again after every view recreation, not only once per fragment instance.
     */
    override fun onBindingCreated(binding: RefundSplitBinding) {
        super.onBindingCreated(binding)
        setupViews()
        AnalyticsTracker.track(
            AnalyticsEvent.SCREEN_VIEW_POS,
            mapOf(AnalyticsKey.EVENT_TYPE to "Receipts/Edit tips of refunded receipt dialog")
        )
    }

    /**
     * Collection starts in onCreate but is bounded by repeatOnLifecycle: both collectors are
     * cancelled when the fragment drops below STARTED and relaunched when it starts again, so
     * applyState and applyAction only run while the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // State and actions are collected in two child coroutines so a slow or blocked
                // stream does not hold up the other.
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.actions.collectLatest(::applyAction) }
            }
        }
    }

    /**
     * Closing both holders here keeps dialogs built from this view's context from outliving it; a
     * later state or action after recreation builds fresh dialogs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialogHolder.dismiss()
        progressHolder.dismiss()
    }

    /**
     * Removing the layout animation and using a plain vertical linear layout keeps list updates
     * from animating the whole recycler each time applyState pushes new items.
     */
    private fun setupViews() {
        binding.itemsRecycler.apply {
            animation = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        binding.backButton.setOnClickListener {
            viewModel.onBack()
        }
        // Analytics for the refund are logged on the tap itself, before the view model has checked
        // or carried out the refund, so they count attempts rather than completed refunds.
        binding.confirmButton.setOnClickListener {
            Analytics.logScreen(AnalyticsScreen.RECEIPT_REFUNDED)
            AnalyticsTracker.track(AnalyticsEvent.RECEIPT_REFUNDED)
            viewModel.onConfirmRefund()
        }
    }

    /**
     * Applies one full State to the views: the list, the amount texts, the confirm button and the
     * progress dialog, so each call fully overwrites what the previous state showed.
     */
    private fun applyState(state: State) {
        isRendering = true
        val adapter = binding.itemsRecycler.adapter
        // The adapter kind is chosen only once, from the first state that arrives: if that state
        // has isFullRefund true, a FullRefundAdapter is kept for the life of the view even if
        // later states flip the flag, and only the items and texts change afterwards.
        if (adapter == null) {
            val newAdapter = if (state.isFullRefund) {
                FullRefundAdapter(
                    context = requireContext(),
                    paymentTypeResources = paymentTypeResources,
                    formatterParser = formatterParser,
                    onSelect = { viewModel.onItemSelected(it) },
                    onDeselect = { viewModel.onItemDeselected(it) }
                )
            } else {
                PartialRefundAdapter(
                    context = requireContext(),
                    paymentTypeResources = paymentTypeResources,
                    formatterParser = formatterParser,
                    onSelect = { viewModel.onItemSelected(it) },
                    onDeselect = { viewModel.onItemDeselected(it) }
                )
            }
            binding.itemsRecycler.adapter = newAdapter
            newAdapter.setItems(state.items)
        } else {
            // Later states only replace the items; an adapter of any other type is left untouched,
            // so setting a different adapter elsewhere would stop item updates from this path.
            when (adapter) {
                is PartialRefundAdapter -> adapter.setItems(state.items)
                is FullRefundAdapter -> adapter.setItems(state.items)
            }
        }
        // The total is formatted without brackets and then passed through AmountFormatter before
        // being inserted into totalAmountFormat, unlike the returned and remaining amounts below,
        // which keep the brackets from formatAmount.
        binding.totalText.text = getString(
            StringIds.totalAmountFormat,
            AmountFormatter.format(
                formatterParser.formatAmount(state.totalAmount, withBrackets = false, withTips = false)
            )
        )
        // In full-refund mode the returned and remaining amounts are shown in the fullRefundInfo
        // block and partialText is hidden; in partial mode only partialText is shown. Each branch
        // sets both sides, so the screen never shows both blocks at once.
        if (state.isFullRefund) {
            binding.fullRefundInfo.isVisible = true
            binding.returnedText.text = getString(
                StringIds.returnedAmountFormat,
                formatterParser.formatAmount(state.returnedAmount, withBrackets = true, withTips = false)
            )
            binding.remainingText.text = getString(
                StringIds.remainingAmountFormat,
                formatterParser.formatAmount(state.remainingAmount, withBrackets = true, withTips = false)
            )
            binding.partialText.isVisible = false
        } else {
            binding.fullRefundInfo.isVisible = false
            // The partial amount is bracketed like the full-refund amounts, but also goes through
            // AmountFormatter, as the total does.
            binding.partialText.text = getString(
                StringIds.partialAmountFormat,
                AmountFormatter.format(
                    formatterParser.formatAmount(state.returnedAmount, withBrackets = true, withTips = false)
                )
            )
            binding.partialText.isVisible = true
        }
        // Enabling follows canConfirm from the view model only; the click handler does not check
        // it again.
        binding.confirmButton.isEnabled = state.canConfirm
        // Every state with isLoading set builds a new progress dialog and passes it to
        // progressHolder, so repeated loading states rely on AlertHolder and DialogUtils to handle
        // a dialog that is already showing; a state with isLoading false closes it.
        if (state.isLoading) showProgress() else hideProgress()
        isRendering = false
    }

    /**
     * Maps each Action to exactly one dialog or toast. Callbacks carried by an action, such as
     * onOk, onRetry or onCancel, are passed to the dialog unchanged, while actions without them
     * call back into the view model directly from their own dialog.
     */
    private fun applyAction(action: Action) {
        when (action) {
            is Action.ShowSaveConfirm -> showSaveConfirm(action.onOk)
            is Action.ShowDiscardConfirm -> showDiscardConfirm(action.onOk)
            is Action.ShowPaymentStatuses -> showPaymentStatuses(
                action.paymentStatuses,
                action.totalReturnedAmount,
                action.onRetry,
                action.onCancel
            )

            Action.ShowRefundConfirm -> showRefundConfirm()
            Action.ShowReturnConfirm -> showReturnConfirm()
            Action.ShowCancelConfirm -> showCancelConfirm()
            Action.ShowRefundFailedConfirm -> showRefundFailedConfirm()
            Action.ShowDeleteItems -> showDeleteItems()
            Action.ShowRefundBlocked -> showRefundBlocked()
            Action.ShowInvalidAmount -> showInvalidAmount()
            Action.ShowMissingConfirm -> showMissingConfirm()
            Action.ShowUnknownRefund -> showUnknownRefund()
            Action.ShowReceiptPreview -> showReceiptPreview()
            Action.ShowReturnInfo -> showReturnInfo()
            Action.ShowReturnNotAllowed -> showReturnNotAllowed()
            Action.ShowUnknownError -> showUnknownError()
            Action.ShowUnknownStatus -> showUnknownStatus()
            Action.ShowDuplicate -> showDuplicate()
            Action.ShowPaymentError -> showPaymentError()
            Action.ShowRefundUnavailable -> showRefundUnavailable()
            Action.ShowNotAllowed -> showNotAllowed()
            Action.ShowMissingReceipt -> showMissingReceipt()
            Action.ShowNotFound -> showNotFound()
            is Action.ShowPaymentType -> showPaymentType(action.paymentType)
            is Action.ShowErrorReason -> showErrorReason(action.reason)
            is Action.ShowWarnings -> showWarnings(action.warnings, action.onOk)
            is Action.ShowErrors -> showErrors(action.errors)
            is Action.ShowErrorMessage -> showErrorMessage(action.message)
            Action.ShowGenericFailure -> showGenericFailure()
            Action.ShowError -> showError()
            Action.ShowSaved -> showSaved()
            Action.ShowToast -> showToast()
            is Action.ShowMessage -> showMessage(action.title, action.message)
            Action.ShowResetConfirm -> showResetConfirm()
        }
    }

    /**
     * Takes string resource ids rather than text, so the view model can choose any title and
     * message pair without the fragment adding a dedicated case.
     */
    private fun showMessage(@StringRes title: Int, @StringRes message: Int) {
        val alert = requireContext().buildAlertDialog(
            title = getString(title),
            message = getString(message),
            positiveText = getString(StringIds.ok)
        )
        DialogUtils.show(alert, dialogHolder)
    }

    /**
     * Informational dialogs such as this one have only an OK button with no callback, so
     * dismissing them sends nothing back to the view model.
     */
    private fun showMissingReceipt() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.missingTitle),
                message = getString(StringIds.missingReceiptMessage),
                positiveText = getString(StringIds.ok)
            )
        )
    }

    private fun showMissingConfirm() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.missingTitle),
                message = getString(StringIds.missingConfirmMessage),
                positiveText = getString(StringIds.ok)
            )
        )
    }

    /**
     * The save and discard confirmations run the action's own onOk on the positive button, so what
     * happens next is decided by the code that emitted the action, not by this fragment.
     */
    private fun showSaveConfirm(onOk: () -> Unit) {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = null,
                message = getString(StringIds.saveConfirmMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { onOk() }
            )
        )
    }

    private fun showDiscardConfirm(onOk: () -> Unit) {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = null,
                message = getString(StringIds.discardConfirmMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { onOk() }
            )
        )
    }

    /**
     * Confirm-style dialogs such as this one report the positive button through
     * viewModel.onAcknowledged, which is what lets the view model move on after the user confirms.
     */
    private fun showResetConfirm() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.confirmTitle),
                message = getString(StringIds.resetConfirmMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onAcknowledged() }
            )
        )
    }

    private fun showNotFound() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.missingTitle),
                message = getString(StringIds.notFoundMessage),
                positiveText = getString(StringIds.ok)
            )
        )
    }

    private fun showNotAllowed() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.notAllowedTitle),
                message = getString(StringIds.notAllowedMessage),
                positiveText = getString(StringIds.ok)
            )
        )
    }

    private fun showRefundBlocked() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.refundBlockedTitle),
                message = getString(StringIds.refundBlockedMessage),
                positiveText = getString(StringIds.ok)
            ),
            dialogHolder
        )
    }

    private fun showReturnNotAllowed() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.returnTitle),
                message = getString(StringIds.returnNotAllowedMessage),
                positiveText = getString(StringIds.ok)
            )
        )
    }

    /**
     * The message is built as the info text, an empty line, then the note; with info "A" and note
     * "B" the dialog shows "A\n\nB".
     */
    private fun showReturnInfo() {
        val message = buildString {
            append(getString(StringIds.returnInfoMessage)).append("\n")
            append("\n")
            append(getString(StringIds.returnInfoNote))
        }
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.returnTitle),
                message = message,
                positiveText = getString(StringIds.ok)
            )
        )
    }

    private fun showReceiptPreview() {
        val message = buildString {
            // The preview text is produced by inserting receiptPreviewArgument into
            // receiptPreviewFormat, followed by a blank line and the note, which also ends with a
            // newline.
            append(getString(StringIds.receiptPreviewFormat, getString(StringIds.receiptPreviewArgument))).append("\n")
            append("\n")
            append(getString(StringIds.receiptPreviewNote)).append("\n")
        }
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.confirmTitle),
                message = message,
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onAcknowledged() }
            )
        )
    }

    private fun showReturnConfirm() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.confirmTitle),
                message = getString(StringIds.returnConfirmMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onAcknowledged() }
            )
        )
    }

    private fun showCancelConfirm() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.confirmTitle),
                message = getString(StringIds.cancelConfirmMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onAcknowledged() }
            )
        )
    }

    private fun showRefundFailedConfirm() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.confirmTitle),
                message = getString(StringIds.cancelConfirmMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onAcknowledged() }
            )
        )
    }

    /**
     * Here and in showInvalidAmount the positive button calls viewModel.onBack, so confirming
     * takes the same route as a back press instead of acknowledging.
     */
    private fun showDeleteItems() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = null,
                message = getString(StringIds.deleteItemsMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onBack() }
            )
        )
    }

    private fun showInvalidAmount() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = null,
                message = getString(StringIds.invalidAmountMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onBack() }
            )
        )
    }

    private fun showUnknownRefund() {
        dialogHolder.show(
            requireContext().buildAlertDialog(
                title = null,
                message = getString(StringIds.unknownRefundMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onAcknowledged() }
            )
        )
    }

    private fun showError() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.refundAlertTitle),
                message = getString(StringIds.errorMessage),
                positiveText = getString(StringIds.ok)
            ),
            dialogHolder
        )
    }

    /**
     * The failure and error dialogs from here down pass cancelable = true, so they can also be
     * closed without pressing OK; no callback runs in either case.
     */
    private fun showGenericFailure() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.failureTitle),
                message = getString(StringIds.genericFailureMessage),
                positiveText = getString(StringIds.ok),
                cancelable = true
            ),
            dialogHolder
        )
    }

    /**
     * The reason text is inserted into errorMessageFormat, whereas showErrorReason shows a reason
     * as the whole message.
     */
    private fun showErrorMessage(reason: String) {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.errorMessageTitle),
                message = getString(StringIds.errorMessageFormat, reason),
                positiveText = getString(StringIds.ok),
                cancelable = true
            ),
            dialogHolder
        )
    }

    private fun showRefundUnavailable() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.failureTitle),
                message = getString(StringIds.refundUnavailableMessage),
                positiveText = getString(StringIds.ok),
                cancelable = true
            ),
            dialogHolder
        )
    }

    private fun showUnknownStatus() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.unknownStatusTitle),
                message = getString(StringIds.unknownStatusMessage),
                positiveText = getString(StringIds.ok),
                cancelable = true
            ),
            dialogHolder
        )
    }

    private fun showUnknownError() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.unknownErrorTitle),
                message = getString(StringIds.unknownErrorMessage),
                positiveText = getString(StringIds.ok),
                cancelable = true
            ),
            dialogHolder
        )
    }

    private fun showDuplicate() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.duplicateTitle),
                message = getString(StringIds.duplicateMessage),
                positiveText = getString(StringIds.ok),
                cancelable = true
            ),
            dialogHolder
        )
    }

    private fun showPaymentError() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.paymentErrorTitle),
                message = getString(StringIds.paymentErrorMessage),
                positiveText = getString(StringIds.ok),
                cancelable = true
            ),
            dialogHolder
        )
    }

    /**
     * Each problem's message goes on its own line inside errorsMessage; problems "A" and "B" give
     * "A\nB", and an empty list inserts an empty string.
     */
    private fun showErrors(errors: List<ReceiptRemote.Problem>) {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.paymentErrorTitle),
                message = getString(StringIds.errorsMessage, errors.joinToString("\n") { it.message }),
                positiveText = getString(StringIds.ok),
                cancelable = true
            ),
            dialogHolder
        )
    }

    /**
     * Warnings are listed one per line like errors, but OK runs the action's onOk, so the flow can
     * go on after the user has seen them; closing the dialog by cancelling does not call it.
     */
    private fun showWarnings(warnings: List<ReceiptRemote.Problem>, onOk: () -> Unit) {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.warningsTitle),
                message = getString(StringIds.warningsMessage, warnings.joinToString("\n") { it.message }),
                positiveText = getString(StringIds.ok),
                onPositive = { onOk() },
                cancelable = true
            ),
            dialogHolder
        )
    }

    /**
     * The saved dialog reports OK through onAcknowledged, so the view model learns that the user
     * has seen the result.
     */
    private fun showSaved() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.savedTitle),
                message = getString(StringIds.savedMessage),
                positiveText = getString(StringIds.ok),
                onPositive = { viewModel.onAcknowledged() }
            ),
            dialogHolder
        )
    }

    /**
     * The application context is used so the toast does not hold a reference to the activity.
     */
    private fun showToast() {
        Toaster.makeText(requireContext().applicationContext, StringIds.toastMessage, Toast.LENGTH_SHORT).show()
    }

    private fun showErrorReason(reason: String) {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.errorReasonTitle),
                message = reason,
                positiveText = getString(StringIds.ok)
            ),
            dialogHolder
        )
    }

    /**
     * A payment type's own name wins; only when it is null is a label looked up from
     * paymentTypeResources by its type, and the result is inserted into paymentTypeMessage under
     * the refund-blocked title.
     */
    private fun showPaymentType(paymentType: PaymentType) {
        val message = paymentType.name ?: paymentTypeResources.labelFor(paymentType.type)
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.refundBlockedTitle),
                message = getString(StringIds.paymentTypeMessage, message),
                positiveText = getString(StringIds.ok)
            ),
            dialogHolder
        )
    }

    /**
     * Lists each payment's amount and outcome with the total returned amount and offers retry or
     * cancel; both buttons only call the action's callbacks, leaving the next step to the view
     * model.
     */
    private fun showPaymentStatuses(
        paymentStatuses: List<Pair<Long, PaymentStatus>>,
        totalReturnedAmount: Long,
        onRetry: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Pairs hold the amount first and the status second; [(500, OK), (300, FAILED)] becomes
        // two lines, the OK text with 500 formatted and the failed text with 300 formatted, joined
        // by a newline.
        val statusText = paymentStatuses.joinToString("\n") { (amount, status) ->
            paymentStatusText(amount, status)
        }
        // Uses formatAmount with its default options, unlike applyState, which always passes
        // withBrackets and withTips explicitly.
        val totalText = formatterParser.formatAmount(totalReturnedAmount)
        val dialog = requireContext().buildAlertDialog(
            title = getString(StringIds.paymentStatusesTitle),
            message = getString(StringIds.paymentStatusesMessage, statusText, totalText),
            positiveText = getString(StringIds.retry),
            onPositive = { onRetry() },
            negativeText = getString(StringIds.cancel),
            onNegative = { onCancel() }
        )
        DialogUtils.show(dialog, dialogHolder)
    }

    private fun paymentStatusText(amount: Long, status: PaymentStatus): String {
        val amountText = formatterParser.formatAmount(amount)
        // The when is used as an expression with no else branch, so it must cover every
        // PaymentStatus value; adding one to PaymentStatus stops this from compiling until a
        // string is chosen for it.
        return when (status) {
            PaymentStatus.OK -> getString(StringIds.paymentStatusOk, amountText)
            PaymentStatus.FAILED -> getString(StringIds.paymentStatusFailed, amountText)
            PaymentStatus.INTERRUPTED -> getString(StringIds.paymentStatusInterrupted, amountText)
        }
    }

    private fun showProgress() {
        DialogUtils.show(
            requireContext().buildProgressDialog(),
            progressHolder
        )
    }

    private fun hideProgress() {
        progressHolder.dismiss()
    }

    /**
     * The positive button reports through viewModel.onDiscardConfirmed, while the negative button
     * only dismisses the dialog and tells the view model nothing.
     */
    private fun showRefundConfirm() {
        DialogUtils.show(
            requireContext().buildAlertDialog(
                title = getString(StringIds.refundAlertTitle),
                message = getString(StringIds.refundConfirmMessage),
                positiveText = getString(StringIds.refundConfirmPositive),
                negativeText = getString(StringIds.cancel),
                onPositive = { viewModel.onDiscardConfirmed() },
                onNegative = { it.dismiss() }
            ),
            dialogHolder
        )
    }

}
