package com.torlatro.sdk.feature.cardreader.ui.readers

import androidx.fragment.app.Fragment

/**
 * A reader screen that takes part in the shared-element transitions CardReadersActivity runs
 * between screens (FragmentTransactions.beginTransitionTransaction). The outgoing screen is told
 * where it goes (prepareTransition) and gives the names of its shared views; the incoming one is
 * told where it comes from once the transaction is committed (onTransitionStarted). Each hook does
 * nothing unless a screen overrides it.
 */
interface NavigationHost : TransitionAwareFragment {

    /** Shared-element names of this screen, for screens that keep them under this name. */
    val readerTransitionNames: MutableSet<String>? get() = null

    /** Screen classes registered through addScreenListener, for screens that keep them. */
    val listeners: MutableSet<Class<*>>? get() = null

    override fun getTransitionNames(): MutableSet<String> = readerTransitionNames ?: mutableSetOf()

    override fun prepareTransition(other: Class<*>) {
        applyExitTransition(other)
        hideReaderViews(other)
        onTransitionExiting(other.asFragmentClass())
    }

    override fun onTransitionStarted(other: Class<*>) {
        onPrepareSharedEnter(other)
        onTransitionEntering(other.asFragmentClass())
    }

    /** Picks the exit transition for leaving to [destination]. */
    fun applyExitTransition(destination: Class<*>) {}

    /** Hides the views that must not show while leaving to [destination]. */
    fun hideReaderViews(destination: Class<*>) {}

    /** Sets up the shared-element enter transition when arriving from [origin]. */
    fun onPrepareSharedEnter(origin: Class<*>) {}

    fun onTransitionEntering(origin: Class<out Fragment>) {}

    fun onTransitionExiting(destination: Class<out Fragment>) {}

    fun addScreenListener(c: Class<*>) {
        listeners?.add(c)
    }

    fun removeScreenListener(c: Class<*>) {
        listeners?.remove(c)
    }
}

@Suppress("UNCHECKED_CAST")
private fun Class<*>.asFragmentClass(): Class<out Fragment> = this as Class<out Fragment>
