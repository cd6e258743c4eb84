package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.torlatro.sdk.feature.cardreader.ui.TagIds

/**
 * Restores scaleX once the animator ends, and Android also calls onAnimationEnd after a cancel.
 * The value comes from the tag saved before the animation started, or 1 when the tag is missing.
 */
internal class ScaleXResetListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.scaleX = (view.getTag(TagIds.scaleXTag) as Float?) ?: 1.0f
    }
}
