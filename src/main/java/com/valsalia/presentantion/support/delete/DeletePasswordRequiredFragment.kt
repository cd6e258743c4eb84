/*
 * Runs the password step of account deletion: password edits and button clicks go to the view
 * model, and the view model's state and events drive the screen. Each state sets whether the
 * confirm button is enabled and shows or hides a loading dialog. Each event shows a wrong-password
 * toast or a deletion warning dialog. The injection in onCreate must finish before collection
 * starts, and every dialog is registered with a tracker that closes them all in onDestroyView.
 */
package com.valsalia.presentantion.support.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.DeletePasswordRequiredBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import di.DeletionComponentHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ResourceIds2

class DeletePasswordRequiredFragment : BaseFragment<DeletePasswordRequiredBinding>() {

    private val viewModel by diViewModels<DeletePasswordRequiredViewModel>()

    /**
     * Collects every dialog opened here so onDestroyView can dismiss them in one call.
     */
    private val disposables = DialogTracker()

    /**
     * Non-null only while the loading dialog is up; showConfirmDialog checks it to avoid opening a
     * second dialog.
     */
    private var confirmDialog: AlertDialog? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): DeletePasswordRequiredBinding {
        return DeletePasswordRequiredBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: DeletePasswordRequiredBinding) {
        super.onBindingReady(binding)
        binding.passwordInput.onTextChanged { viewModel.onPasswordChanged(it) }
        binding.confirmButton.setOnClickListener { viewModel.onContinueClick() }
        binding.cancelButton.setOnClickListener { viewModel.onBackClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the application does not implement
        // DeletionComponentHolder. Injection runs before anything here reads viewModel.
        val component = (requireActivity().applicationContext as DeletionComponentHolder).deletionComponent()
        component.injectDeletePasswordRequired(this)

        // Collection runs only while the fragment is at least STARTED and restarts on each start,
        // so the latest state is rendered again after returning to the screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collectLatest(::renderState)
                }
                launch {
                    viewModel.events.collectLatest(::handleAction)
                }
            }
        }
    }

    private fun renderState(state: DeletePasswordRequiredViewModel.DeletePasswordRequiredState) {
        binding.confirmButton.isEnabled = state.isNextButtonEnabled
        // Repeated loading states keep the one existing dialog rather than stacking new ones.
        if (state.isLoading) {
            showConfirmDialog()
        } else {
            dismissConfirmDialog()
        }
    }

    private fun handleAction(action: DeletePasswordRequiredViewModel.ViewEffect) {
        when (action) {
            is DeletePasswordRequiredViewModel.ViewEffect.WrongPassword -> {
                showPasswordError()
            }

            is DeletePasswordRequiredViewModel.ViewEffect.VerificationFailed -> {
                showDeleteWarning()
            }
        }
    }

    private fun dismissConfirmDialog() {
        // The isShowing check skips calling dismiss on a dialog that is already closed.
        confirmDialog?.takeIf { it.isShowing }?.dismiss()
        confirmDialog = null
    }

    private fun showPasswordError() {
        ViewUtils.showToast(requireContext(), getString(ResourceIds2.pass_setting_password_incorrect), Toast.LENGTH_SHORT)
        // Focusing the field and selecting its text lets the user type over the rejected password
        // at once.
        binding.passwordInput.requestFocus()
        binding.passwordInput.selectAll()
    }

    private fun showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = requireContext().showLoadingDialog().also {
                DialogDisposables.disposeWith(it, disposables)
            }
        }
    }

    private fun showDeleteWarning() {
        // The warning dialog is not kept in a field, so only the tracker holds it and closes it
        // when the view is destroyed.
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(
                null,
                requireContext().getString(ResourceIds2.delete_warn),
                requireContext().resources.getString(ResourceIds2.delete_account),
            ),
            disposables,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The tracker also dismisses the loading dialog, since showConfirmDialog registered it;
        // clearing the field lets a later loading state open a new dialog instead of treating the
        // closed one as shown.
        confirmDialog = null
        disposables.dismissAll()
    }
}
