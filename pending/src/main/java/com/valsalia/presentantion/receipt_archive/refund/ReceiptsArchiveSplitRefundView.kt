/*
 * Shows a receipt's payment lines for a split refund, lets the user edit refund and tip amounts
 * per line, and shows whatever dialogs RefundPresenter asks for through the ReceiptsArchiveView
 * interface. Dependencies are injected while the layout is inflated, before any listener can fire.
 * User input (back, refund button, amount and tip edits in the list adapter) goes to the
 * presenter, which answers by calling the show methods here. Dialogs are kept in two
 * DialogDisposer holders, one for the loading spinner and one for everything else. Both are
 * cleared on window detach, just before the presenter is detached.
 */
package com.valsalia.presentantion.receipt_archive.refund

import app.refund.ui.PaymentItemsAdapter
import adapters.SimplePaymentItemsAdapter
import adapters.TipsPaymentItemsAdapter
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.ToastFactory
import com.valsalia.presentantion.core.createFiresideChatDialog
import com.valsalia.presentantion.core.createPersonalizationLoaderDialog
import com.valsalia.presentantion.core.showPosDialog
import com.valsalia.presentantion.core.showQueue
import com.valsalia.presentantion.core.showReceiptsDisputeDialog
import com.valsalia.presentantion.core.showReceiptsDisputeExitDialog
import databinding.ViewReceiptsArchiveSplitRefundBinding
import domain.PaymentTypeModel.Payment.ReceiptItem
import entities.PaymentType
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject
import presenters.RefundPresenter
import res.StringResIds
import app.ui.support.AmountFormatter

/**
 * The three-argument constructor with defaults lets the view be created both from code and from
 * XML inflation, as a LinearLayout that hosts the inflated layout.
 */
class ReceiptsArchiveSplitRefundView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ReceiptsArchiveView {

    /**
     * These lateinit fields have no initializer and are filled by the inject call inside the
     * binding's apply block. Any code that reads them before the binding property is initialized
     * would throw UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: RefundPresenter
    @Inject lateinit var formatterParser: FormatterParser
    @Inject lateinit var paymentTypeResources: PaymentTypeResources

    /**
     * Loading spinners are kept apart from message dialogs so that hideLoading can dismiss only
     * the spinner and leave any queued messages open.
     */
    private val loadingDialogs = DialogDisposer()
    private val dialogQueue = DialogDisposer()
    /**
     * Inflating with attachToParent set to true adds the layout as a child of this LinearLayout.
     * The apply block then injects dependencies, sets up the list and wires the buttons in one
     * step during construction.
     */
    private val binding = ViewReceiptsArchiveSplitRefundBinding.inflate(LayoutInflater.from(context), this, true).apply {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this@ReceiptsArchiveSplitRefundView)
        recyclerPayments.apply {
            animation = null
            // The layout manager gives a vertical, non-reversed list of payment lines. The adapter
            // itself is not set here; showReceiptItems creates it later.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        buttonBack.setOnClickListener { presenter.onBack() }
        // The analytics events are logged before the presenter is told, so they are sent even if
        // the presenter then shows an error. setIsRefundButtonEnabled controls whether this
        // listener can be reached at all.
        buttonRefund.setOnClickListener {
            // The refund is reported to both analytics trackers
            EventLogger.logEvent(EventName.RECEIPT_REFUNDED)
            AnalyticsTracker.track(AnalyticsEvent.RECEIPT_REFUNDED)
            presenter.onRefund()
        }
    }

    /**
     * Builds one result line per payment by choosing a string resource from the status and
     * inserting the formatted amount. For example, (1500, FAILED) selects the cancel-line resource
     * with the formatted 1500. The when has no else branch, so it must cover every PaymentStatus
     * value to compile.
     */
    private fun formatPaymentStatus(amount: Long, status: ReceiptsArchiveView.PaymentStatus): String {
        return when (status) {
            ReceiptsArchiveView.PaymentStatus.OK -> resources.getString(StringResIds.refund_receipts_dialog_refund_line_success, formatterParser.formatAmount(amount))
            ReceiptsArchiveView.PaymentStatus.FAILED -> resources.getString(StringResIds.refund_receipts_dialog_refund_line_cancel, formatterParser.formatAmount(amount))
            ReceiptsArchiveView.PaymentStatus.INTERRUPTED -> resources.getString(StringResIds.refund_receipts_dialog_refund_line_error, formatterParser.formatAmount(amount))
        }
    }

    override fun showInfoDialog() {
        dialogQueue.add(
            context.showPosDialog(StringResIds.receipt_refund_split_pay_dialog_title, StringResIds.refund_receipts_dialog_split_pay_message) { }
        )
    }

    override fun showNetworkError() {
        val title = resources.getString(StringResIds.dialog_error_network_error_title)
        val message = resources.getString(StringResIds.dialog_error_network_error_message)
        dialogQueue.add(context.showReceiptsDisputeDialog(title, message) { })
    }

    override fun showErrorMessage() {
        val title = resources.getString(StringResIds.dialog_error_network_error_title)
        val message = resources.getString(StringResIds.warning_payment_error)
        dialogQueue.add(context.showReceiptsDisputeDialog(title, message) { })
    }

    override fun showErrorDialog(title: Int, message: Int) {
        val titleMsg = resources.getString(title)
        val messageMsg = resources.getString(message)
        // Unlike most dialogs here, this one is passed to showQueue on the dialog queue instead of
        // being added with add.
        context.showReceiptsDisputeDialog(titleMsg, messageMsg) { }.showQueue(dialogQueue)
    }

    override fun showRemoveConfirmation() {
        val message = context.getString(StringResIds.remove_receipts_dialog_message)
        // This dialog has no title. Several dialogs in this view use presenter.onDialogConfirmed
        // as their confirm action, so the call itself does not say which dialog was confirmed.
        dialogQueue.add(context.showReceiptsDisputeDialog(null, message) { presenter.onDialogConfirmed() })
    }

    override fun showDeleteDialog() {
        val title = resources.getString(StringResIds.dialog_title_confirm)
        val message = resources.getString(StringResIds.receipt_delete_disallowed_for_linked)
        dialogQueue.add(context.showReceiptsDisputeDialog(title, message) { presenter.onDialogConfirmed() })
    }

    override fun showNoTipsDialog() {
        val title = resources.getString(StringResIds.dialog_title_confirm)
        val message = resources.getString(StringResIds.tips_edit_disallowed_for_linked)
        dialogQueue.add(context.showReceiptsDisputeDialog(title, message) { presenter.onDialogConfirmed() })
    }

    override fun showTipsDialog() {
        val title = resources.getString(StringResIds.dialog_title_confirm)
        val message = resources.getString(StringResIds.tips_edit_disallowed_for_linked)
        dialogQueue.add(context.showReceiptsDisputeDialog(title, message) { presenter.onDialogConfirmed() })
    }

    override fun showConfirmRefund() {
        dialogQueue.add(
            context.showPosDialog(StringResIds.refund_receipts_dialog_full_refund_title, StringResIds.refund_receipts_dialog_full_refund_message) { }
        )
    }

    override fun showRefundConfirmation() {
        // The message is built as a line stating that the total covers all payments, a blank line,
        // the refund message, and a trailing newline. The buffer is passed straight to the dialog
        // as its message.
        val sb = StringBuffer()
        sb.append(context.getString(StringResIds.refund_receipts_dialog_refund_total_message, context.getString(StringResIds.refund_all_payments)))
        sb.append('\n')
        sb.append('\n')
        sb.append(context.getString(StringResIds.refund_receipts_dialog_refund_message))
        sb.append('\n')
        dialogQueue.add(
            context.showReceiptsDisputeDialog(resources.getString(StringResIds.dialog_title_confirm), sb) { presenter.onDialogConfirmed() }
        )
    }

    override fun showExitDialog() {
        // The first callback only dismisses the dialog it is given. The second forwards the exit
        // decision to the presenter.
        context.showReceiptsDisputeExitDialog(
                context.getString(StringResIds.receipts_dispute_exit_dialog_title),
                context.getString(StringResIds.receipts_dispute_exit_dialog_message),
                { it.dismiss() },
                { presenter.onExitConfirmed() }
        ).showQueue(dialogQueue)
    }

    /**
     * The caller supplies the action that runs on OK, unlike the dialogs that always call back
     * into the presenter.
     */
    override fun showOkDialog(onOk: () -> Unit) {
        dialogQueue.add(context.showPosDialog(null, StringResIds.select_payment_has_been_done_now) { onOk() })
    }

    override fun showReasonDialog(reason: String) {
        context.showReceiptsDisputeDialog(context.getString(StringResIds.refund_receipts_dialog_reason_title), reason) { }.showQueue(dialogQueue)
    }

    override fun showRefundResult(
            paymentStatus: List<Pair<Long, ReceiptsArchiveView.PaymentStatus>>,
            totalReturnedAmount: Long,
            onRetry: () -> Unit,
            onCancel: () -> Unit
    ) {
        // Each (amount, status) pair becomes one line, and the lines are joined with newlines. For
        // example, [(1500, OK), (500, INTERRUPTED)] gives a success line and then an error line.
        // The total is formatted separately into the same message resource.
        val statuses = paymentStatus.map { (amount, status) -> formatPaymentStatus(amount, status) }.joinToString("\n")
        val title = resources.getString(StringResIds.refund_receipts_dialog_refund_title)
        val message = resources.getString(StringResIds.refund_receipts_dialog_refund_message_v2, statuses, formatterParser.formatAmount(totalReturnedAmount))
        val noText = resources.getString(StringResIds.second_monitor_no)
        val yesText = resources.getString(StringResIds.refund_receipts_dialog_refund_repeat)
        // The "no" label runs onCancel and the repeat label runs onRetry, so the caller decides
        // what retrying means.
        context.createFiresideChatDialog(title, message, noText, { onCancel() }, yesText, { onRetry() }).showQueue(dialogQueue)
    }

    override fun showWarning() {
        dialogQueue.add(context.showPosDialog(StringResIds.common_warning, StringResIds.warning_tips_edit_refund_value) { })
    }

    override fun showWarningWithText() {
        val text = context.getString(StringResIds.warning_tips_edit_refund_value_text)
        dialogQueue.add(context.showReceiptsDisputeDialog(null, text) { presenter.onBack() })
    }

    override fun showGoBackDialog() {
        val text = context.getString(StringResIds.go_back_dialog_message)
        dialogQueue.add(context.showReceiptsDisputeDialog(null, text) { presenter.onBack() })
    }

    /**
     * Both tip methods are expression bodies built on with, which makes the bound view or binding
     * the receiver for the property writes. The hidden tips views become visible only once the
     * presenter supplies amounts.
     */
    override fun showTipsTotal(amount: Long) =
        with(binding.textTipsEditTotal) {
            text = context.getString(StringResIds.tips_edit_refund_total, AmountFormatter.wrap(formatterParser.formatAmountFractions(amount, true, false)))
            isVisible = true
        }

    override fun showTipsAmounts(amount: Long, amountTips: Long) =
        with(binding) {
            layoutTips.isVisible = true
            textTipsDue.text = context.getString(StringResIds.tips_due, formatterParser.formatAmountFractions(amount, true, false))
            textTipsRefundTotal.text = context.getString(StringResIds.tips_refund_total_title, formatterParser.formatAmountFractions(amountTips, true, false))
        }

    override fun showReceiptItems(amountTotal: Long, isWithTips: Boolean, listPaymentItems: List<ReceiptItem>) {
        // The total text is refreshed on every call, even when the list below it is left
        // unchanged.
        binding.textTotal.text = context.getString(StringResIds.receipts_total, AmountFormatter.wrap(formatterParser.formatAmountFractions(amountTotal, false, false)))
        // The adapter is created and filled only on the first call. Later calls update only the
        // total, and their isWithTips flag and item list are ignored, so a second call with a new
        // list still shows the first list.
        if (binding.recyclerPayments.adapter == null) {
            // isWithTips only chooses which adapter class to use. Both classes get the same
            // arguments, including the four presenter callbacks for validating and applying amount
            // and tip edits.
            val adapter: PaymentItemsAdapter = if (isWithTips) {
                TipsPaymentItemsAdapter(
                    context,
                    paymentTypeResources,
                    formatterParser,
                    { item, amount -> presenter.validateAmount(item, amount) },
                    { item, amount -> presenter.onAmountChanged(item, amount) },
                    { item, amount -> presenter.validateTips(item, amount) },
                    { item, amount -> presenter.onTipsChanged(item, amount) }
                )
            } else {
                SimplePaymentItemsAdapter(
                    context,
                    paymentTypeResources,
                    formatterParser,
                    { item, amount -> presenter.validateAmount(item, amount) },
                    { item, amount -> presenter.onAmountChanged(item, amount) },
                    { item, amount -> presenter.validateTips(item, amount) },
                    { item, amount -> presenter.onTipsChanged(item, amount) }
                )
            }
            // The adapter is attached to the list before its items are assigned.
            binding.recyclerPayments.adapter = adapter
            adapter.items = listPaymentItems
        }
    }

    override fun setIsRefundButtonEnabled(isEnabled: Boolean) {
        binding.buttonRefund.isEnabled = isEnabled
    }

    override fun showLoading() {
        // Loading dialogs go to their own holder so they can be dismissed in bulk by hideLoading
        // and on detach.
        context.createPersonalizationLoaderDialog().showQueue(loadingDialogs)
    }

    override fun hideLoading() =
        loadingDialogs.dispose()

    override fun showRefundInfo() {
        dialogQueue.add(
            context.showReceiptsDisputeDialog(
                context.getString(StringResIds.receipt_refund_split_pay_dialog_title),
                context.getString(StringResIds.refund_receipts_dialog_refuned)
                    + "\n\n"
                    + context.getString(StringResIds.refund_receipts_dialog_refuned_message)
            ) { }
        )
    }

    override fun showDiscardDialog() {
        val title = resources.getString(StringResIds.dialog_error_network_error_title)
        val message = resources.getString(StringResIds.dialog_message_receipt_not_updated)
        dialogQueue.add(context.showReceiptsDisputeDialog(title, message) { })
    }

    override fun showAcknowledgeDialog(onOk: () -> Unit) {
        dialogQueue.add(context.showPosDialog(null, StringResIds.sync_receipts_in_progress) { onOk() })
    }

    override fun showPaymentType(paymentType: PaymentType) {
        // When the payment type has no service type, the default name looked up by its payment
        // type id is used instead.
        val name = paymentType.serviceType() ?: paymentTypeResources.getDefaultName(paymentType.paymentTypeId())
        val title = context.getString(StringResIds.common_warning)
        val message = context.getString(StringResIds.tips_please_enable_type, name)
        context.showReceiptsDisputeDialog(title, message) { }.showQueue(dialogQueue)
    }

    override fun showEditDialog() {
        val title = resources.getString(StringResIds.dialog_title_confirm)
        val message = resources.getString(StringResIds.receipt_split_pay_edit_disallowed_for_linked)
        dialogQueue.add(context.showReceiptsDisputeDialog(title, message) { presenter.onDialogConfirmed() })
    }

    override fun showCloseDialog() {
        val title = context.getString(StringResIds.close_dialog_title)
        val message = context.getString(StringResIds.close_dialog_message)
        context.showReceiptsDisputeDialog(title, message) { presenter.onDialogConfirmed() }.showQueue(dialogQueue)
    }

    override fun showCloseNoticeDialog() {
        val title = context.getString(StringResIds.close_dialog_title)
        val message = context.getString(StringResIds.close_dialog_message)
        context.showReceiptsDisputeDialog(title, message) { presenter.onDialogConfirmed() }.showQueue(dialogQueue)
    }

    override fun showToast() {
        ToastFactory.makeText(context.applicationContext, StringResIds.tips_refund_error_disallowed_toast, 0).show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This screen-view event is sent on every attach, so removing and re-adding the view logs
        // it again.
        AnalyticsTracker.trackWithParams(
            AnalyticsEvent.SCREEN_VIEW_POS,
            mapOf(AnalyticsParam.EVENT_TYPE to "Receipts/Edit tips of refunded receipt dialog")
        )
        // The presenter is attached only after the view is in a window, so its callbacks can show
        // dialogs with a valid context.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Open dialogs are dismissed before the presenter is detached, so none stay on screen
        // after the view has left the window.
        dialogQueue.dispose()
        loadingDialogs.dispose()
        presenter.detachView(this)
    }

    /**
     * The back press is always reported as handled (true), and the decision about what to do is
     * left to presenter.onBack.
     */
    override fun onBackPressed(): Boolean = true.also { presenter.onBack() }
}
