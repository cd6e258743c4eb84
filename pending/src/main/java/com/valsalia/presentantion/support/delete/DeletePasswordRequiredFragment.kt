package com.valsalia.presentantion.support.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.b_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.DeletePasswordRequiredBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.createLoadingDialog
import com.valsalia.presentantion.core.createMessageDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setTextChangedListener
import com.valsalia.presentantion.core.showToast
import com.valsalia.presentantion.internal.di.support.SupportDeletionComponentManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ResourceIds2

class DeletePasswordRequiredFragment : BaseFragment<DeletePasswordRequiredBinding>() {

    private val viewModel by diViewModels<DeletePasswordRequiredViewModel>()

    private val disposables = DialogTracker()

    private var confirmDialog: b_2? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): DeletePasswordRequiredBinding {
        return DeletePasswordRequiredBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: DeletePasswordRequiredBinding) {
        super.onBindingReady(binding)
        binding.passwordInput.setTextChangedListener { viewModel.onPasswordChanged(it) }
        binding.confirmButton.setOnClickListener { viewModel.onConfirmClick() }
        binding.cancelButton.setOnClickListener { viewModel.onCancelClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the application does not implement
        // SupportDeletionComponentManager. Injection runs before anything here reads viewModel.
        val component = (requireActivity().applicationContext as SupportDeletionComponentManager).component()
        component.inject(this)

        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts from the current
            // state when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels an unfinished render when a newer state arrives.
                    viewModel.state.collectLatest(::renderState)
                }
                launch {
                    viewModel.actions.collectLatest(::handleAction)
                }
            }
        }
    }

    private fun renderState(state: DeletePasswordRequiredViewModel.State) {
        binding.cancelButton.isEnabled = state.isConfirmEnabled
        if (state.isDialogShown) {
            showConfirmDialog()
        } else {
            dismissConfirmDialog()
        }
    }

    private fun handleAction(action: DeletePasswordRequiredViewModel.Action) {
        when (action) {
            is DeletePasswordRequiredViewModel.Action.ShowError -> {
                showPasswordError()
            }

            is DeletePasswordRequiredViewModel.Action.ShowConfirmDialog -> {
                showDeleteWarning()
            }
        }
    }

    private fun dismissConfirmDialog() {
        // Only a dialog still showing is dismissed, but the field is cleared either way, so the
        // next shown state creates a fresh one.
        confirmDialog?.takeIf { it.isShowing }?.dismiss()
        confirmDialog = null
    }

    private fun showPasswordError() {
        requireContext().showToast(ResourceIds2.pass_setting_password_incorrect)
        // Focusing and selecting the text lets the next typing replace the rejected password.
        binding.passwordInput.requestFocus()
        binding.passwordInput.selectAll()
    }

    private fun showConfirmDialog() {
        // States with isDialogShown true can arrive repeatedly; this guard keeps a single dialog
        // instead of stacking copies.
        if (confirmDialog == null) {
            confirmDialog = requireContext().createLoadingDialog().also {
                // Registering with the tracker lets onDestroyView close it.
                DialogDisposables.disposeWith(it, disposables)
            }
        }
    }

    private fun showDeleteWarning() {
        // The warning is kept in no field, so only the tracker can dismiss it.
        DialogDisposables.disposeWith(
            requireContext().createMessageDialog(
                null,
                requireContext().getString(ResourceIds2.delete_warn),
                requireContext().resources.getString(ResourceIds2.delete_account),
            ),
            disposables,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        confirmDialog = null
        disposables.dismissAll()
    }
}
