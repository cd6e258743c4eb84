/*
 * Suspending wrappers that resume a coroutine from Android callbacks. A fragment transaction
 * resumes once its commit has run, an ObjectAnimator wait resumes when the animation ends, and a
 * layout wait resumes once the view is laid out. startAndAwait pairs the animator wait with
 * starting the animator.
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

suspend fun FragmentManager.commitFragmentAndAwait(
    immediate: Boolean = false,
    configure: FragmentTransaction.() -> Unit
) = suspendCoroutine<Unit> { cont ->
    val transaction = beginTransaction()
    configure.invoke(transaction)
    // runOnCommit is registered before committing so the continuation resumes after the
    // transaction's operations run; with immediate set, commitNow runs them synchronously.
    transaction.runOnCommit {
        cont.resume(Unit)
    }
    if (immediate) transaction.commitNow() else transaction.commit()
}

suspend fun awaitAnimation(animator: ObjectAnimator) = suspendCancellableCoroutine<Unit> { cont ->
    cont.invokeOnCancellation {
        animator.cancel()
    }
    animator.addListener(object : Animator.AnimatorListener{
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            if (cont.isActive) {
                cont.resume(Unit)
            }
        }

        override fun onAnimationCancel(animation: Animator)  = Unit

        override fun onAnimationRepeat(animation: Animator)  = Unit

    })
}

suspend fun awaitLayout(view: View) = suspendCoroutine<Unit>{ cont ->
    if (view.isLaidOut && !view.isLayoutRequested) {
        cont.resume(Unit)
    } else {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                cont.resume(Unit)
            }
        })
    }
}

suspend fun startAndAwait(animator: ObjectAnimator) {
    // The listener is attached before the animator starts, so the coroutine suspends until end
    // or cancellation even when the animator ends inside start().
    coroutineScope {
        launch(start = CoroutineStart.UNDISPATCHED) { awaitAnimation(animator) }
        animator.start()
    }
}
