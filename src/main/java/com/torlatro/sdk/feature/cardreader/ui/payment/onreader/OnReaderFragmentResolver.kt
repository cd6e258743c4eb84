/*
 * Decides which fragment the on-reader payment flow shows for each payment state, and which enter
 * and exit animations play when one fragment replaces another. getFragmentForState runs once per
 * state. Cancelled and Failed are handled before any reader check. Every other state gets a screen
 * only when it is a ReaderUpdate whose payment's reader reports isOnReader. The two transition
 * methods take the outgoing and incoming fragment classes, look up a TransitionIds entry, and
 * inflate it. A null fragment or null id means nothing is shown or animated. The class has no
 * fields, so every check, including the accessibility settings, is recomputed on each call.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import accessibility.AccessibilityState
import android.content.Context
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.Cancelled
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.CardEntryCompleted
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.CardEntryStatusChanged
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.CardRead
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.CardRemoved
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.Failed
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.HighContrastRequested
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.MessageShown
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.Processing
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.ProcessingDone
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.ProcessingPending
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.TippingAdjusted
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.TippingRequested
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.Verifying
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates.Waiting
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.ReaderUpdate
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragmentResolver
import com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.ConnectingToReaderFragment
import com.torlatro.sdk.feature.cardreader.ui.util.Sound
import app.ui.support.SoundPlayer

/**
 * Implements the resolver contract with pure lookups plus sound side effects. Callers get a new
 * result on each call and can rely on no state carried between calls.
 */
class OnReaderFragmentResolver : PaymentFragmentResolver {

    /**
     * Either aid alone is enough to count as an accessibility feature: a screen reader, or the
     * system's high-contrast text.
     */
    private fun hasAccessibilityFeature(context: Context) = AccessibilityState.isTalkBackEnabled ||
        Settings.Secure.getInt(context.contentResolver, "high_text_contrast_enabled", 0) == 1

    /**
     * Returns the fragment class paired with its TAG, or null when the state needs no screen. For
     * example, a CardRead whose entryMode is Chip resolves to SpinnerFragment, while a contactless
     * CardRead resolves to AuthorizingFragment.
     */
    override fun getFragmentForState(
        context: Context,
        paymentState: PaymentStates
    ): Pair<Class<out Fragment>, Any?>? {
        // A cancellation never yields a fragment. It only plays the cancelled sound, and only when
        // an accessibility aid is active.
        if (paymentState is Cancelled) {
            if (hasAccessibilityFeature(context)) SoundPlayer().play(context, Sound.TRANSACTION_CANCELLED, true)
            return null
        }

        // Failure plays the same TRANSACTION_CANCELLED sound as cancellation. Without an
        // accessibility aid it returns null, so the failed screen appears only for TalkBack or
        // high-contrast users. The setting is read twice here, once for the sound and once for the
        // screen.
        if (paymentState is Failed) {
            if (hasAccessibilityFeature(context)) SoundPlayer().play(context, Sound.TRANSACTION_CANCELLED, true)
            return if (hasAccessibilityFeature(context)) OnReaderPaymentFailedFragment::class.java to OnReaderPaymentFailedFragment.TAG else null
        }
        // States that are not ReaderUpdate, or whose reader is not on-reader, skip the whole table
        // and end at the final null. Cancelled and Failed must stay above this gate to be handled
        // for every reader.
        if (paymentState is ReaderUpdate && paymentState.payment().reader().isOnReader()) {
            when (paymentState) {
                is Processing -> return SpinnerFragment::class.java to SpinnerFragment.TAG
                is Verifying -> return SpinnerFragment::class.java to SpinnerFragment.TAG
                is TippingRequested -> return InAppTippingFragment::class.java to InAppTippingFragment.TAG
                is TippingAdjusted -> return InAppTippingFragment::class.java to InAppTippingFragment.TAG
                is Waiting -> return SpinnerFragment::class.java to SpinnerFragment.TAG
                is CardEntryStatusChanged -> {
                    // The card-entry status picks the screen. PresentChip and ScaChallenge share
                    // InsertFragment, and any status not listed falls back to PresentCardFragment.
                    when (paymentState.session.entryStatus) {
                        CardEntryStatus.PresentChip,
                        CardEntryStatus.ScaChallenge,
                        -> return InsertFragment::class.java to InsertFragment.TAG

                        // A rejected card is shown through the generic on-reader message screen,
                        // the same fragment used for MessageShown.
                        CardEntryStatus.TryAnotherCard -> return OnReaderMessageFragment::class.java to OnReaderMessageFragment.TAG

                        // Cardholder verification happening on the device, not the reader, shows a
                        // waiting screen instead of a reader prompt.
                        CardEntryStatus.OnDeviceCVMRequired -> return WaitingCustomerConfirmation::class.java to WaitingCustomerConfirmation.TAG

                        else -> return PresentCardFragment::class.java to PresentCardFragment.TAG
                    }
                }
                is CardEntryCompleted -> {
                    // Uses the same status table as CardEntryStatusChanged, except for the
                    // fallback. Once entry completes, an unlisted status shows progress rather
                    // than the present-card prompt.
                    when (paymentState.session.entryStatus) {
                        CardEntryStatus.PresentChip,
                        CardEntryStatus.ScaChallenge,
                        -> return InsertFragment::class.java to InsertFragment.TAG

                        CardEntryStatus.TryAnotherCard -> return OnReaderMessageFragment::class.java to OnReaderMessageFragment.TAG

                        CardEntryStatus.OnDeviceCVMRequired -> return WaitingCustomerConfirmation::class.java to WaitingCustomerConfirmation.TAG

                        else -> if (paymentState.entryMode() == CardEntryMode.Chip) {
                            // A chip entry shows the spinner; every other entry mode goes straight
                            // to AuthorizingFragment.
                            return SpinnerFragment::class.java to SpinnerFragment.TAG
                        } else {
                            return AuthorizingFragment::class.java to AuthorizingFragment.TAG
                        }
                    }
                }
                is ProcessingPending -> return SpinnerFragment::class.java to SpinnerFragment.TAG
                is ProcessingDone -> return SpinnerFragment::class.java to SpinnerFragment.TAG
                is MessageShown -> return OnReaderMessageFragment::class.java to OnReaderMessageFragment.TAG
                is CardRead -> {
                    // Follows the same chip versus other-mode split as the CardEntryCompleted
                    // fallback.
                    if (paymentState.entryMode() == CardEntryMode.Chip) {
                        return SpinnerFragment::class.java to SpinnerFragment.TAG
                    } else {
                        return AuthorizingFragment::class.java to AuthorizingFragment.TAG
                    }
                }
                is CardRemoved -> return RemoveCardFragment::class.java to RemoveCardFragment.TAG
                is HighContrastRequested -> return AccessibilityHighContrastSelectorFragment::class.java to AccessibilityHighContrastSelectorFragment.TAG
                is PaymentStates.TransactionComplete -> {
                    // The completion sound plays with no accessibility check. No fragment is
                    // returned, so execution falls through to the final null.
                    SoundPlayer().play(context, Sound.TRANSACTION_COMPLETE, true)
                }
                else -> {}
            }
        }
        // Reached for unmatched states, non-on-reader updates, TransactionComplete and the else
        // branch. The caller receives no fragment for any of these.
        return null
    }

    /**
     * A target of OnReaderPaymentFailedFragment wins over every source. All other pairs are looked
     * up by source first, then target.
     */
    override fun getEnterTransition(context: Context, fromFragment: Class<out Fragment>?, toFragment: Class<out Fragment>?): Transition? {
        if (toFragment == OnReaderPaymentFailedFragment::class.java) return TransitionInflater.from(context).inflateTransition(TransitionIds.PAYMENT_FAILED_ENTER)
        // Any source and target pair not listed yields a null id, which means no enter transition.
        // For example, PresentCard to Insert gives INSERT_SWAP_ENTER, while Spinner to Insert
        // gives INSERT_ENTER.
        val transId = when (fromFragment) {
            // With no previous fragment, only the present-card and tipping screens animate in.
            null -> when (toFragment) {
                PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_ENTER
                InAppTippingFragment::class.java -> TransitionIds.TIPPING_ENTER
                else -> null
            }
            // Coming from the connecting screen behaves exactly like having no previous fragment.
            ConnectingToReaderFragment::class.java -> when (toFragment) {
                PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_ENTER
                InAppTippingFragment::class.java -> TransitionIds.TIPPING_ENTER
                else -> null
            }
            InAppTippingFragment::class.java -> when (toFragment) {
                SpinnerFragment::class.java -> TransitionIds.TIPPING_TO_SPINNER
                PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_ENTER
                else -> null
            }
            SpinnerFragment::class.java -> when (toFragment) {
                InAppTippingFragment::class.java -> TransitionIds.TIPPING_ENTER
                PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_ENTER
                InsertFragment::class.java -> TransitionIds.INSERT_ENTER
                AuthorizingFragment::class.java -> TransitionIds.SPINNER_TO_AUTHORIZING
                RemoveCardFragment::class.java -> TransitionIds.REMOVE_CARD_ENTER
                else -> null
            }
            // From the present-card screen, the moves to insert and authorizing use the swap
            // variants, matching the swap exits chosen in getExitTransition.
            PresentCardFragment::class.java -> when (toFragment) {
                SpinnerFragment::class.java -> TransitionIds.SPINNER_ENTER
                AccessibilityHighContrastSelectorFragment::class.java -> TransitionIds.HIGH_CONTRAST_SELECTOR_ENTER
                InsertFragment::class.java -> TransitionIds.INSERT_SWAP_ENTER
                OnReaderMessageFragment::class.java -> TransitionIds.READER_MESSAGE_ENTER
                WaitingCustomerConfirmation::class.java -> TransitionIds.WAITING_CONFIRMATION_ENTER
                AuthorizingFragment::class.java -> TransitionIds.AUTHORIZING_SWAP_ENTER
                RemoveCardFragment::class.java -> TransitionIds.REMOVE_CARD_ENTER
                else -> null
            }
            OnReaderMessageFragment::class.java -> when (toFragment) {
                AuthorizingFragment::class.java -> TransitionIds.AUTHORIZING_ENTER
                InsertFragment::class.java -> TransitionIds.INSERT_ENTER
                SpinnerFragment::class.java -> TransitionIds.SPINNER_ENTER
                WaitingCustomerConfirmation::class.java -> TransitionIds.WAITING_CONFIRMATION_ENTER
                else -> null
            }
            InsertFragment::class.java -> when (toFragment) {
                AccessibilityHighContrastSelectorFragment::class.java -> TransitionIds.HIGH_CONTRAST_SELECTOR_ENTER
                AuthorizingFragment::class.java -> TransitionIds.AUTHORIZING_SWAP_ENTER
                SpinnerFragment::class.java -> TransitionIds.SPINNER_ENTER
                PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_SWAP_ENTER
                RemoveCardFragment::class.java -> TransitionIds.REMOVE_CARD_ENTER
                else -> null
            }
            AccessibilityHighContrastSelectorFragment::class.java -> when (toFragment) {
                PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_ENTER
                InsertFragment::class.java -> TransitionIds.INSERT_ENTER
                else -> null
            }
            // Moves from authorizing back to present-card or insert also use swap variants.
            AuthorizingFragment::class.java -> when (toFragment) {
                SpinnerFragment::class.java -> TransitionIds.SPINNER_ENTER
                PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_SWAP_ENTER
                InsertFragment::class.java -> TransitionIds.INSERT_SWAP_ENTER
                RemoveCardFragment::class.java -> TransitionIds.REMOVE_CARD_ENTER
                OnReaderMessageFragment::class.java -> TransitionIds.READER_MESSAGE_ENTER
                WaitingCustomerConfirmation::class.java -> TransitionIds.WAITING_CONFIRMATION_ENTER
                else -> null
            }
            WaitingCustomerConfirmation::class.java -> when (toFragment) {
                OnReaderMessageFragment::class.java -> TransitionIds.READER_MESSAGE_ENTER
                InsertFragment::class.java -> TransitionIds.INSERT_ENTER
                SpinnerFragment::class.java -> TransitionIds.SPINNER_ENTER
                AuthorizingFragment::class.java -> TransitionIds.AUTHORIZING_ENTER
                else -> null
            }
            else -> when (toFragment) {
                // From any source not listed above, only RemoveCardFragment gets an enter
                // transition.
                RemoveCardFragment::class.java -> TransitionIds.REMOVE_CARD_ENTER
                else -> null
            }
        }
        // Inflation happens only for a non-null id. The result of TransitionInflater.from is
        // dereferenced with a safe call here.
        return transId?.let { TransitionInflater.from(context)?.inflateTransition(it) }
    }

    /**
     * Looked up by target first. toFragment is non-null here, while fromFragment may be null.
     * Among PresentCard, Insert and Authorizing, the exit is named after the outgoing screen:
     * Insert to PresentCard uses INSERT_SWAP_EXIT.
     */
    override fun getExitTransition(context: Context, fromFragment: Class<out Fragment>?, toFragment: Class<out Fragment>): Transition? {
        val transId = when (toFragment) {
            PresentCardFragment::class.java -> {
                when (fromFragment) {
                    InsertFragment::class.java -> TransitionIds.INSERT_SWAP_EXIT
                    AuthorizingFragment::class.java -> TransitionIds.AUTHORIZING_SWAP_EXIT
                    else -> TransitionIds.DEFAULT_EXIT
                }
            }
            InsertFragment::class.java -> {
                when (fromFragment) {
                    PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_SWAP_EXIT
                    AuthorizingFragment::class.java -> TransitionIds.AUTHORIZING_SWAP_EXIT
                    else -> TransitionIds.DEFAULT_EXIT
                }
            }
            AuthorizingFragment::class.java -> {
                when (fromFragment) {
                    PresentCardFragment::class.java -> TransitionIds.PRESENT_CARD_SWAP_EXIT
                    InsertFragment::class.java -> TransitionIds.INSERT_SWAP_EXIT
                    else -> TransitionIds.DEFAULT_EXIT
                }
            }
            // Moving into the failed screen always uses the failed exit, whatever the source, even
            // a null one.
            OnReaderPaymentFailedFragment::class.java -> TransitionIds.PAYMENT_FAILED_EXIT
            else -> {
                // For all other targets, only the listed sources get DEFAULT_EXIT. A null source,
                // RemoveCardFragment or ConnectingToReaderFragment gets no exit transition.
                when (fromFragment) {
                    SpinnerFragment::class.java -> TransitionIds.DEFAULT_EXIT
                    PresentCardFragment::class.java -> TransitionIds.DEFAULT_EXIT
                    AuthorizingFragment::class.java -> TransitionIds.DEFAULT_EXIT
                    InsertFragment::class.java -> TransitionIds.DEFAULT_EXIT
                    OnReaderMessageFragment::class.java -> TransitionIds.DEFAULT_EXIT
                    WaitingCustomerConfirmation::class.java -> TransitionIds.DEFAULT_EXIT
                    InAppTippingFragment::class.java -> TransitionIds.DEFAULT_EXIT
                    AccessibilityHighContrastSelectorFragment::class.java -> TransitionIds.DEFAULT_EXIT
                    else -> null
                }
            }
        }
        // Inflates the chosen exit transition. A null id returns null, so the outgoing fragment
        // leaves without animation.
        return transId?.let { TransitionInflater.from(context).inflateTransition(it) }
    }
}
