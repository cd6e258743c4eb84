/*
 * Animator helpers to stop, to start on a target view, or to finish instantly.
 */
package ui

import android.animation.Animator
import android.view.View

fun Animator.cancelAnimator() {
	if (isRunning) {
		end()
	}

	cancel()
}

fun Animator.startAnimatorOn(animatedView: View?) {
	setTarget(animatedView)
	start()
}

fun Animator.startAndEndAnimatorOn(animatedView: View?) {
    setTarget(animatedView)
    start()
    // Ending right after starting applies the final animated values at once.
    end()
}
