/*
 * Extends Slide so that appearing and disappearing views can use different edges, chosen by two
 * XML enum attributes. Each attribute value 0 to 3 maps to START, END, TOP or BOTTOM gravity.
 * Before delegating to Slide, each appear or disappear call sets the shared slideEdge to the
 * matching gravity. When Slide returns no animator, an empty AnimatorSet is returned instead.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.TransitionValues
import com.torlatro.sdk.feature.cardreader.ui.StyleableIds

/**
 * Note Slide only supports appear/disappear
 */
class SlideInOut(context: Context, attrs: AttributeSet) : Slide(context, attrs) {

    /**
     * Edge used while views appear; BOTTOM when the attribute is missing.
     */
    private var appearGravity = Gravity.BOTTOM

    /**
     * Edge used while views disappear; BOTTOM when the attribute is missing.
     */
    private var disappearGravity = Gravity.BOTTOM

    init {
        context.obtainStyledAttributes(attrs, StyleableIds.slideInOut).apply { // own styleable
            try {
                // An absent attribute reads as 3, which keeps the BOTTOM default.
                appearGravity = convertToGravity(getInteger(StyleableIds.slideInOutAppearEdge, 3))
                // Any value outside 0 to 3 throws here, so a bad attribute fails when the
                // transition is inflated.
                disappearGravity = convertToGravity(getInteger(StyleableIds.slideInOutDisappearEdge, 3))
            } finally {
                recycle()
            }
        }
    }

    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View?,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator {
        // slideEdge is shared state of the Slide instance and must be set before each call,
        // because appear and disappear can use different edges.
        slideEdge = appearGravity
        return super.onAppear(sceneRoot, view, startValues, endValues) ?: AnimatorSet()
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View?,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator {
        slideEdge = disappearGravity
        // The empty AnimatorSet satisfies the non-null return type when Slide produces nothing.
        return super.onDisappear(sceneRoot, view, startValues, endValues) ?: AnimatorSet()
    }

    @Suppress("WeakerAccess", "MemberVisibilityCanBePrivate")
    fun convertToGravity(value: Int): Int = when (value) {
        // The order 0 START, 1 END, 2 TOP, 3 BOTTOM must match the values the XML attributes use.
        0 -> Gravity.START
        1 -> Gravity.END
        2 -> Gravity.TOP
        3 -> Gravity.BOTTOM
        else -> throw AssertionError("Unknown value $value")
    }
}
