/*
 * Adapts an animated vector drawable resource into an Animatable that plays inside a given
 * ImageView. The drawable is created lazily on the first start. start places it in the view and,
 * if it isn't already running, registers an AnimatedDrawableCallback and starts it. stop clears
 * callbacks and halts the drawable, but only if it was ever created.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import animation.AnimatedDrawableCallback

internal class RepeatableAnimatedVectorDrawable(
    private val imageView: ImageView,
    @DrawableRes private val animationResId: Int
) : Animatable {

    private val animatedDrawableLazy = lazy {
        AnimatedVectorDrawableCompat.create(imageView.context, animationResId)
    }

    /**
     * The isInitialized check keeps a status query from creating the drawable.
     */
    override fun isRunning(): Boolean = animatedDrawableLazy.isInitialized() &&
            animatedDrawableLazy.value?.isRunning == true

    override fun start() {

        imageView.setImageDrawable(animatedDrawableLazy.value)

        // If create returned null, nothing runs. takeUnless keeps a second callback from being
        // registered on a drawable that is already running.
        animatedDrawableLazy.value?.takeUnless { it.isRunning }?.let {
            it.registerAnimationCallback(AnimatedDrawableCallback(imageView, it))
            it.start()
        }
    }

    override fun stop() {
        // This avoids creating the drawable only to stop it.
        if (animatedDrawableLazy.isInitialized()) {
            animatedDrawableLazy.value?.apply {
                clearAnimationCallbacks()
                stop()
            }
        }
    }
}
