/*
 * Hosts the dev-mode card payment flow inside one fragment: it reads the current payment action
 * from the SDK view model, builds the activity-scoped DevModeCardPaymentViewModel from it, and
 * swaps child fragments as that view model's state changes. In onViewCreated the toolbar is set up
 * and the state observed before the view model is reset, so the observer is already attached when
 * the reset happens. Failed posts a mapped outcome and shows the failure screen, GratuityAmount
 * shows the approved screen, and Approved posts the transaction result and finishes the SDK
 * action.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.core.devmode.DevModeLoadingFragment
import com.torlatro.sdk.feature.cardreader.payment.PaymentSettings
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.StyleIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentOutcome
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentErrorMapper
import com.torlatro.sdk.ui.TorlatroEvent
import com.torlatro.sdk.ui.TorlatroFragment

class DevModeCardPaymentActivity : TorlatroFragment() {
    /**
     * Throws IllegalArgumentException on first access if the current action is not a
     * PaymentAction. That first access happens inside the view model factory.
     */
    private val action: CardReaderAction.PaymentAction by lazy {
        (asSdkViewModel().action as? CardReaderAction.PaymentAction)
            ?: throw IllegalArgumentException("The Action must be of type CardPayment")
    }

    /**
     * Scoped to the activity so the selection fragment, which asks for the same type without a
     * factory, receives this instance; the factory, and with it the first read of action, runs
     * only when no instance exists yet. A null tipping configuration passes null settings;
     * otherwise gratuity follows isTippingEnabled.
     */
    private val viewModel: DevModeCardPaymentViewModel by activityViewModels {
        DevModeCardPaymentViewModel.DevModeCardPaymentViewModelFactory(
            action.reference.getApiReference(),
            action.amount,
            action.tippingConfiguration?.let { tipping ->
                object : PaymentSettings {
                    override fun isGratuityEnabled() = tipping.isTippingEnabled
                }
            }
        )
    }

    /**
     * Simple class name of the last child fragment whose transaction ran; null until the first one
     * commits.
     */
    private var currentFragmentName: String? = null

    /**
     * Kept in a field so the same observer instance is registered against the view lifecycle each
     * time the view is created.
     */
    private val stateObserver =
        Observer<DevModeCardPaymentState> { state ->
            showStateFragment(state)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is applied to the host activity before inflation so the layout is inflated
        // with it.
        requireActivity().setTheme(StyleIds.devModeCardPaymentTheme)

        return inflater.inflate(CardReaderLayoutIds.devModeCardPayment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        viewModel.state.observe(viewLifecycleOwner, stateObserver)
        viewModel.resetState()
    }

    private fun showStateFragment(state: DevModeCardPaymentState) {
        // Idle leaves the current screen in place, and Approved shows no screen because the action
        // is finished instead.
        when (state) {
            is DevModeCardPaymentState.Idle -> {
                // No-op
            }
            is DevModeCardPaymentState.Reset -> {
                showSelectionFragment()
            }
            is DevModeCardPaymentState.Loading -> {
                showLoadingFragment()
            }
            is DevModeCardPaymentState.Failed -> {
                showFailedFragment(state)
            }
            is DevModeCardPaymentState.GratuityAmount -> {
                showApprovedFragment(state)
            }
            is DevModeCardPaymentState.Approved -> {
                completeTransaction(state)
            }
        }
    }

    private fun showSelectionFragment() {
        val fragment = DevModeCardPaymentSelectionFragment()
        replaceFragment(fragment)
    }

    private fun showLoadingFragment() {
        val fragment = DevModeLoadingFragment()
        replaceFragment(fragment)
    }

    private fun showFailedFragment(state: DevModeCardPaymentState.Failed) {
        // Dispatch the failure outcome
        val outcome = PaymentErrorMapper.map(
            state.reason,
            null
        )
        // Only outcomes that map to a TorlatroEvent are dispatched; anything else is ignored.
        if (outcome is TorlatroEvent) {
            asSdkViewModel().postResult(outcome)
        }
        
        // Show failed fragment
        val fragment = DevModeCardPaymentFailedFragment()
        replaceFragment(fragment)
        // Running the pending replace synchronously creates the failure fragment's view, so its
        // lateinit views are bound before showError reads them.
        childFragmentManager.executePendingTransactions()
        fragment.showError(state.reason)
    }

    private fun showApprovedFragment(state: DevModeCardPaymentState.GratuityAmount) {
        val fragment = DevModeTransactionApprovedFragment()
        replaceFragment(fragment)
        fragment.showTransactionResult(state.amount)
    }

    /**
     * Posts the ReaderStatus outcome first and then finishes the SDK action; the cast requires
     * state.result to be a Transaction.ResultPayload.
     */
    private fun completeTransaction(state: DevModeCardPaymentState.Approved) {
        // Dispatch the completed outcome
        asSdkViewModel().postResult(
            PaymentOutcome.ReaderStatus(
                state.result as Transaction.ResultPayload,
                null
            )
        )
        
        // Complete the action
        asSdkViewModel().finish()
    }

    private fun setupToolbar(view: View) {
        view.requireViewById<Toolbar>(ViewIds.toolbar).apply {
            title = getString(CardReaderStringIds.devModeCardPaymentTitle)
            setNavigationOnClickListener { navigateBack() }
        }
    }

    private fun navigateBack() {
        // Delegates to the host activity's back handling; nothing happens while the fragment is
        // detached.
        activity?.onBackPressed()
    }

    /**
     * Duplicates are judged by simple class name, so a fresh instance of the screen already shown
     * is dropped. currentFragmentName changes only in runOnCommit, when the transaction actually
     * executes, not when commit() is called. Transactions stay off the back stack, so back presses
     * never pop child screens.
     */
    private fun replaceFragment(fragment: Fragment) {
        // Avoid showing the same fragment twice
        if (currentFragmentName == fragment.javaClass.simpleName) {
            return
        }
        childFragmentManager
            .beginTransaction()
            .disallowAddToBackStack()
            .setReorderingAllowed(true)
            .replace(ViewIds.fragmentContainer, fragment)
            .runOnCommit { currentFragmentName = fragment.javaClass.simpleName }
            .commit()
    }
}
