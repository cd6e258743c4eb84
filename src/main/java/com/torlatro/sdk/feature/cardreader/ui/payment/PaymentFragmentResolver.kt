package com.torlatro.sdk.feature.cardreader.ui.payment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel

/**
 * Picks the screen for a payment state when the reader drives the payment: the fragment class
 * (built through its no-argument constructor) with its tag, and the transitions between screens.
 */
interface PaymentFragmentResolver {

    fun getFragmentForState(context: Context, paymentState: PaymentViewModel.PaymentStates): Pair<Class<out Fragment>, Any?>?

    fun getEnterTransition(context: Context, fromFragment: Class<out Fragment>?, toFragment: Class<out Fragment>?): Transition?

    fun getExitTransition(context: Context, fromFragment: Class<out Fragment>?, toFragment: Class<out Fragment>): Transition?
}
