package com.zalsavel.android.qrc.ui.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * When Lifecycle goes to `destroyed` state, un-subscribe from receiving next events
 * and then run given block of code.
 *
 * The receiver is the [Lifecycle] to observe.
 */
fun Lifecycle.runOnDestroy(
        block: () -> Unit
) {
    val lifecycle = this
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            val targetState = event.targetState
            // Only ON_DESTROY has DESTROYED as its target state, so earlier events pass through
            // untouched.
            if (targetState == Lifecycle.State.DESTROYED) {
                // Unsubscribe first, so the block runs at most once for this observer.
                lifecycle.removeObserver(this)
                block.invoke()
            }
        }
    })
}
