/*
 * Maps payment view-model states to the screen that should show them, and picks the animations
 * used when one screen replaces another in the on-phone payment flow. resolveFragment turns a
 * State into a pair of a class and a value paired with it: usually a fragment class and that
 * fragment's companion object, or an activity class and a lambda when a message holds a deep link.
 * getEnterTransition and getExitTransition take the outgoing and incoming classes and compare them
 * with the classes resolveFragment can return. They look each pair up in nested when blocks and
 * inflate the matching transition resource. Nothing is stored between calls, so each method
 * depends only on its arguments.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.content.Context
import android.net.Uri
import androidx.transition.TransitionInflater
import androidx.transition.Transition
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.BluetoothEnableFragment
import com.torlatro.sdk.feature.cardreader.ui.payment.FragmentsProvider
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import deeplink.DeepLinkParser

class OnPhonePaymentsFragmentsProvider : FragmentsProvider {
    /**
     * Chooses the target for a MessageState. A non-null message is parsed as a URI by
     * DeepLinkParser. If parsing gives a result, the pair is CardReadersActivity with a lambda
     * that builds its direct-pair data from that result. If parsing gives null, the whole function
     * returns null and no screen is resolved. A null message maps to ConnectReaderFragment.
     */
    private fun toFragmentContainer(state: State.MessageState): Pair<Class<*>, Any>? {
        return if (state.message != null)
            DeepLinkParser.parse(Uri.parse(state.message))?.let {
                // The second element is a lambda, so createWithDirectPairData runs only when the
                // lambda is invoked, using the parsed value captured here.
                CardReadersActivity::class.java to { CardReadersActivity.createWithDirectPairData(it) }
            }
        else
            ConnectReaderFragment::class.java to ConnectReaderFragment
    }

    /**
     * Branches are matched top to bottom, and several states share one fragment. For example,
     * ApprovedState, CardSelectionState and InstallmentState all give ConnectingToReaderFragment.
     * Any state not listed yields null, and so does a MessageState whose deep link fails to parse.
     */
    override fun resolveFragment(context: Context, state: State): Pair<Class<*>, Any>? =
        when (state) {
            is State.ProcessingState -> BluetoothEnableFragment::class.java to BluetoothEnableFragment
            is State.ApprovedState, is State.CardSelectionState, is State.InstallmentState -> ConnectingToReaderFragment::class.java to ConnectingToReaderFragment
            is State.ReviewState -> PowerOnReaderFragment::class.java to PowerOnReaderFragment
            is State.MessageState -> toFragmentContainer(state)
            is State.TransactionState -> TippingFragment::class.java to TippingFragment
            is State.ConfirmState -> TippingNotSupportedFragment::class.java to TippingNotSupportedFragment
            is State.CompletedState, is State.FailedState -> TippingFragment::class.java to TippingFragment
            is State.OptionsState -> InstallmentsFragment::class.java to InstallmentsFragment
            is State.ErrorState,
            is State.PinState,
            is State.ReadyState -> UpdatingReaderFragment::class.java to UpdatingReaderFragment
            is State.SignatureState,
            is State.EntryModeState,
            is State.ListedState -> PresentCardFragment::class.java to PresentCardFragment
            is State.EntryState -> ProcessingFragment::class.java to ProcessingFragment
            is State.ProgressState -> PinFragment::class.java to PinFragment
            is State.ApprovalState -> SignatureFragment::class.java to SignatureFragment
            is State.BaseState -> TransactionApprovedFragment::class.java to TransactionApprovedFragment
            is State.ReasonState -> PaymentFailedFragment::class.java to PaymentFailedFragment.CREATOR
            else -> null
        }

    /**
     * Picks the animation for the incoming screen from both classes. With no previous screen, the
     * start transition is used whatever toClass is. Otherwise the outer when is keyed on toClass
     * and the inner one on fromClass, and any pair not listed, including a null toClass, falls to
     * on_phone_trans_enter_default. Example: TippingFragment to PresentCardFragment gives
     * on_phone_trans_enter_present_from_tipping, and ProcessingFragment to SignatureFragment gives
     * on_phone_trans_enter_signature.
     */
    override fun getEnterTransition(
        context: Context,
        fromClass: Class<*>?,
        toClass: Class<*>?
    ): Transition? {
        // A null fromClass marks the first screen shown. This check must come before the when
        // below, which would otherwise give it a per-destination or default animation.
        if (fromClass == null)
            return TransitionInflater.from(context).inflateTransition(R.transition.on_phone_trans_start)

        val id = when {
            // BluetoothEnableFragment, UpdatingReaderFragment, TransactionApprovedFragment and
            // PaymentFailedFragment each get one enter animation, whatever screen they replace.
            toClass == BluetoothEnableFragment::class.java -> R.transition.on_phone_trans_enter_bluetooth_enable
            // Five listed predecessors each have their own resource; any other predecessor gets
            // the default.
            toClass == ConnectingToReaderFragment::class.java -> when {
                fromClass == PowerOnReaderFragment::class.java -> R.transition.on_phone_trans_enter_connecting
                fromClass == UpdatingReaderFragment::class.java -> R.transition.on_phone_trans_enter_connecting_from_updating
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_connecting_from_connect
                fromClass == TippingFragment::class.java -> R.transition.on_phone_trans_enter_connecting_from_tipping
                fromClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_enter_connecting_from_present
                else -> R.transition.on_phone_trans_enter_default
            }
            toClass == PowerOnReaderFragment::class.java -> when {
                fromClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_enter_power_on
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_power_on_from_connect
                else -> R.transition.on_phone_trans_enter_default
            }
            // PowerOnReaderFragment and PresentCardFragment share on_phone_trans_enter_connect
            // here.
            toClass == ConnectReaderFragment::class.java -> when {
                fromClass == PowerOnReaderFragment::class.java -> R.transition.on_phone_trans_enter_connect
                fromClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_enter_connect
                else -> R.transition.on_phone_trans_enter_default
            }
            toClass == UpdatingReaderFragment::class.java -> R.transition.on_phone_trans_enter_updating
            // ConnectingToReaderFragment, PowerOnReaderFragment and ConnectReaderFragment share
            // one resource; only UpdatingReaderFragment has its own.
            toClass == TippingFragment::class.java -> when {
                fromClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_enter_tipping
                fromClass == PowerOnReaderFragment::class.java -> R.transition.on_phone_trans_enter_tipping
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_tipping
                fromClass == UpdatingReaderFragment::class.java -> R.transition.on_phone_trans_enter_tipping_from_updating
                else -> R.transition.on_phone_trans_enter_default
            }
            // Same grouping as the tipping case: three predecessors share one resource and
            // UpdatingReaderFragment has a separate one.
            toClass == TippingNotSupportedFragment::class.java -> when {
                fromClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_enter_tipping_not_supported
                fromClass == PowerOnReaderFragment::class.java -> R.transition.on_phone_trans_enter_tipping_not_supported
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_tipping_not_supported
                fromClass == UpdatingReaderFragment::class.java -> R.transition.on_phone_trans_enter_tipping_not_supported_from_updating
                else -> R.transition.on_phone_trans_enter_default
            }
            toClass == InstallmentsFragment::class.java -> when {
                fromClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_enter_installments
                fromClass == PowerOnReaderFragment::class.java -> R.transition.on_phone_trans_enter_installments
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_installments
                fromClass == TippingFragment::class.java -> R.transition.on_phone_trans_enter_installments
                fromClass == TippingNotSupportedFragment::class.java -> R.transition.on_phone_trans_enter_installments
                else -> R.transition.on_phone_trans_enter_default
            }
            // The widest table, with eight predecessors. TippingFragment and
            // TippingNotSupportedFragment share the from_tipping resource, and
            // UpdatingReaderFragment uses the from_installments resource.
            toClass == PresentCardFragment::class.java -> when {
                fromClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_enter_present
                fromClass == PowerOnReaderFragment::class.java -> R.transition.on_phone_trans_enter_present
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_present_from_connect
                fromClass == TippingFragment::class.java -> R.transition.on_phone_trans_enter_present_from_tipping
                fromClass == TippingNotSupportedFragment::class.java -> R.transition.on_phone_trans_enter_present_from_tipping
                fromClass == InstallmentsFragment::class.java -> R.transition.on_phone_trans_enter_present_from_installments
                fromClass == ProcessingFragment::class.java -> R.transition.on_phone_trans_enter_present_from_processing
                fromClass == UpdatingReaderFragment::class.java -> R.transition.on_phone_trans_enter_present_from_installments
                else -> R.transition.on_phone_trans_enter_default
            }
            // ConnectReaderFragment, InstallmentsFragment and PinFragment use the from_connect
            // resource; the other five listed predecessors use on_phone_trans_enter_processing.
            toClass == ProcessingFragment::class.java -> when {
                fromClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_enter_processing
                fromClass == PowerOnReaderFragment::class.java -> R.transition.on_phone_trans_enter_processing
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_processing_from_connect
                fromClass == TippingFragment::class.java -> R.transition.on_phone_trans_enter_processing
                fromClass == TippingNotSupportedFragment::class.java -> R.transition.on_phone_trans_enter_processing
                fromClass == InstallmentsFragment::class.java -> R.transition.on_phone_trans_enter_processing_from_connect
                fromClass == PinFragment::class.java -> R.transition.on_phone_trans_enter_processing_from_connect
                fromClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_enter_processing
                else -> R.transition.on_phone_trans_enter_default
            }
            toClass == PinFragment::class.java -> when {
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_pin
                fromClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_enter_pin
                fromClass == ProcessingFragment::class.java -> R.transition.on_phone_trans_enter_pin
                else -> R.transition.on_phone_trans_enter_default
            }
            toClass == SignatureFragment::class.java -> when {
                fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_enter_signature
                fromClass == ProcessingFragment::class.java -> R.transition.on_phone_trans_enter_signature
                else -> R.transition.on_phone_trans_enter_default
            }
            toClass == TransactionApprovedFragment::class.java -> R.transition.on_phone_trans_enter_approved
            toClass == PaymentFailedFragment::class.java -> R.transition.on_phone_trans_enter_failed
            else -> R.transition.on_phone_trans_enter_default
        }
        // No Transition is cached here; the resource is inflated on each call.
        return TransitionInflater.from(context).inflateTransition(id)
    }

    /**
     * Mirrors getEnterTransition for the outgoing screen: the outer when is keyed on fromClass and
     * the inner on toClass, with on_phone_trans_exit_default for any unlisted pair. Unlike the
     * enter side there is no null check, so a null fromClass simply reaches the default. Example:
     * PowerOnReaderFragment to InstallmentsFragment gives
     * on_phone_trans_exit_power_on_to_installments_or_updating.
     */
    override fun getExitTransition(
        context: Context,
        fromClass: Class<*>?,
        toClass: Class<*>?
    ): Transition? {
        // Checked first, so moving to the failure screen always uses the finish exit, whichever
        // screen is leaving. The table below is never consulted for that destination.
        if (toClass == PaymentFailedFragment::class.java)
            return TransitionInflater.from(context).inflateTransition(R.transition.on_phone_trans_exit_finish)

        val id = when {
            // BluetoothEnableFragment, ConnectReaderFragment, UpdatingReaderFragment,
            // InstallmentsFragment, PinFragment and SignatureFragment each have a single exit
            // animation, whatever the destination.
            fromClass == BluetoothEnableFragment::class.java -> R.transition.on_phone_trans_exit_bluetooth_enable
            fromClass == ConnectingToReaderFragment::class.java -> when {
                toClass == PowerOnReaderFragment::class.java -> R.transition.on_phone_trans_exit_connecting
                toClass == TippingFragment::class.java -> R.transition.on_phone_trans_exit_connecting
                toClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_exit_connecting
                toClass == InstallmentsFragment::class.java -> R.transition.on_phone_trans_exit_connecting_to_installments
                toClass == UpdatingReaderFragment::class.java -> R.transition.on_phone_trans_exit_connecting_to_installments
                else -> R.transition.on_phone_trans_exit_default
            }
            fromClass == PowerOnReaderFragment::class.java -> when {
                toClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_exit_power_on
                toClass == TippingFragment::class.java -> R.transition.on_phone_trans_exit_power_on
                toClass == TippingNotSupportedFragment::class.java -> R.transition.on_phone_trans_exit_power_on
                toClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_exit_power_on
                toClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_exit_power_on_to_connect
                toClass == InstallmentsFragment::class.java -> R.transition.on_phone_trans_exit_power_on_to_installments_or_updating
                toClass == UpdatingReaderFragment::class.java -> R.transition.on_phone_trans_exit_power_on_to_installments_or_updating
                else -> R.transition.on_phone_trans_exit_default
            }
            fromClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_exit_connect
            fromClass == UpdatingReaderFragment::class.java -> R.transition.on_phone_trans_exit_updating
            // Going to ConnectingToReaderFragment or PresentCardFragment shares
            // tipping_to_connecting; only InstallmentsFragment has its own resource.
            fromClass == TippingFragment::class.java -> when {
                toClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_exit_tipping_to_connecting
                toClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_exit_tipping_to_connecting
                toClass == InstallmentsFragment::class.java -> R.transition.on_phone_trans_exit_tipping_to_installments
                else -> R.transition.on_phone_trans_exit_default
            }
            fromClass == TippingNotSupportedFragment::class.java -> when {
                toClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_exit_tipping_not_supported_to_connecting
                toClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_exit_tipping_not_supported_to_connecting
                toClass == InstallmentsFragment::class.java -> R.transition.on_phone_trans_exit_tipping_not_supported_to_installments
                else -> R.transition.on_phone_trans_exit_default
            }
            fromClass == InstallmentsFragment::class.java -> R.transition.on_phone_trans_exit_installments
            // PresentCardFragment has a distinct resource only when going to
            // ConnectingToReaderFragment; three other destinations share
            // on_phone_trans_exit_present.
            fromClass == PresentCardFragment::class.java -> when {
                toClass == ConnectingToReaderFragment::class.java -> R.transition.on_phone_trans_exit_present_to_connecting
                toClass == ConnectReaderFragment::class.java -> R.transition.on_phone_trans_exit_present
                toClass == ProcessingFragment::class.java -> R.transition.on_phone_trans_exit_present
                toClass == PinFragment::class.java -> R.transition.on_phone_trans_exit_present
                else -> R.transition.on_phone_trans_exit_default
            }
            // Going to PinFragment reuses the processing_to_present resource.
            fromClass == ProcessingFragment::class.java -> when {
                toClass == PresentCardFragment::class.java -> R.transition.on_phone_trans_exit_processing_to_present
                toClass == PinFragment::class.java -> R.transition.on_phone_trans_exit_processing_to_present
                toClass == SignatureFragment::class.java -> R.transition.on_phone_trans_exit_processing_to_signature
                else -> R.transition.on_phone_trans_exit_default
            }
            fromClass == PinFragment::class.java -> R.transition.on_phone_trans_exit_pin
            fromClass == SignatureFragment::class.java -> R.transition.on_phone_trans_exit_signature
            else -> R.transition.on_phone_trans_exit_default
        }
        return TransitionInflater.from(context).inflateTransition(id)
    }
}
