/*
 * Restores a view's scaleY when its scale animation ends, using the tag saved by the scale
 * transition or 1 when no tag is present.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.torlatro.sdk.feature.cardreader.ui.TagIds

/**
 * Restores scaleY once the animator ends, and Android also calls onAnimationEnd after a cancel.
 * The value comes from the tag saved before the animation started, or 1 when the tag is missing.
 */
internal class ScaleYResetListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.scaleY = (view.getTag(TagIds.scaleYTag) as Float?) ?: 1.0f
    }
}
