/*
 * Builds a DiffingObserver from a comparison and a callback that may return a Dialog. It then ties
 * the observer to a lifecycle so that its close is called each time the lifecycle falls below the
 * chosen state.
 */
package com.valsalia.presentantion.core

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

fun <T : Any> DiffingObserver<T>.bindToLifecycle(
    lifecycle: Lifecycle,
    state: Lifecycle.State
): DiffingObserver<T> {
    // Inside the coroutine blocks, this refers to the CoroutineScope, so the observer is captured
    // first.
    val this_ = this
    lifecycle.coroutineScope.launch {
        // The block restarts each time the lifecycle reaches state and is cancelled when it drops
        // below. awaitCancellation suspends until then, so close runs on every such drop.
        lifecycle.repeatOnLifecycle(state) {
            try {
                awaitCancellation()
            } finally {
                this_.close()
            }
        }
    }
    // Returns the receiver so that construction and binding chain in one expression.
    return this
}

/**
 * Defaults to STARTED and plain inequality as the diff.
 */
fun <T : Any> bindWithDiff(owner: LifecycleOwner, state: Lifecycle.State = Lifecycle.State.STARTED, diff: (T, T) -> Boolean = ::isDifferent, callback: (T) -> Dialog?): DiffingObserver<T> {
    return DiffingObserver(diff, callback).bindToLifecycle(owner.lifecycle, state)
}

fun <S, T : Any> bindWithAccessor(owner: LifecycleOwner, accessor: (S) -> T, state: Lifecycle.State = Lifecycle.State.STARTED, diff: (T, T) -> Boolean = ::isDifferentValue, callback: (T) -> Dialog?): DiffingObserver<T> {
    return DiffingObserver(diff, callback).bindToLifecycle(owner.lifecycle, state)
}

private fun <T : Any> isDifferentValue(old: T, new: T): Boolean {
    return old != new
}

private fun <T : Any> isDifferent(old: T, new: T): Boolean = old != new
