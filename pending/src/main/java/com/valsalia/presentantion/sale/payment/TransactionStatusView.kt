/*
 * An Android FrameLayout that implements TransactionStatusContract, so a presenter drives it by
 * calling its show methods, each of which builds an alert, confirm or multi-button dialog through
 * DialogFactory. Every dialog is handed to one shared DialogDisposer, either through dialogs.add
 * or through DialogFactory.show. The presenter is injected in init, attached in onAttachedToWindow
 * and detached in onDetachedFromWindow, and the dialogs are cleared at detach. Only
 * PaymentType.Method.Supported has texts, and the method-dependent calls throw
 * IllegalArgumentException for any other method.
 */
package com.valsalia.presentantion.sale.payment

import contract.TransactionStatusContract
import model.PaymentType

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.valsalia.AndroidApplication
import com.valsalia.presentantion.R
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.ToastFactory

import javax.inject.Inject

class TransactionStatusView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), TransactionStatusContract {

    /**
     * Filled by the view component in init; because it is lateinit, reading it before injection
     * throws.
     */
    @Inject
    lateinit var presenter: TransactionStatusPresenter
    /**
     * Holds the dialogs this view opens so that onDetachedFromWindow can clear them all at once.
     */
    private val dialogs = DialogDisposer()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_transaction_status, this, true)
        // Layout preview tools have no AndroidApplication, so injection runs only outside edit
        // mode.
        if (!isInEditMode) {
            val activityComponent = (context.applicationContext as AndroidApplication).viewComponent
            activityComponent.inject(this)
        }
    }

    /**
     * The dismiss action cancels through the presenter; this alert goes straight to dialogs.add
     * rather than through DialogFactory.show.
     */
    override fun showConnectionLostDialog() {
        val alert = DialogFactory.createAlert(context, null, context.getString(R.string.connection_lost_message)) {
            presenter.cancel()
        }
        dialogs.add(alert)
    }

    override fun showConfirmDialog(onOk: () -> Unit) {
        // If createConfirm returns null, the safe call skips showing and onOk is never reached.
        context?.let { ctx ->
            DialogFactory.createConfirm(ctx, R.string.confirm_dialog_title, R.string.confirm_dialog_message) {
                onOk.invoke()
            }?.let { dialog ->
                DialogFactory.show(dialog, dialogs)
            }
        }
    }

    override fun showTimeoutDialog() {
        val alert = DialogFactory.createAlert(context, null, context.getString(R.string.timeout_message)) {
            presenter.cancel()
        }
        dialogs.add(alert)
    }

    override fun showMethodDialog(method: PaymentType.Method, onOk: () -> Unit) {
        // Picks the dialog title resource for the method; this happens before any dialog is built,
        // so an unsupported method throws without opening anything.
        val name = when (method) {
            PaymentType.Method.Supported -> R.string.payment_system_title
            else -> throw IllegalArgumentException("$method not implemented")
        }

        context?.let { ctx ->
            DialogFactory.createConfirm(ctx, name, R.string.payment_method_message) {
                onOk.invoke()
            }?.let { dialog ->
                DialogFactory.show(dialog, dialogs)
            }
        }
    }

    override fun showPaymentDialog(method: PaymentType.Method, hasBackOfficePermission: Boolean, onOk: () -> Unit, onLinkClick: () -> Unit) {
        when (method) {
            // With back-office permission the user gets a second button that runs onLinkClick;
            // without it, a single-button alert shows the same title and message.
            PaymentType.Method.Supported -> if (hasBackOfficePermission) {
                context?.let { ctx ->
                    DialogFactory.createTwoButton(ctx,
                            context.getString(R.string.payment_dialog_title),
                            context.getText(R.string.payment_dialog_message),
                            { onOk.invoke() },
                            { dialog: DialogInterface ->
                                dialog.dismiss()
                                // The dialog is dismissed before onLinkClick runs, so the link
                                // action never starts beneath an open dialog.
                                onLinkClick.invoke()
                            }
                    )?.let { dialog ->
                        DialogFactory.show(dialog, dialogs)
                    }
                }
            } else {
                context?.let { ctx ->
                    val alert = DialogFactory.createAlert(ctx,
                            context.getString(R.string.payment_dialog_title),
                            context.getString(R.string.payment_dialog_message)
                    ) { onOk.invoke() }
                    alert?.let { dialog ->
                        DialogFactory.show(dialog, dialogs)
                    }
                }
            }
            else -> throw IllegalArgumentException("Message for payment system $method not implemented")
        }
    }

    override fun showToast() {
        ToastFactory.make(context.applicationContext, R.string.toast_message, 0).show()
    }

    override fun showErrorMessage(message: String?, method: PaymentType.Method, onOk: () -> Unit) {
        val text = when (method) {
            PaymentType.Method.Supported -> {
                // Builds three paragraphs separated by blank lines: the formatted error with
                // message, then the details text, then the footer.
                with(StringBuffer()) {
                    append(context.getString(R.string.error_message_format, message))
                    append('\n').append('\n')
                    append(context.getString(R.string.error_message_details))
                    append('\n').append('\n')
                    append(context.getString(R.string.error_message_footer))
                }
            }
            else -> throw IllegalArgumentException("$method not implemented")
        }

        // The title is the same payment system title that showMethodDialog uses for Supported.
        context?.let { ctx ->
            DialogFactory.createAlert(ctx, context.getString(R.string.payment_system_title), text) {
                onOk.invoke()
            }?.let { dialog ->
                DialogFactory.show(dialog, dialogs)
            }
        }
    }

    override fun showConfirmCancelDialog(paymentSystem: PaymentType.Method, onCancel: () -> Unit, onConfirm: () -> Unit) {
        when (paymentSystem) {
            // The two lambdas follow createThreeButton's order, with onCancel first and onConfirm
            // second.
            PaymentType.Method.Supported -> context?.let { ctx ->
                DialogFactory.createThreeButton(ctx, R.string.confirm_cancel_title, R.string.confirm_cancel_message, R.string.confirm_cancel_button,
                        { onCancel.invoke() }, { onConfirm.invoke() })?.let { dialog ->
                    DialogFactory.show(dialog, dialogs)
                }
            }
            else -> throw IllegalArgumentException("Message for payment system $paymentSystem not implemented")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching after super means the presenter can call show methods only once the view is in
        // a window.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
        // Detaching the presenter first stops new dialogs from arriving while the existing ones
        // are cleared.
        dialogs.clear()
    }

    /**
     * Same flow as showTimeoutDialog, but with the notice text; its dismiss action also cancels
     * through the presenter.
     */
    override fun showTimeoutNotice() {
        val alert = DialogFactory.createAlert(context, null, context.getString(R.string.timeout_notice_message)) {
            presenter.cancel()
        }
        dialogs.add(alert)
    }
}
