package com.zalsavel.payments.android.ui.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import j1.o1_2
import j1.q0_2

import resources.R

/**
 * [o1_2] that transition a view in Y direction, from a starting position to the
 * final position of the view.
 */
class SlideIn : o1_2 {
    /**
     * The distance the view should be translated along the Y.
     */
    private var distance = 0f

    constructor() : super()

    /**
     * Minimal Constructor
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val array = context.obtainStyledAttributes(attr, R.styleable.SlideIn)

        try {
            // A distance of 0 means x0 creates no animator.
            distance = array.getDimension(R.styleable.SlideIn_distance, 0f)
        } finally {
            array.recycle()
        }
    }

    /**
     * Creates an animator that animates a view from a starting y-axis translation value
     * to its default position.
     *
     * @param view       The view to animate.
     * @param startValue The start Y value.
     * @param endValue   The final Y value.
     * @return The animator that will perform the animation.
     */
    private fun createSlideAnimator(view: View, startValue: Float, endValue: Float): Animator {
        // Store the current y translation, the listener restores it if the animation is
        // canceled.
        view.setTag(R.id.zalsavel_transition_translation_y, view.translationY)

        // Applied before the animator starts, so the view is already offset when it runs.
        view.translationY = startValue

        return ObjectAnimator.ofFloat(view, "translationY", startValue, endValue).apply {
            addListener(ResetTranslationYListener(view))
        }
    }

    override fun m(values: q0_2) {
        super.m(values)

        // Records the current translationY, which x0 uses as the resting position to slide back
        // to.
        values.a.put("zalsavel:transition:translation:value", values.b.translationY)
    }

    override fun x0(sceneRoot: ViewGroup?,
            view: View?,
            startValues: q0_2?,
            endValues: q0_2?): Animator? {
        // If nothing was recorded, the slide ends at translation 0.
        val endValue = startValues?.a?.get("zalsavel:transition:translation:value") as Float?
                ?: 0f

        return if (distance != 0f && view != null) {
            // Starts distance pixels further along Y and ends on the recorded position. For
            // example, recorded 10 and distance 48 animate from 58 to 10.
            createSlideAnimator(view, endValue + distance, endValue)
        } else {
            null
        }
    }
}
