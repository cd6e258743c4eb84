package com.torlatro.sdk.feature.cardreader.ui.payment

import android.content.Context
import androidx.fragment.app.Fragment
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel

/**
 * Asks its providers in order for the screen of a payment state; the first that knows one wins.
 * A [PaymentFragmentResolver] answers payment states (the reader drives the payment), a
 * [FragmentsProvider] answers payment model states (the phone drives it).
 */
internal class FragmentResolver private constructor(private val providers: List<Any>) {

    fun resolve(context: Context, currentClass: Class<*>?, state: Any): FragmentInfo? =
        providers.firstNotNullOfOrNull<Any, FragmentInfo> { provider ->
            when (provider) {
                is PaymentFragmentResolver -> (state as? PaymentViewModel.PaymentStates)?.let { resolveOnReader(provider, context, currentClass, it) }
                is FragmentsProvider -> (state as? PaymentViewModel.State)?.let { resolveOnPhone(provider, context, currentClass, it) }
                else -> null
            }
        }

    private fun resolveOnReader(
        resolver: PaymentFragmentResolver,
        context: Context,
        currentClass: Class<*>?,
        state: PaymentViewModel.PaymentStates,
    ): FragmentInfo? {
        val target = resolver.getFragmentForState(context, state)?.first ?: return null
        @Suppress("UNCHECKED_CAST")
        val from = currentClass?.takeIf { Fragment::class.java.isAssignableFrom(it) } as Class<out Fragment>?
        return FragmentInfo(
            targetClass = target,
            fragmentFactory = { target.getDeclaredConstructor().apply { isAccessible = true }.newInstance() },
            enterTransition = resolver.getEnterTransition(context, from, target),
            exitTransitionProvider = { next ->
                @Suppress("UNCHECKED_CAST")
                (next.takeIf { Fragment::class.java.isAssignableFrom(it) } as Class<out Fragment>?)
                    ?.let { resolver.getExitTransition(context, target, it) }
            },
        )
    }

    private fun resolveOnPhone(
        provider: FragmentsProvider,
        context: Context,
        currentClass: Class<*>?,
        state: PaymentViewModel.State,
    ): FragmentInfo? {
        val (target, creator) = provider.resolveFragment(context, state) ?: return null
        @Suppress("UNCHECKED_CAST")
        val factory = creator as () -> Any
        return FragmentInfo(
            targetClass = target,
            fragmentFactory = factory,
            enterTransition = provider.getEnterTransition(context, currentClass, target),
            exitTransitionProvider = { next -> provider.getExitTransition(context, target, next) },
        )
    }

    companion object {
        fun create(providers: List<Any>): FragmentResolver = FragmentResolver(providers)
    }
}
