package com.zalsavel.payments.android.ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import resources.R

/**
 * Resets the translationY back to its original state when a slide animation is canceled.
 */
class ResetTranslationYListener(
    /**
     * The affected view for the animation.
     */
    private val view: View) : AnimatorListenerAdapter() {
    /**
     * Only cancellation restores the stored value. A normal end leaves the view at the animated
     * end value.
     */
    override fun onAnimationCancel(animation: Animator) {
        view.translationY = view.getTag(R.id.zalsavel_transition_translation_y) as Float
    }
}
