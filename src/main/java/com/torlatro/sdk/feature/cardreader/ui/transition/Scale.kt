/*
 * Animates a view's scaleX and scaleY together between a start scale and an end scale read from
 * XML attributes. A value of -1 means the view's current scale is used. The capture methods store
 * both axes under fixed keys. createAnimator reads them back, and when end values are missing it
 * reuses the start capture as the end. createScaleAnimator saves the view's current scale in view
 * tags and applies the start scale at once. Its reset listeners put the saved scale back when each
 * animation ends.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.torlatro.sdk.feature.cardreader.ui.StyleableIds
import com.torlatro.sdk.feature.cardreader.ui.TagIds

/**
 * A transition that handles scaling of views (animates android:scaleX/android:scaleY).
 */
class Scale(context: Context, attributeSet: AttributeSet) : Transition(context, attributeSet) {
    /**
     * Scale applied at the end, or -1 to keep whatever scale the view has when captured.
     */
    private var endScale = -1f
    /**
     * Scale applied at the start, or -1 to keep whatever scale the view has when captured.
     */
    private var startScale = -1f

    init {
        val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.scale)
        try {
            this.endScale = obtainStyledAttributes.getFloat(StyleableIds.scaleEnd, -1.0f)
            this.startScale = obtainStyledAttributes.getFloat(StyleableIds.scaleStart, -1.0f)
        } finally {
            obtainStyledAttributes.recycle()
        }
    }

    private fun createScaleAnimator(
        view: View,
        sx: Float,
        ex: Float,
        sy: Float,
        ey: Float,
    ): Animator? {
        // Returns null when neither axis changes. For example, both attributes unset and the
        // view's scale unchanged gives 1→1 on both axes, so no animator is added.
        if (sx == ex && sy == ey) return null
        // The pre-animation scale is saved in tags so the reset listeners can restore it after the
        // run.
        view.setTag(TagIds.scaleXTag, view.scaleX)
        view.setTag(TagIds.scaleYTag, view.scaleY)
        // The start scale is applied right away so the view does not show its old scale before the
        // animator's first frame.
        view.scaleX = sx
        view.scaleY = sy
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", sx, ex).apply {
            addListener(ScaleXResetListener(view))
        }
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", sy, ey).apply {
            addListener(ScaleYResetListener(view))
        }
        // Both axes run in parallel as one animator handed back to the transition.
        return AnimatorSet().apply { playTogether(scaleX, scaleY) }
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        // For example, with startScale 0.5 the start value is 0.5 whatever the view shows; with -1
        // it is the view's live scaleX.
        transitionValues.values?.put(
            "zalsavel:transition:scale:x",
            if (startScale == -1.0f) transitionValues.view.scaleX else startScale
        )
        transitionValues.values?.put(
            "zalsavel:transition:scale:y",
            if (startScale == -1.0f) transitionValues.view.scaleY else startScale
        )
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values?.put(
            "zalsavel:transition:scale:x",
            if (endScale == -1.0f) transitionValues.view.scaleX else endScale
        )
        transitionValues.values?.put(
            "zalsavel:transition:scale:y",
            if (endScale == -1.0f) transitionValues.view.scaleY else endScale
        )
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        startValues ?: return null
        val scaleX = startValues.values?.get("zalsavel:transition:scale:x") as Float? ?: return null
        val scaleY = startValues.values?.get("zalsavel:transition:scale:y") as Float? ?: return null
        var endValueActual = endValues
        if (endValueActual == null) {
            // Without end values, the end is captured with the start rules from the same view.
            // With startScale 0.5 and endScale 1, this still animates 0.5→0.5, which yields null.
            endValueActual = TransitionValues(startValues.view)
            captureStartValues(endValueActual)
        }
        val scaleXEnd = endValueActual.values?.get("zalsavel:transition:scale:x") as Float? ?: return null
        val scaleYEnd = endValueActual.values?.get("zalsavel:transition:scale:y") as Float? ?: return null
        return createScaleAnimator(startValues.view, scaleX, scaleXEnd, scaleY, scaleYEnd)
    }
}
