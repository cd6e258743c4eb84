/*
 * Sign-in screen that carries out the LoginView calls made by a LoginPresenter. It shows field
 * errors, a loading state and a set of dialogs, and forwards every user action back to the
 * presenter. onCreate injects the presenter and formatter, bindView attaches the presenter and
 * wires the listeners, and onDestroyView detaches it. Every dialog is built from DialogParams and
 * registered in one DialogHolder, so all of them can be dismissed together when the view goes
 * away.
 */
package com.valsalia.presentantion.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHelper
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.DialogParams
import com.valsalia.presentantion.core.ViewUtils
import databinding.FragmentLoginSignInBinding
import formatting.TimeFormatter
import javax.inject.Inject
import presentation.LoginPresenter
import resources.R

class LoginSignInFragment : BaseFragment<FragmentLoginSignInBinding>(), LoginView {

  /**
   * Filled by injection in onCreate, so reading it before then throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var presenter: LoginPresenter
  @Inject lateinit var formatter: TimeFormatter

  private var isProcessing = false
  /**
   * Holds whichever field last lost focus, email or password, so it describes only that field.
   */
  private var hasFieldError = false
  /**
   * Collects every dialog this screen opens, so onDestroyView can dismiss them all in one call.
   */
  private val dialogHolder = DialogHolder()

  // Raises isProcessing only while the block runs.
  private fun runGuarded(block: () -> Unit) {
    isProcessing = true
    block()
    isProcessing = false
  }

  /**
   * requireContext throws IllegalStateException if the fragment is not attached, and every dialog
   * method here shares that precondition.
   */
  override fun showErrorDialog() {
    requireContext().let {
      val title = it.getString(R.string.sign_in_error_title)
      val message = it.getString(R.string.sign_in_error_message)
      val ok = it.resources.getString(R.string.ok)
      val params = DialogParams.createDialog(it, title, message, ok)
      DialogHelper.addTo(params, dialogHolder)
    }
  }

  override fun showFieldError(errorField: LoginView.FieldError) {
    when (errorField) {
      // Each case writes its message to the TextInputLayout that wraps the failing field, not to
      // the EditText itself.
      LoginView.FieldError.NO_EMAIL -> requireBinding().tilSignInEmail.error = resources.getString(R.string.error_required_field)
      LoginView.FieldError.INVALID_EMAIL -> requireBinding().tilSignInEmail.error = resources.getString(R.string.error_invalid_email)
      LoginView.FieldError.NO_PASSWORD -> requireBinding().tilSignInPassword.error = resources.getString(R.string.error_required_field)
      LoginView.FieldError.PASSWORD_TOO_SHORT -> requireBinding().tilSignInPassword.error = resources.getString(R.string.error_password_too_short)
    }
  }

  override fun showInfoDialog(onOk: () -> Unit) {
    requireContext().let {
      val title = it.getString(R.string.info_dialog_title)
      val message = it.getString(R.string.info_dialog_message)
      val ok = it.resources.getString(R.string.ok)
      val params = DialogParams.createDialog(it, title, message, ok, clickOk = { onOk() })
      DialogHelper.addTo(params, dialogHolder)
    }
  }

  /**
   * Both fields are written inside runGuarded, so isProcessing stays true until both writes
   * finish.
   */
  override fun setCredentials(email: String, password: String) = runGuarded {
    ViewUtils.setText(requireBinding().etSignInEmail, email)
    ViewUtils.setText(requireBinding().etSignInPassword, password)
  }

  override fun hideKeyboard() = ViewUtils.hideKeyboard(requireBinding().root)
  /**
   * Sends the system back action to the same presenter handler as the on-screen back button, and
   * always reports it as handled.
   */
  override fun onBackPressed(): Boolean {
    presenter.onBackClicked()
    return true
  }

  override fun showExitDialog(onOk: () -> Unit) {
    requireContext().let {
      val message = it.getString(R.string.exit_dialog_message)
      val ok = it.resources.getString(R.string.ok)
      val params = DialogParams.createDialog(it, message = message, ok = ok, clickOk = { onOk() })
      DialogHelper.addTo(params, dialogHolder)
    }
  }

  override fun showConfirmDialog(onConfirm: () -> Unit) {
    requireContext().let {
      val message = it.getString(R.string.confirm_dialog_message)
      val ok = it.resources.getString(R.string.ok)
      val params = DialogParams.createDialog(it, message = message, ok = ok, clickOk = { onConfirm() })
      DialogHelper.addTo(params, dialogHolder)
    }
  }

  override fun setLoading(isLoading: Boolean) {
    // The progress view and the sign-in label get opposite arguments, so they switch visibility
    // together.
    requireBinding().progressSignIn.visibility = ViewUtils.toVisibility(isLoading)
    requireBinding().tvSignIn.visibility = ViewUtils.toVisibility(!isLoading)
  }

  override fun showNoticeDialog() {
    requireContext().let {
      val message = it.getString(R.string.notice_dialog_message)
      val ok = it.resources.getString(R.string.ok)
      val params = DialogParams.createDialog(it, message = message, ok = ok)
      DialogHelper.addTo(params, dialogHolder)
    }
  }

  override fun showBlockedUntil(time: Long) {
    requireContext().let {
      val timeString = formatter.formatTime(time)
      val title = it.getString(R.string.sign_in_error_title)
      // The blocked-until time is first formatted by the injected formatter and then inserted as
      // the argument of the format string.
      val message = it.getString(R.string.sign_in_blocked_until_message, timeString)
      val ok = it.resources.getString(R.string.ok)
      val params = DialogParams.createDialog(it, title, message, ok)
      DialogHelper.addTo(params, dialogHolder)
    }
  }

  override fun clearPasswordError() {
    // An empty string counts as no error for the focus listeners, because isNullOrEmpty returns
    // true for it.
    requireBinding().tilSignInPassword.error = ""
  }

  override fun setSubmitEnabled(isEnable: Boolean) {
    requireBinding().btnSignIn.isEnabled = isEnable
  }

  override fun showTermsDialog() {
    requireContext().let {
      val title = it.getString(R.string.terms_dialog_title)
      val message = ViewUtils.spannedString(it, R.string.terms_dialog_message)
      val negative = resources.getString(R.string.terms_dialog_decline)
      val ok = resources.getString(R.string.terms_dialog_accept)
      // Only accepting calls back into the presenter; the decline button is given no handler here.
      val params = DialogParams.createDialog(it,
          title = title,
          message = message,
          ok = ok,
          clickOk = { presenter.onTermsAccepted() },
          negative = negative)
      DialogHelper.addTo(params, dialogHolder)
    }
  }

  override fun inflateBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ) = FragmentLoginSignInBinding.inflate(inflater, container, false)

  override fun bindView(binding: FragmentLoginSignInBinding) {
    super.bindView(binding)
    // The presenter is attached before any listener can fire, so every callback below has a view
    // to report to.
    presenter.attachView(this)
    binding.btnBack.setOnClickListener { presenter.onBackClicked() }
    binding.etSignInEmail.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus.not()) {
        // For example, an error of "" or null gives false, and any non-empty message gives true.
        hasFieldError = binding.tilSignInEmail.error.isNullOrEmpty().not()
        presenter.onEmailFocusLost(hasFieldError)
      }
    }
    ViewUtils.onTextChanged(binding.etSignInEmail) {
      presenter.onEmailChanged(it.trim().toString())
    }
    binding.etSignInPassword.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus.not()) {
        hasFieldError = binding.tilSignInPassword.error.isNullOrEmpty().not()
        presenter.onPasswordFocusLost(hasFieldError)
      }
    }
    ViewUtils.onTextChanged(binding.etSignInPassword) {
      // The password is trimmed the same way, so leading and trailing spaces never reach the
      // presenter.
      presenter.onPasswordChanged(it.trim().toString())
    }
    binding.btnSignIn.setOnClickListener { presenter.onSignInClicked() }
    binding.tvForgotPassword.setOnClickListener { presenter.onForgotPasswordClicked() }
  }

  override fun clearEmailError() {
    requireBinding().tilSignInEmail.error = ""
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
  }

  override fun onDestroyView() {
    // Detaching comes before dialogs are dismissed and before super, so the presenter stops
    // calling into the view before the binding is released.
    presenter.detachView(this)
    dialogHolder.dismissAll()
    super.onDestroyView()
  }

  override fun showNetworkError() {
    requireContext().let {
      val message = it.getString(R.string.network_error_message)
      val ok = it.resources.getString(R.string.ok)
      val params = DialogParams.createDialog(it, message = message, ok = ok)
      DialogHelper.addTo(params, dialogHolder)
    }
  }

  override fun showDiscardDialog(onOk: () -> Unit) {
    requireContext().let {
      val message = it.getString(R.string.discard_dialog_message)
      val ok = it.resources.getString(R.string.ok)
      val params = DialogParams.createDialog(it, message = message, ok = ok, clickOk = { onOk() })
      DialogHelper.addTo(params, dialogHolder)
    }
  }
}
