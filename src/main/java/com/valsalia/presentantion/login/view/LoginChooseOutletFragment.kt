/*
 * Lets the user pick an outlet from a spinner, driven by an injected view model. onCreate injects
 * dependencies and starts two collectors that run only while the fragment is resumed. State
 * updates refill the spinner and enable or disable the confirm button, and each dialog event is
 * mapped to an alert dialog. onBindingReady wires the refresh and confirm buttons and sets up the
 * spinner, whose non-null selections go to viewModel.setSelectedOutlet. Every dialog is registered
 * with the DialogHolder and dismissed in onDestroyView.
 */
package com.valsalia.presentantion.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showAlertDialog
import databinding.LoginChooseOutletBinding
import device.DeviceUtils
import com.valsalia.presentantion.ViewInjectorProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.login.loginchooseoutlet.LoginChooseOutletViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.window.getBottomInset
import com.valsalia.domain.Outlet
import res.R

/**
 * Screen for choosing an outlet. Like the cash register screen, it forwards clicks and selections
 * to its view model and shows the view model's state and dialog events.
 */
class LoginChooseOutletFragment :
    BaseFragment<LoginChooseOutletBinding>() {

    /**
     * Built on first use, in setupSpinner or showOutlets. Each item is labelled with its Outlet
     * name.
     */
    private val outletAdapter: SpinnerAdapter by lazy { createOutletAdapter() }
    private val dialogManager = DialogHolder()

    private val viewModel: LoginChooseOutletViewModel by diViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LoginChooseOutletBinding {
        return LoginChooseOutletBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: LoginChooseOutletBinding) {
        super.onBindingReady(binding)
        binding.refreshButton.setOnClickListener(::onRefreshClick)
        setupSpinner()
        // The confirm button reports onEnterPressed, and its enabled state follows
        // state.isEnterEnabled.
        binding.confirmButton.setOnClickListener(::onOutletsRetryClick)
    }

    private fun setConfirmEnabled(isEnabled: Boolean) {
        binding.confirmButton.isEnabled = isEnabled
    }

    private fun showInfoDialog(onOk: () -> Unit) {
        val context = requireContext()
        context.showAlertDialog(
            title = null,
            message = context.getString(R.string.info_dialog_message),
            positiveText = context.resources.getString(R.string.dialog_positive_button),
            onPositive = { onOk.invoke() },
        ).disposeWith(dialogManager)
    }

    private fun showLogoutDialog(onOk: () -> Unit) {
        val context = requireContext()
        context.showAlertDialog(
            title = context.getString(R.string.logout_dialog_title),
            message = context.getString(R.string.logout_dialog_message),
            positiveText = context.resources.getString(R.string.dialog_positive_button),
            onPositive = { onOk.invoke() },
        ).disposeWith(dialogManager)
    }

    /**
     * The positive button has an empty handler, so this dialog only informs the user and closes.
     */
    private fun showNoInternetDialog() {
        val context = requireContext()
        context.showAlertDialog(
            title = null,
            message = context.getString(R.string.no_internet_message),
            positiveText = context.resources.getString(R.string.dialog_positive_button),
            onPositive = {},
        ).disposeWith(dialogManager)
    }

    private fun showWarningDialog(onConfirm: () -> Unit) {
        val context = requireContext()
        context.showAlertDialog(
            title = null,
            message = context.getString(R.string.warning_dialog_message),
            positiveText = context.resources.getString(R.string.dialog_positive_button),
            onPositive = { onConfirm.invoke() },
        ).disposeWith(dialogManager)
    }

    /**
     * Only the positive button reports back (create a POS in the outlet). The negative button has
     * no handler and just closes the dialog.
     */
    private fun showOutletMissingDialog() {
        val context = requireContext()
        context.showAlertDialog(
            title = context.getString(R.string.outlet_missing_dialog_title),
            message = context.getText(R.string.outlet_missing_dialog_message),
            negativeText = resources.getString(R.string.outlet_missing_dialog_negative_button),
            positiveText = resources.getString(R.string.outlet_missing_dialog_positive_button),
            onPositive = { viewModel.onCreatePosClicked() },
        ).disposeWith(dialogManager)
    }

    private fun onRefreshClick(view: View) {
        // Refresh clicks are reported to the view model as onBackPressed.
        viewModel.onBackPressed()
    }

    private fun setupSpinner() {
        val context = requireContext()
        binding.outletSpinner.setAdapter(outletAdapter)
        // The hint text is shown until an outlet is selected.
        binding.outletSpinner.initialValue = context.getString(R.string.choose_outlet_hint)
        binding.outletSpinner.dropDownStyle = true
        // getDimension returns pixels as a Float, and toInt below truncates it. For example, 12.7
        // becomes 12.
        val value = if (DeviceUtils.isTablet(context)) {
            resources.getDimension(R.dimen.outlet_popup_padding_tablet)
        } else {
            resources.getDimension(R.dimen.outlet_popup_padding)
        }
        binding.outletSpinner.popupWindowPadding =
            intArrayOf(
                value.toInt(),
                0,
                0,
                binding.root.getBottomInset(),
            )
        // A null outlet is ignored, so the view model only ever receives a real selection.
        outletAdapter.setSelectionListener {
            // The cast relies on the adapter holding only Outlets, which showOutlets supplies.
            if (it != null) viewModel.setSelectedOutlet(it as Outlet)
        }
    }

    override fun onDestroyView() {
        // Dialogs still open are dismissed here, so they do not outlive the view.
        dialogManager.dismissAll()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent
            .inject(this)

        // Collection starts on every resume and is cancelled on pause. After a resume, the state
        // collector redraws the spinner and button from the current state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // collectLatest cancels any unfinished handling of an older state when a newer
                    // one arrives.
                    viewModel.state.collectLatest { state ->
                        showOutlets(state.listOutlets, state.selectedOutlet)
                        setConfirmEnabled(state.isEnterEnabled)
                    }
                }
                // Events run in their own coroutine, so dialog events do not wait on state
                // collection.
                launch { viewModel.events.collectLatest(::applyEvent) }
            }
        }
    }

    private fun applyEvent(event: LoginChooseOutletViewModel.DialogEvent) {
        // Only the receipt-limit info dialog triggers follow-up work, navigateToSales on OK. The
        // already-linked warning's confirm action is empty.
        when (event) {
            LoginChooseOutletViewModel.DialogEvent.ShowAddPOSDialog -> showOutletMissingDialog()
            LoginChooseOutletViewModel.DialogEvent.ShowPreviousShiftWasClosedDueToReceiptLimit ->
                showInfoDialog { viewModel.navigateToSales() }
            LoginChooseOutletViewModel.DialogEvent.ShowCashRegisterAlreadyLinked -> showWarningDialog {}
            LoginChooseOutletViewModel.DialogEvent.ShowNoInternetDialog -> showNoInternetDialog()
        }
    }

    private fun showOutlets(listOutlets: List<Outlet>, selected: Outlet?) {
        // The selected outlet is passed along with the list, so the adapter can mark it, or mark
        // nothing when it is null.
        outletAdapter.setItems(listOutlets, selected)
    }

    private fun onOutletsRetryClick(view: View) {
        viewModel.onEnterPressed()
    }

    private fun createOutletAdapter(): SpinnerAdapter =
        SpinnerAdapter { (it as Outlet).name }
}
