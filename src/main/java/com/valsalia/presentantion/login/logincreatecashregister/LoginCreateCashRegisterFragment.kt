/*
 * Android screen where the user names a new cash register for a chosen outlet. The fragment builds
 * its view model from the outlet id and suggested name in its arguments. Text edits, focus loss,
 * keyboard hiding, back and continue taps are forwarded to the view model. While resumed, the
 * fragment collects the view model's state to render the name field, progress and error, and
 * collects its side effects to show dialogs. Dialogs and the keyboard listener are released in
 * onDestroyView.
 */
package com.valsalia.presentantion.login.logincreatecashregister

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.LoginCreateCashRegisterBinding
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.KeyboardVisibilityObserver
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateText
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.R

class LoginCreateCashRegisterFragment : BaseFragment<LoginCreateCashRegisterBinding>(), FeatureToggle {

  /**
   * Lateinit and read only inside the lazy factory below, so the injection in onCreate has to run
   * before the view model is first accessed.
   */
  lateinit var viewModelFactory: LoginCreateCashRegisterViewModel.Factory2
  private val viewModel by diViewModels<LoginCreateCashRegisterViewModel> {
    SingleViewModelFactory {
      // Bundle.getLong returns 0 for a missing key, so this fails only when arguments itself is
      // null.
      val selectedOutletId = requireNotNull(arguments?.getLong(ARG_SELECTED_OUTLET_ID))
      // A missing name becomes an empty string rather than null.
      val nextPosName = arguments?.getString(ARG_NEXT_POS_NAME).orEmpty()
      viewModelFactory.create(selectedOutletId, nextPosName)
    }
  }

  private val dialogs = DialogTracker()
  private val keyboardHelper = KeyboardVisibilityObserver()

  private val keyboardListener = object : KeyboardVisibilityObserver.Listener {
    // Hiding the keyboard is handled like losing focus, so the view model gets the same
    // notification either way.
    override fun onHidden() {
      viewModel.onPosNameFocusChanged()
    }

    override fun onShown(height: Int) {
      binding.pinInput.pinField.isCursorVisible = true
    }
  }

  /**
   * Each call sends the user back through the view model and always reports true.
   */
  override fun isEnabled(): Boolean {
    viewModel.onBack()
    return true
  }


  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): LoginCreateCashRegisterBinding {
    return LoginCreateCashRegisterBinding.inflate(inflater, container, false)
  }

  override fun onBindingReady(binding: LoginCreateCashRegisterBinding) {
    super.onBindingReady(binding)
    keyboardHelper.addListener(keyboardListener)
    binding.backButton.setOnClickListener { viewModel.onBack() }
    // Typing restores the cursor and clears the error text that showError sets.
    binding.pinInput.pinField.onTextChanged { text ->
      binding.pinInput.pinField.isCursorVisible = true
      binding.pinInput.pinLayout.error = null
      viewModel.onPosNameChanged(text)
    }
    binding.pinInput.pinField.setOnClickListener {
      binding.pinInput.pinField.isCursorVisible = true
    }
    binding.pinInput.pinField.setOnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) {
        viewModel.onPosNameFocusChanged()
      }
    }

    binding.continueButton.setOnClickListener {
      viewModel.onCreateCashRegister()
    }

    binding.hideKeyboardButton.setOnClickListener {
      binding.pinInput.pinField.clearFocus()
      binding.root.hideKeyboard()
    }
    // Attached after the listener is added, so the first visibility change already reaches it.
    keyboardHelper.attach(binding.root)
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireActivity().applicationContext as ViewInjectorProvider)
      .appComponent
      .inject(this)

    // repeatOnLifecycle stops both collections when the fragment leaves RESUMED and restarts them
    // on return. The latest state is therefore rendered again whenever the screen comes back.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch { viewModel.state.collectLatest(::renderState) }
        launch { viewModel.effects.collectLatest(::onActionEvent) }
      }
    }
  }

  override fun onDestroyView() {
    dialogs.dismissAll()
    keyboardHelper.removeListener(keyboardListener)
    super.onDestroyView()
  }

  /**
   * Maps each of the three side effects to exactly one dialog.
   */
  private fun onActionEvent(action: LoginCreateCashRegisterViewModel.SideEffect) = when (action) {
    LoginCreateCashRegisterViewModel.SideEffect.ShowNoInternetDialog -> showInfoDialog()
    LoginCreateCashRegisterViewModel.SideEffect.ShowTooManyCashRegisterError -> showConfirmDialog()
    LoginCreateCashRegisterViewModel.SideEffect.ShowUnableToCreateCashRegister -> showErrorDialog()
  }

  private fun renderState(state: LoginCreateCashRegisterViewModel.State) {
    // Continue stays disabled until the state reports a name.
    binding.continueButton.isEnabled = state.hasPosName
    showLoading(state.isLoading)
    showError(state.isPosNameError)
    binding.pinInput.pinField.updateText(state.posName)
  }

  private fun showLoading(isLoading: Boolean) {
    binding.progress.visibility = isLoading.toVisibility()
    // The progress indicator and the input content are never visible at the same time.
    binding.pinInput.content.visibility = (!isLoading).toVisibility()
  }

  private fun showErrorDialog() {
    requireContext().showAlertDialog(
        title = null,
        message = getString(R.string.create_cash_register_error_dialog_message),
        positiveText = getString(R.string.create_cash_register_dialog_ok)
    ).disposeWith(dialogs)
  }

  /**
   * The only dialog whose positive button acts: it navigates back, like the back button does.
   */
  private fun showConfirmDialog() {
    requireContext().showAlertDialog(
        title = getString(R.string.create_cash_register_confirm_cancel_dialog_title),
        message = getString(R.string.create_cash_register_confirm_cancel_dialog_message),
        positiveText = getString(R.string.create_cash_register_dialog_ok),
        onPositive = { viewModel.onBack() }
    ).disposeWith(dialogs)
  }

  private fun showInfoDialog() {
    requireContext().showAlertDialog(
        title = getString(R.string.create_cash_register_info_cancel_dialog_title),
        message = getString(R.string.create_cash_register_info_cancel_dialog_message),
        positiveText = getString(R.string.create_cash_register_dialog_ok)
    ).disposeWith(dialogs)
  }

  private fun showError(isError: Boolean) {
    if (isError) {
      // The cursor is hidden while the error shows. Typing or tapping the field brings it back.
      binding.pinInput.pinField.isCursorVisible = false
      binding.pinInput.pinLayout.error = getString(R.string.create_cash_register_error_pin_message)
    } else {
      binding.pinInput.pinLayout.error = null
    }
  }


  companion object {
    const val ARG_SELECTED_OUTLET_ID = "selected_outlet_id"
    const val ARG_NEXT_POS_NAME = "next_pos_name"

    /**
     * Writes both arguments that the view-model factory reads, under the same keys.
     */
    fun newInstance(
      selectedOutletId: Long,
      nextPosName: String
    ): Fragment = LoginCreateCashRegisterFragment().apply {
      arguments = Bundle().apply {
        putLong(ARG_SELECTED_OUTLET_ID, selectedOutletId)
        putString(ARG_NEXT_POS_NAME, nextPosName)
      }
    }
  }
}
