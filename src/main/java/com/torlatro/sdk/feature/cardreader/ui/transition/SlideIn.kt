/*
 * Slides appearing views vertically into place: each one starts offset by a fixed distance from
 * its captured end translationY and animates to it. Disappearing views get no animation of their
 * own here. The distance comes from an XML dimension or from setTranslationDistance. A listener
 * restores the saved translation if the slide is cancelled.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility
import com.torlatro.sdk.feature.cardreader.ui.StyleableIds
import com.torlatro.sdk.feature.cardreader.ui.TagIds

class SlideIn : Visibility {

    /**
     * Offset in pixels added to the end translation to get the start position. Zero turns the
     * appear animation off.
     */
    private var translationDistance = 0.0f

    /**
     * This no-argument constructor leaves the distance at 0, so setTranslationDistance must be
     * called for any animation to run.
     */
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, StyleableIds.slideIn).apply { // own styleable
            try {
                // getDimension converts the attribute's unit, such as dp, into pixels.
                translationDistance = getDimension(StyleableIds.slideInDistance, 0.0f)
            } finally {
                recycle()
            }
        }
    }

    private fun createSlideAnimator(view: View, startY: Float, endY: Float): Animator {
        // The current translationY is saved in a tag for SlideInCancelListener, and the start
        // position is applied before the first frame.
        view.setTag(TagIds.translationYTag, view.translationY)
        view.translationY = startY
        return ObjectAnimator.ofFloat(view, "translationY", startY, endY).apply {
            addListener(SlideInCancelListener(view))
        }
    }

    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View?,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        // The end translation captured by captureEndValues; 0 if it was never recorded.
        val endTranslationY = endValues?.values?.get("zalsavel:transition:translation:value") as Float?
            ?: 0.0f
        return when {
            translationDistance == 0.0f -> null
            view != null -> {
                // For example, distance 48 and end translation 0 gives 48→0, so a positive
                // distance slides the view up from below.
                createSlideAnimator(
                    view,
                    endTranslationY + translationDistance,
                    endTranslationY
                )
            }
            else -> null
        }
    }

    fun setTranslationDistance(delta: Float) {
        translationDistance = delta
    }

    /**
     * The view's translationY is recorded alongside Visibility's own values so onAppear can end
     * exactly where the view sits.
     */
    override fun captureEndValues(transitionValues: TransitionValues) {
        super.captureEndValues(transitionValues)
        transitionValues.values?.put("zalsavel:transition:translation:value", transitionValues.view.translationY)
    }
}
