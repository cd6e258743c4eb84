/*
 * Puts back a view's translationY from the tag saved by the slide-in animator when that animator
 * is cancelled.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.torlatro.sdk.feature.cardreader.ui.TagIds

/**
 * Acts only on cancel, so a slide that finishes normally keeps its end translation.
 */
internal class SlideInCancelListener (private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        // Relies on the tag that createSlideAnimator writes before this listener is attached.
        view.translationY = view.getTag(TagIds.translationYTag) as Float
    }
}
