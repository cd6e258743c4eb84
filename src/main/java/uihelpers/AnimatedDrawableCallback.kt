package uihelpers

import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Loops an animated drawable shown in [view]: each time it ends it is started again on the view's
 * next animation frame, until its callbacks are cleared and it is stopped.
 */
class AnimatedDrawableCallback(
    private val view: View,
    private val drawable: AnimatedVectorDrawableCompat,
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable?) {
        view.postOnAnimation { this.drawable.start() }
    }
}
