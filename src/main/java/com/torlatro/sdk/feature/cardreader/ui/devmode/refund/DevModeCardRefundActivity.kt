/*
 * Runs a simulated card-refund screen inside a fragment with a toolbar and a child container. It
 * observes an activity-scoped view model and swaps in a selection or loading child fragment as the
 * state changes. On success or error it posts a refund result to the SDK view model and finishes.
 * The view model is built from the screen's action, which must be a card refund action.
 * onViewCreated subscribes before calling resetToSelection, so the first move from Initial to
 * Selection reaches the observer.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.core.devmode.DevModeLoadingFragment
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.refunds.RefundsAction
import com.torlatro.sdk.ui.TorlatroFragment

class DevModeCardRefundActivity : TorlatroFragment() {

    /**
     * Simple class name of the child fragment from the last committed replace. showFragment
     * compares against it to skip replacing a fragment with another of the same type.
     */
    private var currentFragmentName: String? = null
    /**
     * Scoped to the activity so the selection child fragment gets this same instance. The factory
     * reads cardRefundAction on first access, so a wrong action type throws at that point.
     */
    private val viewModel: DevModeCardRefundViewModel by activityViewModels {
        DevModeCardRefundViewModel.ViewModelFactory(cardRefundAction)
    }

    /**
     * Throws unless the screen's action is a card refund.
     */
    private val cardRefundAction by lazy {
        asSdkViewModel().action as? CardReaderAction.RefundAction
            ?: throw IllegalArgumentException("The Action must be of type CardRefund")
    }

    private val stateObserver = Observer<DevModeCardRefundState> { handleState(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(CardReaderLayoutIds.devModeCardRefund, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(view)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. LiveData
        // hands a new observer its current value, so a recreated view shows the state the flow is
        // already in.
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
        // Has no effect on a recreated view, because the state has already left Initial.
        viewModel.resetToSelection()
    }

    private fun setupToolbar(view: View) {
        view.requireViewById<Toolbar>(ViewIds.toolbar).apply {
            setTitle(getString(CardReaderStringIds.refundTitle))
            setNavigationOnClickListener { onBackClicked(it) }
        }
    }

    private fun handleState(state: DevModeCardRefundState) {
        // Initial shows nothing, because resetToSelection replaces it right after the
        // subscription.
        when (state) {
            is DevModeCardRefundState.Initial -> Unit
            is DevModeCardRefundState.Selection -> showSelection()
            is DevModeCardRefundState.Loading -> showLoading()
            is DevModeCardRefundState.Error -> showError(state)
            is DevModeCardRefundState.Success -> showSuccess(state)
        }
    }

    private fun showSelection() =
        showFragment(DevModeCardRefundSelectionFragment())

    private fun showLoading() =
        showFragment(DevModeLoadingFragment())

    private fun showError(state: DevModeCardRefundState.Error) {
        // Both terminal states post their payload as the screen's result and then end the screen.
        asSdkViewModel().postResult(RefundsAction.ReasonRefundAction(state.reason))
        asSdkViewModel().finish(null)
    }

    private fun showSuccess(state: DevModeCardRefundState.Success) {
        asSdkViewModel().postResult(RefundsAction.PaymentRefundAction(state.payment))
        asSdkViewModel().finish(null)
    }

    private fun showFragment(fragment: Fragment) {
        // Repeated Selection or Loading states therefore do not rebuild a child fragment of the
        // same type.
        if (currentFragmentName == fragment.javaClass.simpleName) return

        // Nothing is added to the back stack, so Back leaves the screen instead of stepping back
        // from loading to selection.
        childFragmentManager
            .beginTransaction()
            .disallowAddToBackStack()
            .setReorderingAllowed(true)
            .replace(
                ViewIds.container,
                fragment
            ).runOnCommit {
                currentFragmentName = fragment.javaClass.simpleName
            }.commit()
    }

    /**
     * Does nothing when the fragment is detached from its activity.
     */
    private fun onBackClicked(view: View) = activity?.onBackPressed()
}
