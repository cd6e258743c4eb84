/*
 * Hosts the password-reset screen as the passive view for LoginRestorePasswordPresenter. Email
 * edits and back and submit clicks are forwarded to the presenter, which responds by prefilling
 * the email, toggling loading and showing error or confirmation dialogs. Each attach to the window
 * logs a screen view to both analytics APIs and binds the presenter; detach unbinds it and clears
 * the dialog disposables.
 */
package com.valsalia.presentantion.login.view.impl

import C8.Analytics
import C8.Analytics2
import C8.AnalyticsEventType
import C8.AnalyticsParam
import C8.AnalyticsScreen
import com.valsalia.R
import bindings.LoginRestorePasswordBinding
import Wa.LoginRestorePasswordPresenter
import Za.RestorePasswordView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.DialogShower
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.ViewUtils
import javax.inject.Inject
import com.valsalia.presentantion.ViewInjectorProvider

class LoginRestorePasswordView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RestorePasswordView {

    @Inject
    lateinit var presenter: LoginRestorePasswordPresenter

    private val binding: LoginRestorePasswordBinding =
        LoginRestorePasswordBinding.inflate(LayoutInflater.from(context), this, true)
    private val disposables = DisposableBag()
    /**
     * Guards the email text listener so that showEmail does not echo its own write back as
     * onEmailChanged.
     */
    private var suppressCallbacks = false

    init {
        // Skipped in the layout editor preview, where there is no application component to inject
        // from.
        if (isInEditMode.not()) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
            with(binding) {
                backButton.setOnClickListener { presenter.onBack() }

                etEmail.apply {
                    ViewUtils.onTextChanged(this) {
                        // The email is trimmed before it is forwarded, matching the registration
                        // screen.
                        if (!suppressCallbacks) presenter.onEmailChanged(it.trim())
                    }
                }

                submitButton.setOnClickListener { presenter.onSubmit() }
            }
        }
    }

    override fun onAttachedToWindow() {
        // Runs on every attach, so the screen view is logged each time the view re-enters the
        // window, not only on first creation.
        Analytics.logScreen(AnalyticsScreen.RESET_PASSWORD_DIALOG)
        val values = mapOf(
            AnalyticsParam.SCREEN to "Reset password dialog"
        )
        Analytics2.logEvent(AnalyticsEventType.SCREEN_VIEW_POS, values)
        super.onAttachedToWindow()
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detach(this)
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun setLoading(isLoading: Boolean) {
        with(binding) {
            progressView.visibility = ViewUtils.visibility(isLoading)
            // Progress and content always get opposite visibility.
            content.visibility = ViewUtils.visibility(!isLoading)
        }
    }

    override fun showFieldError(errorField: RestorePasswordView.ErrorField) {
    }

    override fun showEmail(email: String) {
        // Prefilling through runWithoutCallbacks keeps the presenter from receiving its own value
        // as a user edit.
        runWithoutCallbacks {
            binding.etEmail.setText(email)
        }
    }

    override fun showResetError(onOk: () -> Unit) {
        DialogShower.show(
            DialogFactory.create(
                context = context,
                title = null,
                message = context.getString(R.string.manual_or_not_salt_id_password_reset_error),
                okButtonText = context.resources.getString(R.string.ok),
                onOk = { onOk() }
            ),
            disposables = disposables
        )
    }

    override fun showResetConfirmation(email: String, onOk: () -> Unit) {
        DialogShower.show(
            DialogFactory.create(
                context = context,
                title = context.getString(R.string.password_forgot),
                message = context.getString(R.string.reset_password_email_sent),
                okButtonText = context.resources.getString(R.string.ok),
                onOk = { onOk() }
            ),
            disposables = disposables
        )
    }

    /**
     * Sets the flag for the duration of the block only, so user typing reaches the presenter again
     * afterwards.
     */
    private fun runWithoutCallbacks(block: () -> Unit) {
        suppressCallbacks = true
        block()
        suppressCallbacks = false
    }
}
