/*
 * Shows the form for sending a receipt by email. Input, send and back actions are forwarded to the
 * injected presenter, which answers through the SendEmailView methods to show or hide the email
 * error, enable sending and fill in the address. The presenter is attached with the receipt id
 * when the view joins a window and detached when it leaves.
 */
package com.valsalia.presentantion.receipt_archive.view.impl

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import res.StringResIds
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.ViewUtils
import javax.inject.Inject
import databinding.ReceiptsArchiveSendEmailBinding
import presenter.ReceiptsArchiveSendEmailPresenter
import views.SendEmailView

class ReceiptsArchiveSendEmailView(private val receiptId: Long, context: Context) : LinearLayout(context), SendEmailView, MainFragment.ScreenCallbacks {

    private val binding = ReceiptsArchiveSendEmailBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var presenter: ReceiptsArchiveSendEmailPresenter

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        with(binding) {
            etEmail.let {
                ViewUtils.onTextChanged(it) { presenter.onEmailChanged(it) }
                // Any editor action reports the current text to the presenter again and is always
                // consumed, so no default action such as moving focus or closing the keyboard
                // follows.
                it.setOnEditorActionListener { v, actionId, event ->
                    presenter.onEmailChanged(v.text.toString())
                    true
                }
            }
            sendButton.setOnClickListener {
                // The analytics event is tracked before the send, and the address sent is whatever
                // the field holds at click time.
                AnalyticsTracker.track(AnalyticsEvent.SEND_RECEIPT_BUTTON_PRESSED,
                        mapOf(
                                AnalyticsParam.SCREEN to "Receipt history screen"
                                ))
                presenter.onSendClicked(etEmail.text.toString())
            }
            backButton.setOnClickListener { presenter.onBackPressed() }
        }

    }

    override fun showEmailError() = with(binding) {
        // Error display is turned on before the message is set, so the error row shows the
        // email_error string.
        emailLayout.isErrorEnabled = true
        emailLayout.error = context.getString(StringResIds.email_error)
    }

    override fun hideEmailError() {
        binding.emailLayout.isErrorEnabled = false
    }

    override fun setSendEnabled(enabled: Boolean) {
        binding.sendButton.isEnabled = enabled
    }

    override fun setEmail(email: String) {
        binding.etEmail.setText(email)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The receipt id given at construction goes to the presenter with each attach, so a view
        // that is detached and reattached is set up again.
        presenter.attach(this, receiptId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
    }
}
