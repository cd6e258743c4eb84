package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.transition.Transition

/**
 * A resolved payment screen: its class, how to build it, the transition it enters with, and the
 * transition it leaves with towards a given next screen.
 */
internal class FragmentInfo(
    private val targetClass: Class<*>,
    private val fragmentFactory: () -> Any,
    private val enterTransition: Transition?,
    private val exitTransitionProvider: ((Class<*>) -> Transition?)?,
) {
    fun targetClass(): Class<*> = targetClass

    fun fragmentFactory(): () -> Any = fragmentFactory

    fun enterTransition(): Transition? = enterTransition

    fun exitTransitionProvider(): ((Class<*>) -> Transition?)? = exitTransitionProvider
}
