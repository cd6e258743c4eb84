/*
 * Uses the first provider that returns a fragment for the given state. That fragment and the
 * second value returned with it go into a FragmentContainer, whose enter and exit transitions come
 * from the same provider; with no match the result is null.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.content.Context
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel

class PaymentsFragmentsFactoryImpl(private val providers: List<FragmentsProvider>) : PaymentFragmentsFactory {
    override fun onCreateFragmentContainer(context: Context, clazz: Class<*>, state: PaymentViewModel.State) =
        providers.firstNotNullOfOrNull { provider -> provider.provideFragment(context, state)?.let { provider to it } }?.let { (provider, result) ->
            FragmentContainer(result.first, result.second, provider.createEnterTransition(context, clazz, result.first)) { provider.createExitTransition(context, result.first, it) }
        }
}
