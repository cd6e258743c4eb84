/*
 * Renders the email and password sign-in form and passes field edits, focus loss and button taps
 * to an injected LoginSignInPresenter. The presenter drives the view back through field errors,
 * the enabled state of the sign-in button, a loading indicator, credential filling and a set of
 * modal dialogs. Injection and listener setup are skipped in the layout editor. The presenter is
 * attached while the view is on a window. Every dialog shown is added to a DisposableBag, and the
 * bag is cleared when the view detaches.
 */
package com.valsalia.presentantion.login.view.impl

import strings.StringRes
import databinding.LoginSignInBinding
import presenters.LoginSignInPresenter
import views.LoginSignInMvpView
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.addTo
import com.valsalia.presentantion.core.dismissKeyboard
import com.valsalia.presentantion.core.getHtmlExclusionRegex
import com.valsalia.presentantion.core.setAfterTextChangeListener
import com.valsalia.presentantion.core.setTextWithoutCallback
import com.valsalia.presentantion.core.showDialog
import com.valsalia.presentantion.core.toViewVisibility
import common.DurationFormatter
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject

class LoginSignInView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), LoginSignInMvpView {

    @Inject lateinit var presenter: LoginSignInPresenter
    /**
     * Used only by showLockedUntil to turn the lock timestamp into display text.
     */
    @Inject lateinit var formatter: DurationFormatter

    private val disposables = DisposableBag()
    private val binding: LoginSignInBinding = LoginSignInBinding.inflate(LayoutInflater.from(context), this, true)

    private var hasFieldError = false
    private var suppressTextCallbacks: Boolean = false

    init {
        // Workaround for Android Studio layout previewer
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
            // The close button goes to presenter.onClose, the same call that handleBackPressed
            // makes.
            binding.btnClose.setOnClickListener(this::onSignInClicked)
            binding.etSignInEmail.apply {
                setOnFocusChangeListener(this@LoginSignInView::onEmailFocusChanged)
                setAfterTextChangeListener(this@LoginSignInView::onEmailTextChanged)
            }
            binding.etSignInPassword.apply {
                setOnFocusChangeListener(this@LoginSignInView::onPasswordFocusChanged)
                setAfterTextChangeListener(this@LoginSignInView::onPasswordTextChanged)
            }
            // The sign-in button routes to presenter.onSignIn through onCreateAccountClicked.
            binding.btnSignIn.setOnClickListener(this::onCreateAccountClicked)
            binding.btnBack.setOnClickListener(this::onBackClicked)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    /**
     * Detaches the presenter first, then clears the bag, so dialogs registered with addTo are
     * released together with the view.
     */
    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Asks the presenter to close and returns true, which reports the back press as handled by
     * this view.
     */
    override fun handleBackPressed(): Boolean {
        presenter.onClose()
        return true
    }

    override fun fillCredentials(email: String, password: String) = runWithoutTextCallbacks {
        setCredentials(email, password)
    }

    /**
     * Each ErrorField maps to exactly one input layout. The two email cases go to tilEmail and the
     * two password cases go to tilPassword, each with its own message text.
     */
    override fun showFieldError(errorField: LoginSignInMvpView.ErrorField) {
        when (errorField) {
            LoginSignInMvpView.ErrorField.NO_EMAIL            -> binding.tilEmail.error = resources.getString(StringRes.error_field_required)
            LoginSignInMvpView.ErrorField.INVALID_EMAIL       -> binding.tilEmail.error = resources.getString(StringRes.error_invalid_email)
            LoginSignInMvpView.ErrorField.NO_PASSWORD         -> binding.tilPassword.error = resources.getString(StringRes.error_field_required)
            LoginSignInMvpView.ErrorField.PASSWORD_TOO_SHORT  -> binding.tilPassword.error = resources.getString(StringRes.error_password_too_short)
        }
    }

    /**
     * Sets an empty string rather than null. The focus handlers test errors with isNullOrEmpty, so
     * they also read this as no error.
     */
    override fun clearEmailError() {
        binding.tilEmail.error = ""
    }

    override fun clearPasswordError() {
        binding.tilPassword.error = ""
    }

    override fun setSignInEnabled(isEnable: Boolean) {
        binding.btnSignIn.isEnabled = isEnable
    }

    override fun hideKeyboard() {
        dismissKeyboard()
    }

    /**
     * The progress bar and the sign-in label always get opposite visibility, so only one of them
     * shows at a time.
     */
    override fun showLoading(isLoading: Boolean) {
        binding.progressBar.visibility = isLoading.toViewVisibility()
        binding.tvSignIn.visibility = (!isLoading).toViewVisibility()
    }

    /**
     * Shows a message with a single OK button and no action. As with every dialog here, it is
     * added to disposables so it is cleared on detach.
     */
    override fun showGenericError() {
        context.showDialog(titleText = null,
                messageText = context.getString(StringRes.generic_error),
                positiveButtonText = context.resources.getString(StringRes.ok))
                .also {
                    it.addTo(disposables)
                }
    }

    /**
     * The message comes from getHtmlExclusionRegex applied to the terms resource. Accept calls
     * onDialogDismissed, which reports onTermsAccepted to the presenter; decline is given no
     * action.
     */
    override fun showTermsDialog() {

        val remoteConfigButtonText = context.getString(StringRes.terms_title)


        val remoteConfigText = context.getHtmlExclusionRegex(StringRes.terms_message)
        val negativeButtonText = resources.getString(StringRes.decline)
        val positiveButtonText = resources.getString(StringRes.accept)

        context.showDialog(titleText = remoteConfigButtonText,
                messageText = remoteConfigText,
                positiveButtonText = positiveButtonText,
                onPositiveAction = this::onDialogDismissed,
                negativeButtonText = negativeButtonText)
                .also {
                    it.addTo(disposables)
                }
    }

    /**
     * The presenter's callback runs only when the positive button is pressed.
     */
    override fun showLogoutDialog(onConfirm: () -> Unit) {
        context.showDialog(titleText = null,
                messageText = context.getString(StringRes.logout_message),
                positiveButtonText = context.resources.getString(StringRes.ok),
                onPositiveAction = { onConfirm() }).also {
            it.addTo(disposables)
        }
    }

    override fun showSessionExpiredDialog(onOk: () -> Unit) {
        context.showDialog(titleText = context.getString(StringRes.session_expired_title),
                messageText = context.getString(StringRes.session_expired_message),
                positiveButtonText = context.resources.getString(StringRes.ok),
                onPositiveAction = { onOk() }).also {
            it.addTo(disposables)
        }
    }

    override fun showConfirmDialog(onOk: ()-> Unit) {
        context.showDialog(titleText = null,
                messageText = context.getString(StringRes.confirm_message),
                positiveButtonText = context.resources.getString(StringRes.ok),
                onPositiveAction = { onOk() }).also {
            it.addTo(disposables)
        }
    }

    override fun showRetryDialog(onOk: ()-> Unit) {
        context.showDialog(titleText = null,
                messageText = context.getString(StringRes.retry_message),
                positiveButtonText = context.resources.getString(StringRes.ok),
                onPositiveAction = { onOk() }).also {
            it.addTo(disposables)
        }
    }

    override fun showNoInternetDialog() {
        context.showDialog(titleText = context.getString(StringRes.warning),
                messageText = context.getString(StringRes.no_internet_connection),
                positiveButtonText = context.resources.getString(StringRes.ok)).also {
            it.addTo(disposables)
        }
    }

    override fun showSignInErrorDialog() {
        context.showDialog(titleText = null,
                messageText = context.getString(StringRes.sign_in_error),
                positiveButtonText = context.resources.getString(StringRes.ok)).also {
            it.addTo(disposables)
        }
    }

    /**
     * The presenter passes a lock time in milliseconds. DurationFormatter turns it into text,
     * which fills the placeholder in the account_locked_until message.
     */
    override fun showLockedUntil(lockedUntilMs: Long) {
        val formattedTime = formatter.formatTime(lockedUntilMs)
        context.showDialog(
                titleText = context.getString(StringRes.warning),
                messageText = context.getString(StringRes.account_locked_until, formattedTime),
                positiveButtonText = context.resources.getString(StringRes.ok)
        ).also {
            it.addTo(disposables)
        }
    }

    /*
        Internal methods
     */

    private fun onSignInClicked(v: View) {
        presenter.onClose()
    }

    /**
     * Only focus loss is handled. The flag sent to the presenter reflects whether the password
     * layout currently shows an error.
     */
    private fun onEmailFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // hasFieldError is recomputed on every focus loss, so it clears once the error is gone.
            hasFieldError = !binding.tilPassword.error.isNullOrEmpty()
            presenter.onEmailFocusLost(hasFieldError)
        }
    }

    /**
     * Mirrors the email handler: on focus loss the flag sent reflects whether the email layout
     * shows an error.
     */
    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            hasFieldError = !binding.tilEmail.error.isNullOrEmpty()
            presenter.onPasswordFocusLost(hasFieldError)
        }
    }

    private fun onEmailTextChanged(email: String) {
        presenter.onEmailChanged(email.trim())
    }

    private fun onPasswordTextChanged(password: String) {
        // Password text is trimmed too, so leading or trailing spaces never reach the presenter.
        presenter.onPasswordChanged(password.trim())
    }

    private fun onCreateAccountClicked(v: View) {
        presenter.onSignIn()
    }

    private fun onBackClicked(v: View) {
        presenter.onBack()
    }

    /**
     * Positive-button action of the terms dialog. The dialog argument is ignored, and the
     * presenter is only told that the terms were accepted.
     */
    private fun onDialogDismissed(dialog: DialogInterface) {
        presenter.onTermsAccepted()
    }

    private fun runWithoutTextCallbacks(block: () -> Unit) {
        suppressTextCallbacks = true
        block.invoke()
        suppressTextCallbacks = false
    }

    /**
     * Writes the email and then the password through setTextWithoutCallback rather than plain text
     * assignment.
     */
    private fun setCredentials(email: String, password: String) {
        binding.etSignInEmail.setTextWithoutCallback(email)
        binding.etSignInPassword.setTextWithoutCallback(password)
    }
}
