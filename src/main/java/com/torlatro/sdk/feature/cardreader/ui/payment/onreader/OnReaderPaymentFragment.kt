/*
 * Holds shared helpers for on-reader payment screens, which subclasses call with their own views
 * and the current reader and payment data. One helper reads a starting guideline percent from a
 * fragment's enter transition, and another picks the status line from card-entry and connection
 * state. Others split the total into subtotal and tip, show the installments option, and fade in a
 * low-battery icon. The helpers keep no state of their own and only write to the views passed in,
 * so each call fully sets the visibility it is responsible for.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.TransitionSet
import com.torlatro.sdk.feature.cardreader.payment.BatteryStatus
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.ui.CardReaderIntegers
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.ChangeGuideLinePercentTransition
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeUtils
import fl.AmountMapper
import fl.cardEntryStatus
import fl.PaymentAmount
import fl.ReaderInfo
import format.AmountFormatter

abstract class OnReaderPaymentFragment : PaymentFragment() {

    /**
     * Returns the start percent of the first ChangeGuideLinePercentTransition in the enter
     * TransitionSet. For example, a set holding a Fade and then one of these transitions starting
     * at 0.4 gives 0.4. If the enter transition is not a TransitionSet, or the set has no such
     * transition, defaultPercent is returned.
     */
    fun getGuideLinePercent(
        paymentFragment: PaymentFragment,
        defaultPercent: Float,
    ): Float = (paymentFragment.enterTransition as? TransitionSet)?.let { transitions ->
        repeat(transitions.transitionCount) { index ->
            val transition = transitions.getTransitionAt(index)
            if (transition is ChangeGuideLinePercentTransition) {
                // Because repeat is inline, this return leaves the whole let block at the first
                // match and skips any later matches.
                return@let transition.startPercentValue
            }
        }
        defaultPercent
    } ?: defaultPercent

    fun setStatusText(
        statusTextView: TextView,
        readerInfo: ReaderInfo,
        transactionInfo: PaymentAmount,
    ) {
        val isReaderPaired = readerInfo.connection.isPaired
        val isReaderConnected = readerInfo.connection.isConnected

        statusTextView.setText(
            when {
                // A chip prompt or SCA challenge takes precedence over connection state, and both
                // show the default status.
                transactionInfo.cardEntryStatus() == CardEntryStatus.PresentChip ||
                    transactionInfo.cardEntryStatus() == CardEntryStatus.ScaChallenge ->
                    CardReaderStringIds.statusDefault

                isReaderPaired && isReaderConnected -> CardReaderStringIds.statusPairedConnected
                // The cases are checked in order, so a reader that is not paired falls through to
                // the default text whatever its connection flag says.
                isReaderPaired && !isReaderConnected -> CardReaderStringIds.statusPairedNotConnected
                else -> CardReaderStringIds.statusDefault
            }
        )
    }

    fun setGratuityViews(
        gratuitySubtotalView: TextView,
        gratuityTipView: TextView,
        transactionInfo: PaymentAmount,
    ) {
        // A tip counts only when gratuity is a GratuityInfo.Value with a positive amount; a zero
        // amount or any other gratuity kind hides both views.
        val tipAmount = transactionInfo.gratuity.let { gratuity ->
            if (gratuity is GratuityInfo.Value)
                gratuity.amount.takeIf { it > 0 }
            else
                null
        }

        if (tipAmount != null) {
            // The subtotal is the total minus the tip, so a total of 1250 with a tip of 250 shows
            // a subtotal of 1000 and a tip of 250, both in the payment's currency.
            val subTotal = AmountMapper.totalAmount(transactionInfo) - tipAmount
            val subTotalString = SpannableStringBuilder().apply {
                append(getString(CardReaderStringIds.subtotal))
                append(" ")
                append(AmountFormatter.format(transactionInfo.currency, subTotal).toString())
            }
            val tipString = SpannableStringBuilder().apply {
                append(getString(CardReaderStringIds.tip))
                append(" ")
                append(AmountFormatter.format(transactionInfo.currency, tipAmount).toString())
            }
            with(gratuitySubtotalView) {
                text = subTotalString
                visibility = View.VISIBLE
            }
            with(gratuityTipView) {
                text = tipString
                visibility = View.VISIBLE
            }
        } else {
            gratuitySubtotalView.visibility = View.GONE
            gratuityTipView.visibility = View.GONE
        }
    }

    fun setInstallmentsText(
        installmentsOptionView: TextView,
        transactionInfo: PaymentAmount,
        getInstallmentsString: (fl.PaymentAmount) -> String?,
    ) {
        val installmentsString = getInstallmentsString(transactionInfo)
        val isPresetAmountsEnabled = ThemeUtils.isPresetAmountsEnabled(transactionInfo.tippingSettings())

        // Preset tip amounts hide the installments option even when an installments string is
        // available.
        if (installmentsString != null && !isPresetAmountsEnabled) {
            // Show installments option view if we have an installments string
            installmentsOptionView.text = installmentsString
            installmentsOptionView.visibility = View.VISIBLE
        } else {
            installmentsOptionView.visibility = View.GONE
        }
    }

    fun setLowBatteryIcon(
        lowBatteryIcon: ImageView,
        readerInfo: ReaderInfo,
    ) {
        if (readerInfo.batteryStatus == BatteryStatus.LowLevel) {
            // The fade runs only on the change from hidden to shown, so repeated low-battery
            // updates do not restart it.
            if (lowBatteryIcon.visibility != View.VISIBLE) {
                lowBatteryIcon.alpha = 0f
                lowBatteryIcon.visibility = View.VISIBLE
                with(ObjectAnimator.ofFloat(lowBatteryIcon, "alpha", 0f, 1f)) {
                    // The fade length comes from an integer resource, in milliseconds.
                    val duration =
                        lowBatteryIcon.resources.getInteger(CardReaderIntegers.animationDuration).toLong()
                    setDuration(duration)
                    addListener(object : AnimatorListenerAdapter() {

                        override fun onAnimationEnd(animation: Animator) {
                            // Explicitly set alpha to 1 once animated
                            lowBatteryIcon.alpha = 1f
                        }
                    })
                    start()
                }
            }
        } else {
            // When the battery is not low, the icon is hidden at once, with no fade-out.
            lowBatteryIcon.visibility = View.GONE
        }
    }
}
