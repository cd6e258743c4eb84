/*
 * Shows the last step of account deletion: a checkbox, a back button and a next button that opens
 * a final confirm dialog. The view model is built by an injected factory from the
 * DeleteAccountScreen.Details that newInstance stores in the arguments. While the fragment is
 * STARTED, state updates drive the checkbox, the next button's enablement and a loading dialog,
 * and events open an error dialog. Every dialog is registered with one DialogTracker, which
 * dismisses them together in onDestroyView.
 */
package com.valsalia.presentantion.support.delete

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.DeleteConfirmationBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import di.DeletionComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R
import supportflow.DeleteAccountScreen

class DeleteConfirmationFragment : BaseFragment<DeleteConfirmationBinding>() {

    /**
     * Holds every dialog this fragment opens, so none outlives the view.
     */
    private val dialogTracker = DialogTracker()
    /**
     * Used to avoid stacking a second loading dialog and to dismiss the current one.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Set by injectDeleteConfirmation in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var factory: DeleteConfirmationViewModel.ViewModelFactory

    private val viewModel: DeleteConfirmationViewModel by diViewModels {
        SingleViewModelFactory {
            // The arguments must hold a DeleteAccountScreen.Details. Missing arguments or any
            // other subtype yield null here, and requireNotNull throws.
            factory.createViewModel(
                requireNotNull(
                    arguments?.let { args ->
                        if (Build.VERSION.SDK_INT >= 34) {
                            // Both branches give null when the stored value is not a Details: the
                            // typed overload here, the safe cast below.
                            args.getParcelable(KEY_REQUEST_DETAILS, DeleteAccountScreen.Details::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            args.getParcelable<Parcelable>(KEY_REQUEST_DETAILS) as? DeleteAccountScreen.Details
                        }
                    }
                )
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DeleteConfirmationBinding {
        return DeleteConfirmationBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: DeleteConfirmationBinding) {
        super.onBindingReady(binding)

        // render writes isChecked from state, and the listener fires only when the value actually
        // changes, so this round trip stops after one pass.
        binding.d.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setConfirmationChecked(isChecked)
        }
        binding.b.setOnClickListener { viewModel.navigateBack() }
        // The final confirmation is asked here; its positive button deletes the account.
        binding.c.setOnClickListener { showConfirmDialog() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as DeletionComponentHolder).deletionComponent().injectDeleteConfirmation(this)
        // Collection follows the fragment lifecycle, not the view's. It relies on STARTED coming
        // after the view exists, so that render can read binding.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collectLatest { render(it) }
                }
                launch {
                    viewModel.events.collectLatest { handleAction(it) }
                }
            }
        }
    }

    private fun render(state: DeleteConfirmationViewModel.DeleteConfirmationState) {
        binding.d.isChecked = state.isConfirmationChecked
        binding.c.isEnabled = state.isNextButtonEnabled

        // Repeated loading states open at most one dialog, because showLoading returns early while
        // one is showing.
        if (state.isLoading) showLoading() else dismissLoading()
    }

    private fun handleAction(action: DeleteConfirmationViewModel.DeleteConfirmationEvent) {
        // Both event kinds end in the same generic error dialog.
        when (action) {
            DeleteConfirmationViewModel.DeleteConfirmationEvent.NoInternetEvent,
            DeleteConfirmationViewModel.DeleteConfirmationEvent.WrongTokenEvent -> showErrorDialog()
        }
    }

    private fun showLoading() {
        // For example, two loading states in a row show one dialog. After dismissLoading,
        // isShowing is false, so the next loading state creates a new dialog.
        if (loadingDialog?.isShowing == true) return

        val dialog = requireContext().showLoadingDialog()
        // Registering the dialog lets onDestroyView close it even if no non-loading state ever
        // arrives.
        dialog.disposeWith(dialogTracker)
        loadingDialog = dialog
    }

    private fun dismissLoading() {
        // The reference is kept after dismissal; showLoading tests isShowing rather than null to
        // decide whether to open a new dialog.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    private fun showConfirmDialog() {
        // The last argument is the action that starts the confirmed deletion.
        requireContext().showConfirmDialog(
            null,
            requireContext().getString(R.string.delete_confirmation_final_dialog_message),
            requireContext().resources.getString(R.string.dialog_positive),
            { viewModel.performConfirmedDeleteOperation() }
        ).disposeWith(dialogTracker)
    }

    private fun showErrorDialog() {
        // No action is passed, so this dialog only reports the error.
        requireContext().showConfirmDialog(
            null,
            requireContext().getString(R.string.delete_confirmation_error_message),
            requireContext().resources.getString(R.string.dialog_positive)
        ).disposeWith(dialogTracker)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the tracker dismisses every dialog next, so a recreated view starts with
        // no loading dialog.
        loadingDialog = null
        dialogTracker.dismissAll()
    }

    companion object {

        /**
         * The same key is written by newInstance and read in the view-model factory lambda.
         */
        private const val KEY_REQUEST_DETAILS = "delete_request_confirmation_details"

        /**
         * Any DeleteAccountScreen can be stored here, but only a Details lets the view model be
         * created.
         */
        fun newInstance(param: DeleteAccountScreen) = DeleteConfirmationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_REQUEST_DETAILS, param)
            }
        }
    }

}
