package com.torlatro.sdk.feature.cardreader.ui.payment

import android.content.Context
import androidx.transition.Transition
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel

/**
 * Picks the screen for a payment model state when the phone drives the payment: the screen class
 * paired with the factory that builds it (a `() -> Fragment`), and the transitions between screens.
 */
interface FragmentsProvider {

    fun resolveFragment(context: Context, state: PaymentViewModel.State): Pair<Class<*>, Any>?

    fun getEnterTransition(context: Context, fromClass: Class<*>?, toClass: Class<*>?): Transition?

    fun getExitTransition(context: Context, fromClass: Class<*>?, toClass: Class<*>?): Transition?
}
