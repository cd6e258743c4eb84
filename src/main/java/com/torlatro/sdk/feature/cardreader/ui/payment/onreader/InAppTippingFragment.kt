/*
 * Runs an on-reader tipping step inside the card payment flow and translates its results into
 * payment intents. When a prompt is removed, it embeds the tipping UI as a child fragment and
 * starts the tipping view model with the transaction's amount and tipping configuration. Tipping
 * states then flow back as payment intents. Both view models are activity-scoped and shared with
 * other fragments, and tipping is stopped whenever the card payment screen turns Active.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import fl.toMinorUnits
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.cardreader.payment.HighContrastState
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel as PaymentModel
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.tipping.ui.InAppTippingUiFragment
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel

class InAppTippingFragment : PaymentFragment() {

    private val cardPaymentViewModel: CardPaymentViewModel by activityViewModels()
    private val tippingViewModel: TippingViewModel by activityViewModels()

    // Forwards the results of the tipping screen to the payment flow
    private val tippingObserver = Observer<TippingViewModel.TippingState> { tipping ->
        if (tipping is TippingViewModel.TippingState.InputChanged) {
            onTippingInputChanged(tipping)
        } else if (tipping is TippingViewModel.TippingState.Aborted) {
            onTippingAborted()
        } else if (tipping is TippingViewModel.TippingState.AccessibilityModeSelected) {
            onAccessibilityModeSelected(tipping.mode())
        } else if (tipping is TippingViewModel.TippingState.Skipped) {
            onTippingSkipped()
        } else if (tipping is TippingViewModel.TippingState.Cancelled) {
            onTippingCancelled()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(CardReaderLayoutIds.fragmentInAppTipping, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(cardPaymentViewModel.viewState) {
            observe(viewLifecycleOwner, Observer {
                if (it is CardPaymentViewModel.ScreenState.Active) {
                    // Dispatched on every Active emission, not only the first.
                    tippingViewModel.dispatch(TippingViewModel.Action.Stop)
                }
            })
        }
    }

    override fun onPromptRemove(state: PaymentModel.State.TransactionState) {
        val inAppTippingFragment = InAppTippingUiFragment()
        // Using replace means a repeated prompt removal swaps the tipping UI instead of stacking a
        // second copy; the commit runs asynchronously.
        childFragmentManager.beginTransaction().replace(CardReaderViewIds.tippingContainer, inAppTippingFragment).commit()

        // Uses viewLifecycleOwner, so this must run while the fragment's view exists, and
        // observation ends when the view is destroyed.
        tippingViewModel.tippingState().observe(viewLifecycleOwner, tippingObserver)
        // The amount must carry a currency, or the !! throws. The initial accessibility mode comes
        // from the high-contrast state: ModeSelected starts in HighContrast, ModeChanged starts in
        // Speech, and any other state passes null.
        tippingViewModel.dispatch(TippingViewModel.Action.Start(state.amount
            .toMinorUnits(), state.amount.currency!!, state.tippingStyle(),
            state.tippingOptions(), state.tippingLimits(), state.readerInfo(),
            when (state.amount.highContrast) {
                is HighContrastState.ModeSelected -> AccessibilityModeType.HighContrast
                is HighContrastState.ModeChanged -> AccessibilityModeType.Speech
                else -> null
            }))

    }

    /**
     * A failed tap-card state needs no handling on this screen.
     */
    override fun onTapCard(state: PaymentModel.State.FailedState) = Unit

    private fun onAccessibilityModeSelected(mode: AccessibilityModeType) {
        dispatchIntent(PaymentModel.Action2.SelectAccessibilityMode(mode))
    }

    private fun onTippingCancelled() {
        // Cancelling the tipping screen only hides the accessibility modes; only Aborted cancels
        // the payment.
        dispatchIntent(PaymentModel.Action2.HideAccessibilityModesAction)
    }

    private fun onTippingSkipped() {
        dispatchIntent(PaymentModel.Action2.ShowAvailableAccessibilityModes)
    }

    private fun onTippingInputChanged(state: TippingViewModel.TippingState.InputChanged) {
        // The gratuity, the resulting total and the percentage are forwarded together, so the
        // payment model gets all three from one input change.
        dispatchIntent(
            PaymentModel.Action2.SelectGratuity(
                state.gratuityAmount(),
                state.totalAmount(),
                state.gratuityPercentage()
            )
        )
    }

    private fun onTippingAborted() {
        dispatchIntent(PaymentModel.Action2.Cancel)
    }

    /**
     * The companion is itself a () -> InAppTippingFragment, so it can be passed wherever a
     * fragment factory is expected.
     */
    companion object : () -> InAppTippingFragment {
        const val TAG = "InAppTippingFragment"

        override fun invoke() = InAppTippingFragment()
    }
}
