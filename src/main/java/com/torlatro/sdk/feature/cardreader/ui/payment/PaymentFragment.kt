/*
 * A base card-payment screen that shares one CardPaymentViewModel per activity, observes its
 * payment states while the view exists and hands each state to an overridable hook named for that
 * state's type. Every hook does nothing by default, so subclasses override only the ones they
 * need. Cancel actions go through the view model's screen-state logic, and all other actions go
 * straight to the payment model. The screen also passes its background on to the next screen
 * through a Bundle and formats installment amounts.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import fl.AmountMapper
import fl.PaymentAmount
import format.AmountFormatter

abstract class PaymentFragment : Fragment() {

    /**
     * -1 stands for no background; readPreviousBackground also returns -1 when the argument or the
     * whole Bundle is missing.
     */
    open val background: Int
        get() = -1

    /**
     * Scoped to the activity, so every payment fragment in it shares one instance and the screen
     * state outlives fragment swaps.
     */
    private val viewModel: CardPaymentViewModel by activityViewModels()

    /**
     * Stores this screen's background under the shared key so the next screen can read it back
     * with readPreviousBackground.
     */
    fun saveBackground(arguments: Bundle) {
        arguments.putInt(ARGUMENT_PREVIOUS_BACKGROUND, background)
    }

    fun readPreviousBackground() = arguments?.getInt(ARGUMENT_PREVIOUS_BACKGROUND, -1) ?: -1

    /**
     * Cancel becomes Start. A waiting payment is cancelled and the screen goes Idle. An active one
     * is wrapped, which raises a confirm prompt instead of cancelling. Error turns into Done, and
     * Idle, Done or an already wrapped state stay unchanged.
     */
    fun dispatchIntent(viewIntent: Action2) {
        when(viewIntent) {
            is Action2.Cancel -> viewModel.onIntent(CardPaymentViewModel.Intent2.Start)
            else -> viewModel.dispatchViewIntent(viewIntent)
        }
    }

    open fun onStart(state: State.BaseState) {}

    open fun onLoaded(state: State.ProcessingState) {}

    open fun onDismiss2(state: State.EntryState) {}

    open fun onWaiting(state: State.InstallmentState) {}

    open fun onTapCard(state: State.FailedState) {}

    open fun onIdle(state: State.OptionsState) {}

    open fun onTimeout(state: State.ApprovalState) {}

    open fun onSuccess(state: State.FlagState) {}

    open fun onError(state: State.ProgressState) {}

    open fun onDeclined(state: State.ListedState) {}

    open fun onReaderReady(state: State.ReviewState) {}

    open fun onReaderConnected(state: State.SignatureState) {}

    open fun onPinEntered(state: State.ApprovedState) {}

    open fun onPinEntry(state: State.MessageState) {}

    open fun onSwipe(state: State.ReadyState) {}

    open fun onUnknown(state: State.MarkerState) {}

    open fun onPromptRemove(state: State.TransactionState) {}

    open fun onRetry(state: State.ListState) {}

    open fun onAuthorized(state: State.ReasonState) {}

    open fun onRemoved(state: State.PinState) {}

    open fun onReset() {}

    open fun onProcessing(state: State.ErrorState) {}

    open fun onFinished(state: State.FinishedState) {}

    open fun onSwipeCard(state: State.EntryModeState) {}

    open fun onComplete(state: State.CancelledState) {}

    open fun onStop(state: State.StopState) {}

    open fun onBack(state: State.AccessibilityState) {}

    open fun onCardTap(state: State.ActiveState) {}

    open fun onLaunch(state: State.ReceiptState) {}

    open fun onCancelled(state: State.ConfirmState) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so delivery stops when the view is destroyed and a
        // recreated view receives the latest state again.
        viewModel.paymentStateFlow.observe(viewLifecycleOwner, stateObserver)
    }

    /**
     * Checks run in order and the first matching type wins, so a state matching two listed types
     * reaches only the earlier hook; states of no listed type are ignored.
     */
    private val stateObserver = Observer<State> {
        when(it) {
            is State.ProcessingState -> onLoaded(it)
            is State.MessageState -> onPinEntry(it)
            is State.ApprovedState -> onPinEntered(it)
            is State.ReviewState -> onReaderReady(it)
            is State.InstallmentState -> onWaiting(it)
            is State.ErrorState -> onProcessing(it)
            is State.PinState -> onRemoved(it)
            is State.ReadyState -> onSwipe(it)
            is State.OptionsState -> onIdle(it)
            is State.TransactionState -> onPromptRemove(it)
            is State.ConfirmState -> onCancelled(it)
            is State.ActiveState -> onCardTap(it)
            is State.FailedState -> onTapCard(it)
            is State.CancelledState -> onComplete(it)
            is State.SignatureState -> onReaderConnected(it)
            is State.ListState -> onRetry(it)
            is State.AccessibilityState -> onBack(it)
            is State.EntryModeState -> onSwipeCard(it)
            is State.ListedState -> onDeclined(it)
            is State.ProgressState -> onError(it)
            is State.FlagState -> onSuccess(it)
            is State.EntryState -> onDismiss2(it)
            is State.ApprovalState -> onTimeout(it)
            is State.FinishedState -> onFinished(it)
            is State.StopState -> onStop(it)
            is State.BaseState -> onStart(it)
            is State.ReceiptState -> onLaunch(it)
            is State.ReasonState -> onAuthorized(it)
            is State.MarkerState -> onUnknown(it)
            else -> {}
        }
    }

    /**
     * Returns null without an installment. Otherwise it splits the total evenly, e.g. a total of
     * 120 in 3 installments gives "( 3 x 40 )", with 40 formatted in the payment's currency.
     */
    fun formatLineItem(info: PaymentAmount) =
        info.installment?.let {
            val floatValue = AmountMapper.amount(info) / it.count
            val amount = AmountFormatter.format(info.currency, floatValue)
            "( ${it.count} x $amount )"
        }

    /** Hands this screen's values (its background) on to the screen replacing it. */
    fun passArguments(arguments: Bundle) = saveBackground(arguments)

    /** This screen is being replaced: it stops what it runs, as on a reset. */
    fun onReplaced() = onReset()

    companion object {
        // Bundle key shared by saveBackground and readPreviousBackground.
        private const val ARGUMENT_PREVIOUS_BACKGROUND = "com::zalsavel::PaymentFragment::ARGUMENT_PREVIOUS_BACKGROUND"
    }
}
