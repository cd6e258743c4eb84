package animation

import android.animation.Animator
import android.view.View

/** Runs a view's state animators: each is pointed at the view before it runs. */
object AnimatorUtils {

    /** Plays the animator on the view from its current start. */
    fun startAnimation(animator: Animator, view: View) {
        animator.setTarget(view)
        animator.start()
    }

    /** Puts the view straight into the animator's end state. */
    fun endAnimation(animator: Animator, view: View) {
        animator.setTarget(view)
        if (!animator.isStarted) animator.start()
        animator.end()
    }

    fun cancelAnimation(animator: Animator) {
        animator.cancel()
    }
}
