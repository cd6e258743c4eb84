/*
 * Builds an email-entry form for sending a receipt and hands all decisions to an injected
 * SendEmailPresenter. Text edits, the keyboard action, and the send and back buttons are forwarded
 * to the presenter. The presenter in turn drives the view through the SendEmailView methods:
 * showing or clearing the error, enabling send, and filling in the email. The presenter is
 * attached with the receipt id while the view is in a window and detached when it leaves.
 */
package com.valsalia.presentantion.sale.customer.view

import analytics.Analytics
import analytics.AnalyticsEventType
import analytics.AnalyticsParam
import views.SendEmailView
import presenters.SendEmailPresenter
import di.CustomerComponentManager
import resources.StringRes
import databinding.CustomerReceiptSendEmailBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.presentantion.core.itemChanged
import javax.inject.Inject

class CustomerReceiptSendEmailView(
    val receiptId: Long,
    context: Context
) : LinearLayout(context), SendEmailView {

    private val binding: CustomerReceiptSendEmailBinding

    init {
        binding = CustomerReceiptSendEmailBinding.inflate(LayoutInflater.from(context), this, true)
        (context.applicationContext as CustomerComponentManager).customerComponent.inject(this)
        binding.etEmail.itemChanged { presenter.onEmailChanged(it) }
        // Returning true marks the editor action as handled after re-sending the current text.
        binding.etEmail.setOnEditorActionListener { textView, _, _ ->
            presenter.onEmailChanged(textView.text.toString())
            true
        }
        binding.btnSend.setOnClickListener {
            Analytics.logEvent(
                AnalyticsEventType.SEND_RECEIPT_BUTTON_PRESSED,
                mapOf(
                    AnalyticsParam.SCREEN                   to "Purchase history",
                )
            )
            // Sends the raw field text; validity is left to the presenter.
            presenter.sendReceipt(binding.etEmail.text.toString())
        }
        binding.btnBack.setOnClickListener { presenter.goBack() }
    }

    override fun showEmailError() {
        binding.emailLayout.error = context.getString(StringRes.invalidEmail)
    }

    override fun clearEmailError() {
        // Setting an empty string replaces the message shown by showEmailError.
        binding.emailLayout.error = ""
    }

    override fun setSendEnabled(enabled: Boolean) {
        binding.btnSend.isEnabled = enabled
    }

    override fun setEmail(email: String) {
        binding.etEmail.setText(email)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this, receiptId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
    }

    @Inject
    lateinit var presenter: SendEmailPresenter
}
