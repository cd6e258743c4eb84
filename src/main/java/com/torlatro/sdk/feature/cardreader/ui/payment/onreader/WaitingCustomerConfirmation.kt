/*
 * Shows a static waiting-for-customer-confirmation layout while the payment waits for the
 * customer. onCreate postpones the enter transition with a one-second timeout, and onViewCreated
 * applies any guideline override before releasing the transition.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.Guideline

import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment

import java.util.concurrent.TimeUnit

internal class WaitingCustomerConfirmation : OnReaderPaymentFragment() {

    companion object FACTORY : (() -> PaymentFragment) {
        const val TAG = "WaitingCustomerConfirmation"

        override fun invoke(): PaymentFragment = WaitingCustomerConfirmation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Caps the postponement at one second in case the view is never created to release it.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(CardReaderLayoutIds.waitingCustomerConfirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Minus one means "no override", so the layout's own guideline position is kept.
        getGuideLinePercent(this, -1f).takeIf { it != -1f }?.also {
            view.requireViewById<Guideline>(ViewIds.guideline).setGuidelinePercent(it)
        }
        super.onViewCreated(view, savedInstanceState)
        // Releases the postponement as soon as the view exists, so the transition usually starts
        // well before the timeout.
        startPostponedEnterTransition()
    }


}
