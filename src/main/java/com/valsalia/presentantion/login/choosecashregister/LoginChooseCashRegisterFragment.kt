/*
 * Lets the user pick a cash register during login and then continue. In onBindingReady the
 * fragment installs a SpinnerAdapter and wires the button clicks and spinner selections to the
 * view model. From onCreate it collects the view model's state and one-off events while resumed:
 * state goes to the spinner and the enter button, and events become alert dialogs. The adapter and
 * the dialog tracker are shared by these paths and released in onDestroyView. The view model is
 * built from a ChooseCashRegisterScreen, which must sit in the arguments the way newInstance
 * stores it.
 */
package com.valsalia.presentantion.login.choosecashregister

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.LoginChooseCashRegisterBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.CashRegister
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showAlertDialog
import app.dispatch2.LoginScreen
import app.window.getBottomInset
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.DimenRes
import resources2.ResourceIds2

class LoginChooseCashRegisterFragment : BaseFragment<LoginChooseCashRegisterBinding>() {

    /**
     * Set by the app component's inject call in onCreate. createFactory reads it, so viewModel
     * must not be accessed before injection runs.
     */
    lateinit var viewModelFactory: LoginChooseCashRegisterViewModel.ChooseCashRegisterFactory

    private val viewModel: LoginChooseCashRegisterViewModel by diViewModels { createFactory() }
    /**
     * Held only between onBindingReady and onDestroyView, so applyState's update through
     * updateSelection is skipped while it is null.
     */
    private var adapter: SpinnerAdapter? = null

    /**
     * Records every dialog registered through disposeWith, so onDestroyView can dismiss any that
     * are still showing.
     */
    private val dialogManager = DialogTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        lifecycleScope.launch {
            // Collection starts each time the fragment reaches RESUMED and is cancelled when it
            // drops below it, so nothing is rendered while paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // collectLatest would cancel an unfinished handler when a newer value arrives,
                    // but applyState does not suspend, so each call runs to completion.
                    viewModel.state.collectLatest(::applyState)
                }
                launch {
                    viewModel.events.collectLatest(::applyAction)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = LoginChooseCashRegisterBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: LoginChooseCashRegisterBinding) {
        super.onBindingReady(binding)
        val ctx = requireContext()
        with(binding) {
            confirmButton.setOnClickListener { viewModel.onBackPressed() }
            // The label lambda casts every item to CashRegister, so only CashRegister items may be
            // handed to this adapter. It is also kept in the field for later state updates.
            cashRegisterSpinner.setAdapter(SpinnerAdapter { (it as CashRegister).name }.also {
                adapter = it
            })
            cashRegisterSpinner.initialValue = ctx.getString(ResourceIds2.select_cash_register)
            cashRegisterSpinner.dropDownStyle = true
            // Tablets use a separate left-padding dimension for the popup.
            val paddingLeft =
                if (DeviceUtils.isTablet(ctx)) resources.getDimension(DimenRes.spinner_popup_padding_tablet) else resources.getDimension(
                    DimenRes.spinner_popup_padding
                )
            // Only the first and last entries are non-zero: the chosen left padding and the root
            // view's bottom inset.
            cashRegisterSpinner.popupWindowPadding =
                intArrayOf(paddingLeft.toInt(), 0, 0, root.getBottomInset())
            // A null selection is ignored, so it never reaches the view model.
            adapter?.setSelectionListener { item ->
                item?.let {
                    viewModel.onCashRegisterSelected(item as CashRegister)
                }
            }
            enterButton.setOnClickListener { viewModel.onEnterPressed() }
        }
    }


    private fun applyAction(action: LoginChooseCashRegisterViewModel.ViewEvent) {
        // Each event maps to exactly one dialog. ShowNoInternetDialog shows the no-internet
        // message, ShowCashRegisterAlreadyLinked shows the already-linked alert, and the
        // receipt-limit event shows a dialog that carries a navigateToMain callback.
        when (action) {
            is LoginChooseCashRegisterViewModel.ViewEvent.ShowNoInternetDialog -> {
                showNoRegistersDialog()
            }
            is LoginChooseCashRegisterViewModel.ViewEvent.ShowCashRegisterAlreadyLinked -> {
                showLoadError()
            }
            is LoginChooseCashRegisterViewModel.ViewEvent.ShowPreviousShiftWasClosedDueToReceiptLimit -> {
                showRetryDialog()
            }
        }
    }

    private fun applyState(state: LoginChooseCashRegisterViewModel.State) {
        with(binding) {
            // Every state pushes the full list together with the current selection, replacing the
            // adapter's items each time.
            updateSelection(state.listCashRegisters, state.selectedCashRegister)
            enterButton.isEnabled = state.isEnterButtonEnabled
        }
    }

    private fun showLoadError() {
        requireContext().let { ctx ->
            ctx.showAlertDialog(
                ctx.getString(ResourceIds2.cash_register_already_linked_title),
                ctx.getString(ResourceIds2.cash_register_already_linked_message),
                ctx.resources.getString(ResourceIds2.ok),
            ).disposeWith(dialogManager)
        }
    }

    private fun showNoRegistersDialog() {
        requireContext().let { ctx ->
            ctx.showAlertDialog(
                null,
                ctx.getString(ResourceIds2.no_internet_message),
                ctx.resources.getString(ResourceIds2.ok),
            ).disposeWith(dialogManager)
        }
    }

    /**
     * Of the three dialogs, only this one passes a callback, and that callback calls
     * viewModel.navigateToMain.
     */
    private fun showRetryDialog() {
        requireContext().let { ctx ->
            ctx.showAlertDialog(
                null,
                ctx.getString(ResourceIds2.previous_shift_closed_due_to_receipt_limit),
                ctx.resources.getString(ResourceIds2.ok),
                { viewModel.navigateToMain() },
            ).disposeWith(dialogManager)
        }
    }

    private fun updateSelection(listCashRegisters: List<CashRegister>, selected: CashRegister?) {
        adapter?.setItems(listCashRegisters, selected)

    }

    override fun onDestroyView() {
        // Dialogs are dismissed before the view is torn down so none outlives it. Clearing the
        // adapter makes any later updateSelection call do nothing.
        dialogManager.dismissAll()
        adapter = null
        super.onDestroyView()
    }

    /**
     * Invoked lazily by diViewModels on first viewModel access, so injection must already have set
     * factory. requireNotNull throws if arguments are missing or hold no ChooseCashRegisterScreen
     * under the key.
     */
    private fun createFactory(): ViewModelProvider.Factory = SingleViewModelFactory {
        viewModelFactory.create(
            requireNotNull(
                arguments?.let { args ->
                    // Typed lookup on API 34+, checked cast on older versions
                    if (Build.VERSION.SDK_INT >= 34) {
                        args.getParcelable("choose_cash_register_arg", LoginScreen.ChooseCashRegisterScreen::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelable<Parcelable>("choose_cash_register_arg") as? LoginScreen.ChooseCashRegisterScreen
                    }
                }
            )
        )
    }

    companion object {
        /**
         * Stores the screen under the same key that createFactory reads. A fragment built any
         * other way has no such argument, so its first viewModel access throws from
         * requireNotNull.
         */
        fun newInstance(param: LoginScreen.ChooseCashRegisterScreen): Fragment =
            LoginChooseCashRegisterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("choose_cash_register_arg", param)
                }
            }
    }
}
