package com.zalsavel.payments.android.ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import resources.R

/**
 * Listens to the end of a scale animation and resets the added scale factor back to its
 * original state.
 */
class ResetScaleXListener(
    /**
     * The affected view for the animation
     */
    private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Restores the scaleX stored by createScaleAnimator, or 1 if no tag was set.
        view.scaleX = view.getTag(R.id.zalsavel_transition_scale_x) as Float? ?: 1f
    }
}
