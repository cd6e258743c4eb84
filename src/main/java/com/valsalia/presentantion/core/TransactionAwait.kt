/*
 * Suspending wrappers that turn fragment transaction commits, animator ends and view layouts into
 * coroutine resumptions. Each one registers a one-shot callback and resumes the coroutine from it.
 */
package com.valsalia.presentantion.core

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun FragmentManager.executeTransactionAwait(
    allowStateLoss: Boolean = false,
    function: FragmentTransaction.() -> Unit
) = suspendCoroutine<Unit> { cont ->
    beginTransaction()
        .also(function)
        .runOnCommit {
            cont.resume(Unit)
        }.also {
            // A plain commit throws if the host's state has already been saved.
            if (allowStateLoss) {
                it.commitAllowingStateLoss()
            } else {
                it.commit()
            }
        }
}

suspend fun ObjectAnimator.awaitAnimationEnd() = suspendCancellableCoroutine<Unit> { cancellableContinuation ->
    cancellableContinuation.invokeOnCancellation {
        cancel()
    }

    addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) {
            // The isActive check prevents a second resume after cancellation or after a repeated
            // end.
            if (cancellableContinuation.isActive) {
                cancellableContinuation.resume(Unit)
            }
        }
    })
}

suspend fun View.awaitLayout() = suspendCoroutine<Unit> { cont ->
    if (isLaidOut && !isLayoutRequested) {
        cont.resume(Unit)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                cont.resume(Unit)
            }
        })
    }
}

/**
 * The listener is added before start(), so this waits for the end of this run even when it ends
 * inside start().
 */
suspend fun ObjectAnimator.startAndAwait() = coroutineScope {
    // coroutineScope waits for this child, so the call returns at the animation's end, and
    // cancelling the caller cancels the animation.
    launch(start = CoroutineStart.UNDISPATCHED) { awaitAnimationEnd() }
    start()
}
