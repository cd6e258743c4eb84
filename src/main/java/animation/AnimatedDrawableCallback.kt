package animation

import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Keeps an animated vector drawable looping: when it ends, it starts again on the view's thread,
 * as long as the view is still attached.
 */
class AnimatedDrawableCallback(
    private val view: View,
    private val animation: AnimatedVectorDrawableCompat
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable?) {
        view.post {
            if (view.isAttachedToWindow) animation.start()
        }
    }
}
