/*
 * Supplies a Visibility transition that still gives an animator for every appearing and
 * disappearing view, but the animator runs from 0 to 1000 while changing no view property. Views
 * therefore stay as they are for the animator's run instead of being faded or moved.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility

/**
 * Declared with the context/attribute constructor that transition inflation from XML uses.
 */
@Suppress("unused", "UNUSED_PARAMETER")
class NoOp(context: Context, attr: AttributeSet) : Visibility(context, attr) {

    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View?,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator {
        // Has no target or update listener, so it only takes up time.
        return ValueAnimator.ofFloat(0.0f, 1000.0f)
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View?,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator {
        return ValueAnimator.ofFloat(0.0f, 1000.0f)
    }
}
