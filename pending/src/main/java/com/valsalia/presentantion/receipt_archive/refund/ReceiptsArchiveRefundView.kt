/*
 * Shows a receipt refund screen as a vertical layout: the archived receipt's items, the items
 * chosen for refund, a summary list, totals for both sides, and a refund button. Item taps and
 * close, refund and back actions go to the injected presenter, which answers through the
 * PaymentPresenter methods below. Those methods fill the three adapters from one item list, update
 * amounts and visibilities, and build message, confirm and loading dialogs that are all handed to
 * dialogQueue. The presenter is attached when the view is attached to a window, and on detach
 * dialogQueue is disposed before the presenter is detached.
 */
package com.valsalia.presentantion.receipt_archive.refund

import analytics.AnalyticsParam
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName

import res.DrawableResIds
import res.StringResIds

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.h_2
import androidx.recyclerview.widget.RecyclerView

import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.ToastFactory
import com.valsalia.presentantion.core.WrapContentLinearLayoutManager
import com.valsalia.presentantion.core.applyColorSpan
import com.valsalia.presentantion.core.toVisibility

import javax.inject.Inject

import sharedres.ExtraStringResIds

import adapters.ArchiveItemsAdapter
import adapters.RefundItemsAdapter
import adapters.SummaryAdapter

import databinding.ReceiptsArchiveRefundBinding

import payment.PaymentType

import presenters.ReceiptsArchiveRefundPresenter

import com.valsalia.domain.service.FormatterParser

import app.ui.support.AmountFormatter

import model.ReceiptModel

/**
 * Implements PaymentPresenter, so the presenter drives every visible change by calling these
 * overrides, and the view reports user input back by calling the presenter.
 */
class ReceiptsArchiveRefundView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr),
    PaymentPresenter {

    /**
     * Set by the injection call at the top of init; the adapter callbacks and click listeners
     * below read it only after that point.
     */
    @Inject lateinit var presenter: ReceiptsArchiveRefundPresenter
    /**
     * Converts a raw Long amount before AmountFormatter formats it; also passed to all three
     * adapters, so it must be injected before they are built in init.
     */
    @Inject lateinit var formatterParser: FormatterParser
    /**
     * Supplies the fallback display name of a payment type when it has no custom name.
     */
    @Inject lateinit var paymentTypeResources: PaymentTypeResources

    /**
     * Receives every dialog this view creates, either directly through add or through
     * DialogFactory.showIn, and is disposed in onDetachedFromWindow.
     */
    private val dialogQueue = DialogDisposer()
    /**
     * Inflated and attached to this layout as a property initializer, so it already exists when
     * the init block runs.
     */
    private val binding = ReceiptsArchiveRefundBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each adapter stays null when its recycler is absent from the binding, and
     * applyItemsToAdapters then skips it.
     */
    private var archiveItemsAdapter: ArchiveItemsAdapter? = null
    private var refundItemsAdapter: RefundItemsAdapter? = null
    private var summaryAdapter: SummaryAdapter? = null

    /**
     * Holds the dialog from the latest showLoading call; hideLoading dismisses it but does not
     * clear the reference.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * True only while runWhileBlocking is executing its function.
     */
    private var isBlocking = false

    /**
     * Injection must come first: the adapters below take formatterParser, and reading a lateinit
     * property before it is set throws.
     */
    init {
        (context.applicationContext as AndroidApplication)
                .viewComponent
                .inject(this)

        // The three recyclers get the same setup: no fixed size and a wrap-content vertical
        // manager so the list takes its content height, no nested scrolling so the outer scroll
        // views do the scrolling, and animation set to null.
        binding.recyclerArchiveItems?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Tapping an archive item asks the presenter to select it.
            archiveItemsAdapter = ArchiveItemsAdapter(context, formatterParser, { presenter.onItemSelected(it) })
            adapter = archiveItemsAdapter
        }

        binding.recyclerRefundItems?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Tapping a refund item asks the presenter to deselect it.
            refundItemsAdapter = RefundItemsAdapter(context, formatterParser, { presenter.onItemDeselected(it) })
            adapter = refundItemsAdapter
        }

        binding.recyclerSummary?.apply {
            setHasFixedSize(false)
            animation = null
            isNestedScrollingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Changes made in the summary list go to presenter.onItemChanged.
            summaryAdapter = SummaryAdapter(context, formatterParser, { presenter.onItemChanged(it) })
            adapter = summaryAdapter
        }

        // The close button and onBackPressed both call presenter.onClose, so the presenter decides
        // whether closing needs a confirmation.
        binding.buttonClose
                .setOnClickListener { presenter.onClose() }
        binding.buttonRefund
                .setOnClickListener {
                    // The refund event is logged and tracked on every tap, before the presenter
                    // decides what the refund does.
                    EventLogger.log(EventName.RECEIPT_REFUNDED)
                    AnalyticsTracker.track(AnalyticsEvent.RECEIPT_REFUNDED)
                    presenter.onRefund()
                }

        // The HTML string resource is parsed and given a color span once, and the same spannable
        // is then set on both the refund and archive notes.
        val taxIncludedText = Html.fromHtml(resources.getString(StringResIds.tax_included_html))
                .run {
                    applyColorSpan(
                            SpannableString.valueOf(this),
                            h_2.d(resources, DrawableResIds.tax_included_highlight, context.theme)
                    )
                }
        // SPANNABLE keeps the color span on the text; the refund note is optional in the binding
        // while the archive note is always present.
        binding.textRefundTaxIncluded?.setText(taxIncludedText, TextView.BufferType.SPANNABLE)
        binding.textArchiveTaxIncluded.setText(taxIncludedText, TextView.BufferType.SPANNABLE)
    }

    /**
     * Runs function with isBlocking set to true; the flag is reset only when function returns
     * normally.
     */
    private fun runWhileBlocking(function: () -> Unit) {
        isBlocking = true
        function()
        isBlocking = false
    }

    /**
     * All three adapters receive the same list, so the archive, refund and summary lists are
     * refreshed together from one state.
     */
    private fun applyItemsToAdapters(items: List<ReceiptModel.ItemModel>) {
        archiveItemsAdapter?.setItems(items)
        refundItemsAdapter?.setItems(items)
        summaryAdapter?.setItems(items)
    }

    /**
     * Takes string resource ids and resolves them here; the dialog's accept button does nothing
     * beyond closing.
     */
    override fun showErrorMessage(@StringRes title: Int, @StringRes message: Int) {
        DialogFactory.createMessageDialog(
                context,
                title = resources.getString(title),
                message = resources.getString(message),
                acceptHandler = {}
        ).run { DialogFactory.showIn(this, dialogQueue) }
    }

    /**
     * The caller's onOk runs only when the user accepts; this dialog is added to dialogQueue
     * directly instead of going through DialogFactory.showIn.
     */
    override fun showSaveConfirmation(onOk: () -> Unit) {
        DialogFactory.createMessageDialog(
                context,
                title = resources.getString(StringResIds.refund_dialog_title),
                message = resources.getString(StringResIds.save_confirmation_message),
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    /**
     * Registers HeightAlignListener on the first child of the archive scroll view so the overflow
     * indicator is set after that child has been laid out.
     */
    override fun addLayoutHeightListener() {
        val archiveTable = binding.scrollArchive.getChildAt(0)
        archiveTable.viewTreeObserver.addOnGlobalLayoutListener(
                HeightAlignListener(archiveTable, this)
        )
    }

    override fun showDiscardConfirmation(onOk: () -> Unit) {
        DialogFactory.createMessageDialog(
                context,
                title = null,
                message = resources.getString(StringResIds.discard_confirmation_message),
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    /**
     * A custom name on the payment type wins over the default; for example with customName null,
     * the name comes from paymentTypeResources.nameOf(id) and is inserted into the message format.
     */
    override fun showPaymentTypeMessage(paymentTypeModel: PaymentType) {
        val paymentName = paymentTypeModel.customName ?: paymentTypeResources.nameOf(paymentTypeModel.id)
        DialogFactory.showIn(
                DialogFactory.createMessageDialog(
                        context,
                        title = context.getString(StringResIds.notice_title),
                        message = context.getString(StringResIds.payment_type_message, paymentName),
                        acceptHandler = {}
                ),
                dialogQueue
        )
    }

    /**
     * Uses the application context, so the toast does not depend on this view staying attached.
     */
    override fun showToast() {
        ToastFactory
                .make(context.applicationContext, StringResIds.toast_message, 0)
                .show()
    }

    /**
     * The message is passed as a resource id to createResMessageDialog; onOk runs on accept.
     */
    override fun showRetryDialog(onOk: () -> Unit) {
        DialogFactory.createResMessageDialog(
                context,
                title = null,
                message = StringResIds.retry_message,
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    /**
     * The item lists are refreshed while isBlocking is true.
     */
    override fun showItems(listItems: List<ReceiptModel.ItemModel>) {
        runWhileBlocking { applyItemsToAdapters(listItems) }
    }

    /**
     * Each nullable amount hides its row when null; the row's text is then left as it was, since
     * the text is only written for non-null amounts.
     */
    override fun showReceiptSummary(
            titleReceiptNumber: String,
            amountDiscountArchive: Long?,
            taxArchiveDisplaying: PaymentPresenter.TaxDisplay,
            amountTaxArchive: Long?,
            amountTotalArchive: Long?,
            amountDiscountRefund: Long?,
            taxRefundDisplaying: PaymentPresenter.TaxDisplay,
            amountTaxRefund: Long?,
            amountTotalRefund: Long,
            canDoRefund: Boolean) {

        binding.textTitle?.text = context.getString(StringResIds.receipt_number_title, titleReceiptNumber)

        // Every amount goes through the same two steps: formatterParser.parse with both flags
        // false, then AmountFormatter.format.
        amountDiscountArchive?.let {
            binding.textArchiveDiscount?.text = it
                    .run { formatterParser.parse(this, false, false) }
                    .run { AmountFormatter.format(this) }
        }
        binding.layoutArchiveDiscount?.visibility = (amountDiscountArchive != null).toVisibility()

        amountTaxArchive?.let {
            binding.textArchiveTax
                    .text = it
                    .run { formatterParser.parse(this, false, false) }
                    .run { AmountFormatter.format(this) }
        }
        // A tax row needs both a tax amount and TAX_AMOUNT display; the included note needs
        // INCLUDED_ONLY. For example, with INCLUDED_ONLY and a tax of 500, the tax text is still
        // written but its row is hidden and only the note shows, and any other TaxDisplay value
        // hides both.
        binding.layoutArchiveTax.visibility = (amountTaxArchive != null
                && taxArchiveDisplaying == PaymentPresenter.TaxDisplay.TAX_AMOUNT).toVisibility()
        binding.textArchiveTaxIncluded.visibility = (taxArchiveDisplaying == PaymentPresenter.TaxDisplay.INCLUDED_ONLY).toVisibility()

        binding.layoutArchiveTotal?.visibility = (amountTotalArchive != null).toVisibility()
        amountTotalArchive?.let {
            binding.textArchiveTotal?.text = it
                    .run { formatterParser.parse(this, false, false) }
                    .run { AmountFormatter.format(this) }
        }

        amountDiscountRefund?.let {
            binding.textRefundDiscount
                    ?.text = it
                    .run { formatterParser.parse(this, false, false) }
                    .run { AmountFormatter.format(this) }
        }
        binding.layoutRefundDiscount?.visibility = (amountDiscountRefund != null).toVisibility()

        amountTaxRefund?.let {
            binding.textRefundTax
                    ?.text = it
                    .run { formatterParser.parse(this, false, false) }
                    .run { AmountFormatter.format(this) }
        }
        binding.layoutRefundTax?.visibility = (amountTaxRefund != null
                && taxRefundDisplaying == PaymentPresenter.TaxDisplay.TAX_AMOUNT).toVisibility()
        binding.textRefundTaxIncluded?.visibility = (taxRefundDisplaying == PaymentPresenter.TaxDisplay.INCLUDED_ONLY).toVisibility()

        // The refund total is not nullable, so it is always formatted, and the same string fills
        // the total row and the button label.
        val formattedTotalRefund = amountTotalRefund
                .run { formatterParser.parse(this, false, false) }
                .run { AmountFormatter.format(this) }
        binding.textRefundTotal?.text = formattedTotalRefund

        binding.buttonRefund.text = context.getString(StringResIds.refund_button_label, formattedTotalRefund)
        // The button follows canDoRefund on every summary update, which can undo an earlier
        // setRefundButtonEnabled call.
        binding.buttonRefund.isEnabled = canDoRefund
    }

    /**
     * Only MainProvider has a message; any other method throws IllegalArgumentException before a
     * dialog is created or queued.
     */
    override fun showUnsupportedPayment(paymentKind: PaymentType.Method) {
        when (paymentKind) {
            PaymentType.Method.MainProvider -> DialogFactory.createResMessageDialog(
                    context,
                    title = StringResIds.unsupported_payment_title,
                    message = StringResIds.unsupported_payment_message,
                    acceptHandler = {}
            )
            else -> throw IllegalArgumentException("Message for payment system $paymentKind not implemented")
        }.run { dialogQueue.add(this) }
    }

    override fun showRefundWarning(onOk: () -> Unit) {
        // The message is the formatted warning, a blank line, the note and a trailing newline.
        val message = StringBuffer().apply {
            append(context.getString(StringResIds.refund_warning_format, context.getString(StringResIds.refund_warning_argument)))
            append('\n')
            append('\n')
            append(context.getString(StringResIds.refund_warning_note))
            append('\n')
        }
        DialogFactory.createMessageDialog(
                context,
                title = resources.getString(StringResIds.refund_dialog_title),
                message = message,
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    override fun showRemoveConfirmation(onOk: () -> Unit) {
        DialogFactory.createMessageDialog(
                context,
                title = resources.getString(StringResIds.remove_dialog_title),
                message = resources.getString(StringResIds.remove_confirmation_message),
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    override fun showLeaveConfirmation(onOk: () -> Unit) {
        DialogFactory.createMessageDialog(
                context,
                title = resources.getString(StringResIds.refund_dialog_title),
                message = resources.getString(StringResIds.close_confirmation_message),
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    /**
     * In each branch append returns the StringBuffer itself, so the first run yields the built
     * buffer, the second run turns it into a dialog, and the third queues that dialog.
     */
    override fun showRefundMethodInfo(paymentKind: PaymentType.Method) {
        when (paymentKind) {
            // MainProvider uses the refund method title and adds the dialog to dialogQueue
            // directly.
            PaymentType.Method.MainProvider -> StringBuffer()
                    .run {
                        append(context.getString(StringResIds.refund_method_info_message))
                        append('\n')
                        append('\n')
                        append(context.getString(StringResIds.refund_method_info_footer))
                    }
                    .run {
                        DialogFactory.createMessageDialog(
                                context,
                                title = context.getString(StringResIds.refund_method_title),
                                message = this,
                                acceptHandler = {}
                        )
                    }
                    .run { dialogQueue.add(this) }
            // ExtraProvider uses its own info text from ExtraStringResIds and the notice title,
            // and shows the dialog through DialogFactory.showIn; any other method throws.
            PaymentType.Method.ExtraProvider -> StringBuffer()
                    .run {
                        append(context.getString(ExtraStringResIds.extra_provider_refund_info_message))
                        append('\n')
                        append('\n')
                        append(context.getString(StringResIds.refund_method_info_footer))
                    }
                    .run {
                        DialogFactory.createMessageDialog(
                                context,
                                title = context.getString(StringResIds.notice_title),
                                message = this,
                                acceptHandler = {}
                        )
                    }
                    .run { DialogFactory.showIn(this, dialogQueue) }
            else -> throw IllegalArgumentException("$paymentKind not implemented")
        }
    }

    /**
     * Changes only the enabled state; the label keeps the total set by showReceiptSummary.
     */
    override fun setRefundButtonEnabled(isEnabled: Boolean) {
        binding.buttonRefund.isEnabled = isEnabled
    }

    /**
     * Only MainProvider has an error message; other methods throw IllegalArgumentException.
     */
    override fun showRefundMethodError(paymentKind: PaymentType.Method) {
        when (paymentKind) {
            PaymentType.Method.MainProvider -> DialogFactory.createResMessageDialog(
                    context,
                    title = StringResIds.refund_method_title,
                    message = StringResIds.refund_method_error_message,
                    acceptHandler = {}
            )
            else -> throw IllegalArgumentException("$paymentKind not implemented")
        }.run { dialogQueue.add(this) }
    }

    override fun showDeleteConfirmation(onOk: () -> Unit) {
        DialogFactory.createMessageDialog(
                context,
                title = null,
                message = context.getString(StringResIds.delete_confirmation_message),
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    /**
     * Dismisses only the dialog from the latest showLoading call, and does nothing if showLoading
     * was never called.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showExitConfirmation(onOk: () -> Unit) {
        DialogFactory.createMessageDialog(
                context,
                title = resources.getString(StringResIds.refund_dialog_title),
                message = resources.getString(StringResIds.exit_confirmation_message),
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    override fun showPaymentFailure() {
        DialogFactory.createResMessageDialog(
                context,
                title = StringResIds.notice_title,
                message = StringResIds.payment_failure_message,
                acceptHandler = {}
        ).run { dialogQueue.add(this) }
    }

    override fun showCloseConfirmation(onOk: () -> Unit) {
        DialogFactory.createMessageDialog(
                context,
                title = resources.getString(StringResIds.refund_dialog_title),
                message = resources.getString(StringResIds.close_confirmation_message),
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    override fun showReturnConfirmation(onOk: () -> Unit) {
        DialogFactory.createMessageDialog(
                context,
                title = resources.getString(StringResIds.remove_dialog_title),
                message = resources.getString(StringResIds.return_confirmation_message),
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    /**
     * Accepting calls presenter.onConfirmRefund directly instead of a callback from the caller;
     * rejecting only dismisses the dialog.
     */
    override fun showRetryOrCancelDialog() {
        DialogFactory.createConfirmDialog(
                context,
                title = context.getString(StringResIds.alert_title),
                message = context.getString(StringResIds.retry_or_cancel_message),
                rejectHandler = { it.dismiss() },
                acceptHandler = { presenter.onConfirmRefund() }
        ).run { DialogFactory.showIn(this, dialogQueue) }
    }

    override fun showErrorAlert() {
        DialogFactory.createMessageDialog(
                context,
                title = context.getString(StringResIds.alert_title),
                message = context.getString(StringResIds.error_alert_message),
                acceptHandler = {}
        ).run { DialogFactory.showIn(this, dialogQueue) }
    }

    override fun showPermissionDialog(onOk: () -> Unit) {
        DialogFactory.createResMessageDialog(
                context,
                title = null,
                message = StringResIds.permission_message,
                acceptHandler = { onOk() }
        ).run { dialogQueue.add(this) }
    }

    /**
     * apply returns the dialog after showing it, so the same instance is stored for hideLoading; a
     * second call replaces the reference to the first.
     */
    override fun showLoading() {
        DialogFactory.createLoadingDialog(context)
                .apply { DialogFactory.showIn(this, dialogQueue) }
                .run { loadingDialog = this }
    }

    override fun showSaveError() {
        DialogFactory.createMessageDialog(
                context,
                title = context.getString(StringResIds.save_error_title),
                message = context.getString(StringResIds.save_error_message),
                acceptHandler = {}
        ).run { DialogFactory.showIn(this, dialogQueue) }
    }

    /**
     * Always returns true, so the back press counts as handled here and the presenter chooses what
     * happens next.
     */
    override fun onBackPressed(): Boolean {
        presenter.onClose()
        return true
    }

    /**
     * The failure text given by the caller is shown as is, under a fixed title.
     */
    override fun showRefundFailure(paymentKind: PaymentType.Method, message: String) {
        DialogFactory.createMessageDialog(
                context,
                title = context.getString(StringResIds.refund_failure_title),
                message = message,
                acceptHandler = {}
        ).run { DialogFactory.showIn(this, dialogQueue) }
    }

    /**
     * The screen view is logged and tracked on each attach, and only then is the presenter
     * attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventLogger.log(EventName.REFUND_RECEIPT_SCREEN)
        AnalyticsTracker.trackWithParams(
                AnalyticsEvent.SCREEN_VIEW_POS,
                mapOf(AnalyticsParam.SCREEN to "Receipts/Refund receipt")
        )
        presenter.attachView(this)
    }

    /**
     * Dialogs are disposed before the presenter is detached, so no dialog from this view outlives
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dialogQueue.dispose()
        presenter.detachView(this)
    }

    // Shows the overflow indicator once the archive content is at least as tall as its container.
    class HeightAlignListener(
            private val view: View,
            private val refundView: ReceiptsArchiveRefundView
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Removes itself first, so it runs once per registration. It compares the content height
         * with the scroll view height: content 800 against a 600 container shows the indicator,
         * while 400 hides it.
         */
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val summaryVisible = view.height >= refundView.binding.scrollArchive.height
            refundView.binding.overflowIndicator.visibility = summaryVisible.toVisibility()
        }
    }
}
