package com.zalsavel.payments.android.ui.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import j1.i0_2
import j1.q0_2

import resources.R

/**
 * [i0_2] that transitions the scale of a view.
 */
class Scale : i0_2 {
    /**
     * The scale factor at the start of the animation.
     */
    private var startScale = -1f

    /**
     * The scale factor at the end of the animation.
     */
    private var endScale = -1f

    constructor() : super()

    /**
     * Minimal Constructor
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val array = context.obtainStyledAttributes(attr, R.styleable.Scale)

        try {
            // -1 marks an absent attribute, so a scale of exactly -1 cannot be set from XML.
            startScale = array.getFloat(R.styleable.Scale_scale_start, -1f)
            endScale = array.getFloat(R.styleable.Scale_scale_end, -1f)
        } finally {
            array.recycle()
        }
    }

    /**
     * Creates an animator that animates a views scale.
     *
     * @param view The view to animate.
     * @param startScaleX The starting scale factor of the x axis.
     * @param endScaleX The final scale factor of the x axis.
     * @param startScaleY The starting scale factor of the y axis.
     * @param endScaleY The final scale factor of the y axis.
     * @return The animator to animate the specified view.
     */
    private fun createScaleAnimator(view: View,
            startScaleX: Float,
            endScaleX: Float,
            startScaleY: Float,
            endScaleY: Float): Animator? {
        // If both axes are unchanged, no animator is made, and the view's scale and tags are left
        // as they are.
        if (startScaleX == endScaleX && startScaleY == endScaleY) {
            return null
        }

        // Store the current scale in the view's tags, the listeners restore it when the
        // animation ends.
        view.setTag(R.id.zalsavel_transition_scale_x, view.scaleX)
        view.setTag(R.id.zalsavel_transition_scale_y, view.scaleY)

        // The start scale is applied now, so the view already shows it before the animators run.
        view.scaleX = startScaleX
        view.scaleY = startScaleY

        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", startScaleX, endScaleX)
        scaleXAnimator.addListener(ResetScaleXListener(view))

        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", startScaleY, endScaleY)
        scaleYAnimator.addListener(ResetScaleYListener(view))

        return AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
        }
    }

    /**
     * If scale_end is set, it is stored for both axes. Otherwise the view's current scaleX and
     * scaleY are stored. For example, scale_end 0.5 stores 0.5 under both keys.
     */
    override fun j(values: q0_2) {
        values.a.put("zalsavel:transition:scale:x", endScale.takeIf { it != -1f } ?: values.b.scaleX)
        values.a.put("zalsavel:transition:scale:y", endScale.takeIf { it != -1f } ?: values.b.scaleY)
    }

    /**
     * Same rule as above, using scale_start.
     */
    override fun m(values: q0_2) {
        values.a.put("zalsavel:transition:scale:x", startScale.takeIf { it != -1f } ?: values.b.scaleX)
        values.a.put("zalsavel:transition:scale:y", startScale.takeIf { it != -1f } ?: values.b.scaleY)
    }

    override fun q(sceneRoot: ViewGroup?, startValues: q0_2?, endValues: q0_2?): Animator? {
        if (startValues == null) {
            return null
        }

        // If either start key is missing, no animator is created.
        val startScaleX =
                startValues.a?.get("zalsavel:transition:scale:x") as Float?
                        ?: return null
        val startScaleY =
                startValues.a?.get("zalsavel:transition:scale:y") as Float?
                        ?: return null

        // Without end values, j is run on a fresh q0_2 for the start view, so the end is endScale
        // or the view's current scale.
        val finalEndValues =
                endValues ?: q0_2(startValues.b).also { j(it) }

        val endScaleX =
                finalEndValues.a?.get("zalsavel:transition:scale:x") as Float?
                        ?: return null
        val endScaleY =
                finalEndValues.a?.get("zalsavel:transition:scale:y") as Float?
                        ?: return null

        return createScaleAnimator(
                startValues.b,
                startScaleX,
                endScaleX,
                startScaleY,
                endScaleY)
    }
}
