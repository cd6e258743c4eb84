package com.valsalia.presentantion.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.Action
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.OutletAdapter
import com.valsalia.presentantion.core.getSpannableString
import com.valsalia.presentantion.core.show
import com.valsalia.presentantion.core.showAlertDialog
import contract.LoginChooseOutletView
import databinding.LoginChooseOutletBinding
import device.DeviceUtils
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject
import layout.getNavigationBarInset
import model.Outlet
import presenters.LoginChooseOutletPresenter
import res.R

/**
 * Screen for choosing an outlet. Like the cash register screen, it forwards clicks and selections
 * to the injected presenter.
 */
class LoginChooseOutletFragment :
    BaseFragment<LoginChooseOutletBinding>(),
    LoginChooseOutletView {

    /**
     * Lazy and fragment-scoped, so one adapter outlives view recreation and keeps its outlets.
     * onDestroyView therefore does not reset it.
     */
    private val outletAdapter: OutletAdapter by lazy { createOutletAdapter() }
    private val dialogManager = DialogHolder()

    @Inject
    lateinit var presenter: LoginChooseOutletPresenter

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LoginChooseOutletBinding {
        return LoginChooseOutletBinding.inflate(inflater, container, false)
    }

    override fun setupView(binding: LoginChooseOutletBinding) {
        super.setupView(binding)
        presenter.attach(this)

        binding.refreshButton.setOnClickListener(::onRefreshClick)
        setupSpinner()
        binding.confirmButton.setOnClickListener(::onOutletsRetryClick)
    }

    override fun setConfirmEnabled(isEnabled: Boolean) {
        binding.confirmButton.isEnabled = isEnabled
    }

    override fun showInfoDialog(onOk: Action) {
        val context = requireContext()
        context.showAlertDialog(
            title = null,
            message = context.getString(R.string.info_dialog_message),
            positiveText = context.resources.getString(R.string.dialog_positive_button),
            onPositive = { onOk.invoke() },
        ).show(dialogManager)
    }

    override fun showLogoutDialog(onOk: Action) {
        val context = requireContext()
        context.showAlertDialog(
            title = context.getString(R.string.logout_dialog_title),
            message = context.getString(R.string.logout_dialog_message),
            positiveText = context.resources.getString(R.string.dialog_positive_button),
            onPositive = { onOk.invoke() },
        ).show(dialogManager)
    }

    override fun showWarningDialog(onConfirm: Action) {
        val context = requireContext()
        context.showAlertDialog(
            title = null,
            message = context.getString(R.string.warning_dialog_message),
            positiveText = context.resources.getString(R.string.dialog_positive_button),
            onPositive = { onConfirm.invoke() },
        ).show(dialogManager)
    }

    /**
     * Only the positive button reports back to the presenter. The negative button has no handler
     * and just closes the dialog.
     */
    override fun showOutletMissingDialog() {
        val context = requireContext()
        context.showAlertDialog(
            title = context.getString(R.string.outlet_missing_dialog_title),
            message = getSpannableString(context, R.string.outlet_missing_dialog_message),
            negativeText = resources.getString(R.string.outlet_missing_dialog_negative_button),
            positiveText = resources.getString(R.string.outlet_missing_dialog_positive_button),
            onPositive = { presenter.onOutletDialogDismissed() },
        ).show(dialogManager)
    }

    private fun onRefreshClick(view: View) {
        presenter.refresh()
    }

    private fun setupSpinner() {
        val context = requireContext()
        binding.outletSpinner.setAdapter(outletAdapter)
        binding.outletSpinner.setInitialValue(context.getString(R.string.choose_outlet_hint))
        binding.outletSpinner.setDropDownStyle(true)
        // getDimension returns pixels as a Float. toInt below truncates it, so 24.75 becomes 24.
        val value = if (DeviceUtils.isTablet(context)) {
            resources.getDimension(R.dimen.outlet_popup_padding_tablet)
        } else {
            resources.getDimension(R.dimen.outlet_popup_padding)
        }
        // The last entry is the navigation bar inset read once, when the spinner is set up. It is
        // not refreshed if the inset changes later.
        binding.outletSpinner.setPopupWindowPadding(
            intArrayOf(
                value.toInt(),
                0,
                0,
                binding.root.getNavigationBarInset(),
            ),
        )
        // A null outlet is ignored, so the presenter only ever receives a real selection.
        outletAdapter.setOnOutletSelected {
            if (it != null) presenter.selectOutlet(it)
        }
    }

    /**
     * There is no adapter reset here, unlike the cash register screen, because the lazy adapter
     * belongs to the fragment.
     */
    override fun onDestroyView() {
        presenter.detach(this)
        dialogManager.clear()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent
            .injectLoginChooseOutlet(this)
    }

    override fun showOutlets(listOutlets: List<Outlet>, selected: Outlet?) {
        outletAdapter.setOutlets(listOutlets, selected)
    }

    private fun onOutletsRetryClick(view: View) {
        presenter.retryOutlets()
    }

    private fun createOutletAdapter(): OutletAdapter =
        OutletAdapter { it.name }
}
