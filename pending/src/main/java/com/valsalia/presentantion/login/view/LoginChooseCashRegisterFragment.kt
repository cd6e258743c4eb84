/*
 * Lets the user pick a cash register from a spinner, acting as the passive view of an injected
 * presenter. Injection happens in onCreate. setupView then reads the arguments that newInstance
 * stored under "choose_cash_register_arg", attaches the presenter with this view and those
 * arguments, and wires the spinner and buttons. The presenter drives the screen through
 * showCashRegisters, setConfirmEnabled and the dialog methods, and user actions go back to it as
 * selectCashRegister, retry and skip. onDestroyView detaches the presenter and releases the
 * dialogs and adapter created for that view.
 */
package com.valsalia.presentantion.login.view

import adapter.CashRegisterSpinnerAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import callback.Action
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.setOnItemSelected
import com.valsalia.presentantion.core.show
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.login.view.impl.LoginChooseCashRegisterView
import databinding.LoginChooseCashRegisterBinding
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject
import com.valsalia.domain.CashRegister
import presenters.LoginChooseCashRegisterPresenter
import res.R
import screen.ChooseCashRegister

class LoginChooseCashRegisterFragment :
    BaseFragment<LoginChooseCashRegisterBinding>(),
    LoginChooseCashRegisterView {

    companion object {

        /**
         * The bundle key written here must match the key read in setupView, or setupView fails on
         * requireNotNull.
         */
        fun newInstance(param: ChooseCashRegister.Args): Fragment =
            LoginChooseCashRegisterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("choose_cash_register_arg", param)
                }
            }
    }

    /**
     * Recreated for each view in setupView and set to null in onDestroyView, so the safe calls on
     * it do nothing once the view is gone.
     */
    private var cashRegisterAdapter: CashRegisterSpinnerAdapter? = null
    private val dialogManager = DialogHolder()

    /**
     * Filled in onCreate, which runs before setupView uses it.
     */
    @Inject
    lateinit var presenter: LoginChooseCashRegisterPresenter

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LoginChooseCashRegisterBinding {
        return LoginChooseCashRegisterBinding.inflate(inflater, container, false)
    }

    override fun setupView(binding: LoginChooseCashRegisterBinding) {
        super.setupView(binding)
        val context = requireContext()
        cashRegisterAdapter = CashRegisterSpinnerAdapter(context)
        // API 34+ offers the typed lookup; older versions need the unchecked one
        val args = requireNotNull(
            arguments?.let {
                if (Build.VERSION.SDK_INT >= 34) {
                    it.getParcelable("choose_cash_register_arg", ChooseCashRegister.Args::class.java)
                } else {
                    it.getParcelable<Parcelable>("choose_cash_register_arg") as? ChooseCashRegister.Args
                }
            },
        )
        // The adapter is created above, so any showCashRegisters call made from here on has an
        // adapter to fill.
        presenter.attach(this, args)

        binding.retryButton.setOnClickListener(::onRetryClick)
        with(binding.cashRegisterSpinner) {
            adapter = cashRegisterAdapter
            setOnItemSelected { position -> onCashRegisterSelected(position) }
        }
        // The click area is nullable, so it may be missing from the layout. When it is present,
        // tapping it opens the spinner through performClick.
        binding.cashRegisterSpinnerClickArea?.setOnClickListener { onSpinnerClick(binding) }
        binding.confirmButton.setOnClickListener(::onSkipClick)

    }

    private fun onCashRegisterSelected(position: Int) {
        // If the adapter returns no item for the position, no selection is reported.
        cashRegisterAdapter?.getItem(position)?.let { presenter.selectCashRegister(it) }
    }

    private fun onSpinnerClick(binding: LoginChooseCashRegisterBinding) {
        binding.cashRegisterSpinner.performClick()
    }

    private fun onRetryClick(view: View) {
        presenter.retry()
    }

    private fun onSkipClick(view: View) {
        presenter.skip()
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

    override fun onDestroyView() {
        // Detaching comes first, so the presenter stops calling this view before the dialogs are
        // cleared and the adapter is dropped.
        presenter.detach(this)
        dialogManager.clear()
        cashRegisterAdapter = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent
            .injectLoginChooseCashRegister(this)
    }

    override fun showCashRegisters(
        listCashRegisters: List<CashRegister>,
        selected: CashRegister?,
    ) {
        cashRegisterAdapter?.setItems(listCashRegisters)
        // If indexOf gives null, the current spinner selection stays as it is. For example, a
        // selected register at index 2 in the list leads to setSelection(2).
        cashRegisterAdapter
            ?.indexOf(selected)
            ?.let(binding.cashRegisterSpinner::setSelection)
    }
}
