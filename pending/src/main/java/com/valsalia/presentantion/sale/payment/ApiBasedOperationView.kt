/*
 * A payment screen built on LinearLayout that inflates its own frame and gets its presenter and
 * amount formatter from the application's view component. It implements PaymentView, so the
 * presenter drives it by swapping the layout inside the container, opening dialogs and toasts, and
 * setting the formatted amount. The presenter is attached when the view joins a window and
 * detached when it leaves. Dialogs shown through DialogFactory are registered with one
 * DialogDisposer, which is disposed on detach. Each content method clears the container before
 * inflating, so one content layout is shown at a time.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.presentantion.sale.payment.PaymentView
import res.LayoutResIds
import res.StringResIds
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.ViewUtils
import databinding.PaymentLinkBinding
import databinding.PaymentPendingBinding
import databinding.PaymentProcessingBinding
import databinding.PaymentResultBinding
import databinding.PaymentViewBinding
import javax.inject.Inject
import model.PaymentType.PaymentMethod
import com.valsalia.domain.service.FormatterParser

class ApiBasedOperationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(
    context,
    attrs,
    defStyleAttr), PaymentView {

    /**
     * Holds only the progress dialog, so it can be dismissed on request and not stacked; the other
     * dialogs are tracked only by dialogHolder.
     */
    private var dialog: AlertDialog? = null

    /**
     * Built in a field initializer, which runs before init, so backButton already exists when the
     * listener is set.
     */
    private val binding = PaymentViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val dialogHolder = DialogDisposer()
    /**
     * Set by the inject call in init; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: PaymentPresenter
    @Inject lateinit var formatterParser: FormatterParser

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        with(binding) {
            backButton.setOnClickListener { onBackButtonClicked(it) }
        }
    }


    private fun onBackButtonClicked(view: View) {
        presenter.onBackPressed()
    }

    /**
     * Returns true in every state; setEnableButtonBack does not change this answer.
     */
    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching here means the presenter only gets this view while it is on a window.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Dismisses the progress dialog and detaches the presenter, then disposes the other
        // registered dialogs before the framework detach runs.
        dismissDialog()
        presenter.detachView(this)
        dialogHolder.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing when no dialog is open; clearing the reference lets the next showProgressDialog
     * build a new one.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }


    private fun showProgressDialog() {
        // This guard keeps repeated setProgressVisible(true) calls from opening a second progress
        // dialog.
        if (dialog == null) {
            val alertDialog = DialogFactory.createProgressDialog(context, context.getString(StringResIds.progress_message))
            DialogFactory.show(alertDialog, dialogHolder)
            dialog = alertDialog
        }
    }

    override fun setProgressVisible(isShown:Boolean) {
        if (isShown)
            showProgressDialog()
        else dismissDialog()
    }

    private fun setContentLayout(layout: Int) {
        // Removing the old children first keeps only the newly inflated layout in the container.
        binding.container.removeAllViewsInLayout()
        LayoutInflater.from(context).inflate(layout, binding.container, true)
    }

    override fun showPaymentProcessing() {
        with(binding) {
            container.removeAllViewsInLayout()
            PaymentProcessingBinding.inflate(LayoutInflater.from(context), container, true)
        }
    }

    override fun showPaymentResult() {
        with(binding) {
            container.removeAllViewsInLayout()
            PaymentResultBinding.inflate(LayoutInflater.from(context), container, true)
        }
    }

    override fun showPaymentPending() {
        with(binding) {
            container.removeAllViewsInLayout()
            PaymentPendingBinding.inflate(LayoutInflater.from(context), container, true)
        }
    }

    override fun showLinkContent() {
        with(binding) {
            container.removeAllViewsInLayout()
            val linkBinding=
                PaymentLinkBinding.inflate(LayoutInflater.from(context), container, true)
            // Setting LinkMovementMethod makes links in linkText respond to taps.
            with(linkBinding) {
                linkText.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    override fun showCancelConfirmation() {
        val message = context.getString(StringResIds.cancel_payment_negative)
        // The cancel_payment_negative button runs cancelPayment and the cancel_payment_positive
        // button runs confirmPayment.
        val apply = DialogFactory.createConfirmDialog(context, null, context.getString(StringResIds.cancel_payment_message), message, { presenter.cancelPayment() }, context.getString(StringResIds.cancel_payment_positive), { presenter.confirmPayment() })
        DialogFactory.show(apply, dialogHolder)
    }

    override fun showErrorDialog() {
        // The empty callback means closing this dialog triggers no further action.
        val alertDialog = DialogFactory.createErrorDialog(context, StringResIds.error_dialog_title, StringResIds.error_dialog_message, {})
        DialogFactory.show(alertDialog, dialogHolder)
    }

    override fun showToast() {
        ViewUtils.showToast(this, context.getString(StringResIds.toast_message), 0)
    }

    override fun setPaymentMethod(method: PaymentMethod) {
        // PaymentMethod.Other gets its own layout; every other method falls back to the default
        // layout.
        when (method) {
            is PaymentMethod.Other -> setContentLayout(LayoutResIds.layout_method_other)
            else -> setContentLayout(LayoutResIds.layout_method_default)
        }
    }

    override fun showApprovalDialog(totalAmount:Long, approvedAmount:Long, onOk: () -> Unit) {
        // Both amounts use the same format flags as setAmount, and the message takes them in
        // order: total first, then approved.
        val baseTotalAmount = formatterParser.format(totalAmount, false, false)
        val approvedAmountFormatted = formatterParser.format(approvedAmount, false, false)
        val message = context.getString(StringResIds.approval_message, baseTotalAmount, approvedAmountFormatted)
        val apply = DialogFactory.createApprovalDialog(context, null , message) { onOk.invoke() }

        DialogFactory.show(apply, dialogHolder)
    }

    override fun showSecondaryLayout() {
        setContentLayout(LayoutResIds.layout_secondary)
    }

    override fun showLoadingLayout() {
        setContentLayout(LayoutResIds.layout_loading)
    }

    override fun showProcessingLayout() {
        setContentLayout(LayoutResIds.layout_secondary)
    }

    override fun showMethodError(method: PaymentMethod) {
        // Only Card opens a dialog; for any other method this call shows nothing.
        when (method) {
            PaymentMethod.Card -> {
                val title = context.getString(StringResIds.method_error_title)
                val message = context.getString(StringResIds.method_error_message)
                val positiveLabel = context.getString(StringResIds.method_error_positive)
                val negativeLabel = context.getString(android.R.string.cancel)
                // The negative button uses the platform cancel label and calls declinePayment; the
                // positive button calls acceptMethodError.
                val apply = DialogFactory.createConfirmDialog(context, title, message, negativeLabel, { presenter.declinePayment() }, positiveLabel, { presenter.acceptMethodError() })
                DialogFactory.show(apply, dialogHolder)
            }
        }
    }

    override fun setAmount(amount: Long) {
        with(binding) {
            // Shows the Long amount through the formatter with both flags false, the same call
            // used in the approval message.
            amountText.text = formatterParser.format(amount, false, false)
        }
    }

    override fun showCardLayout() {
        setContentLayout(LayoutResIds.layout_card)
    }

    override fun showSummaryLayout() {
        setContentLayout(LayoutResIds.layout_summary)
    }

    override fun setEnableButtonBack(enabled:Boolean) {
        with(binding) {
            // Only changes whether the button takes clicks; onBackButtonClicked still forwards
            // every click it gets to the presenter.
            backButton.isEnabled=enabled
        }
    }

}
