/*
 * Animates a ConstraintLayout Guideline's percent position as part of an androidx transition. The
 * start and end percents come from XML attributes, and -1 means the attribute was not set. When
 * values are captured, an unset percent is replaced by the guideline's current guidePercent.
 * createAnimator compares the captured or fallback percents and builds a ValueAnimator that moves
 * the guideline on each frame. A listener then writes the target percent into the layout params
 * when the animation ends.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStyleables

/**
 * [Transition] that animates the percent of a [Guideline].
 */
internal class ChangeGuideLinePercentTransition(context: Context, attr: AttributeSet) : Transition(context, attr) {

    /**
     * -1 marks the attribute as absent in both fields; it is the same default passed to getFloat
     * below.
     */
    private var startPercent: Float = -1f
    private var endPercent: Float = -1f

    init {

        val array = context.obtainStyledAttributes(attr, CardReaderStyleables.ChangeGuideLinePercentTransition)
        try {
            startPercent = array.getFloat(CardReaderStyleables.ChangeGuideLinePercentTransition_startPercent, -1f)
            endPercent = array.getFloat(CardReaderStyleables.ChangeGuideLinePercentTransition_endPercent, -1f)
        } finally {
            // The typed array is recycled in finally, so it is released even if reading an
            // attribute throws.
            array.recycle()
        }
    }

    /**
     * Returns the raw XML start percent, which is -1 when the attribute was not set.
     */
    val startPercentValue
        get() : Float {
            return startPercent
        }

    private fun applyPercent(inputPercent: Float, transitionValues: TransitionValues) {
        val view = transitionValues.view
        if (view is Guideline) {
            // The value is stored only for Guideline views. Because -1 is swapped for the live
            // guidePercent, a captured value is never -1.
            transitionValues.values[PROPNAME] = if (inputPercent == -1f) {
                (view.layoutParams as ConstraintLayout.LayoutParams).guidePercent
            } else {
                inputPercent
            }
        }
    }

    override fun captureEndValues(values: TransitionValues) {
        applyPercent(endPercent, values)
    }

    override fun captureStartValues(values: TransitionValues) {
        applyPercent(startPercent, values)
    }

    @SuppressLint("Recycle")
    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // There is nothing to animate from when the start scene was not captured and no XML start
        // percent was given; the same reasoning applies to the end check below.
        if (startValues == null && startPercent == -1f) {
            return null
        }

        if (endValues == null && endPercent == -1f) {
            return null
        }

        // The end view is preferred. The start view is used only when the end values are missing.
        val value = endValues?.view ?: startValues?.view
        if (value == null || value !is Guideline) {
            return null
        }

        // Captured values win over the XML fallback. For example, with no start capture and
        // startPercent 0.2, the animation starts at 0.2.
        val startPercentValue = startValues?.values?.get(PROPNAME) as? Float ?: startPercent
        val targetPercentValue = endValues?.values?.get(PROPNAME) as? Float ?: endPercent

        // Equal percents, such as 0.5 to 0.5, produce no animator, so the transition skips this
        // guideline.
        if (startPercentValue == targetPercentValue) {
            return null
        }

        return ValueAnimator.ofFloat(startPercentValue, targetPercentValue).apply {
            // Animator.cancel also reports onAnimationEnd, so the target percent is written into
            // the layout params even when the animation is cancelled.
            addListener(GuidelinePercentListener(value, targetPercentValue))
            addUpdateListener { updateGuidelinePercent(value, it) }
        }
    }

    /**
     * This listener is only attached after createAnimator has checked that the view is a
     * Guideline, so the cast holds.
     */
    private fun updateGuidelinePercent(view: View, animation: ValueAnimator) {
        (view as Guideline).setGuidelinePercent(animation.animatedValue as Float)
    }

    private companion object {

        /**
         * This is the key under which the percent is stored in TransitionValues.values for both
         * captures.
         */
        const val PROPNAME: String = "zalsavel:transition:changeguideline:percent"
    }

    /**
     * Only onAnimationEnd does any work. It leaves the target percent in the guideline's layout
     * params.
     */
    private class GuidelinePercentListener(private val view: View, private val percent: Float) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            with(view.layoutParams) {
                (this as? ConstraintLayout.LayoutParams)?.guidePercent = percent
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
