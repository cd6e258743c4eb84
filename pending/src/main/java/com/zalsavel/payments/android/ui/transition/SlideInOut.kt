package com.zalsavel.payments.android.ui.transition

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import j1.g0_2
import j1.q0_2

import resources.R

/**
 * A transition that slides both the enter and return transition
 */
class SlideInOut : g0_2 {
    /**
     * The edge the enter should be sliding in from
     */
    private var startEdge = Gravity.BOTTOM

    /**
     * The edge the return should be sliding out to
     */
    private var endEdge = Gravity.BOTTOM

    constructor() : super()

    /**
     * Minimal Constructor
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val array = context.obtainStyledAttributes(attr, R.styleable.SlideInOut)

        try {
            // The attribute maps 0 to start, 1 to end, 2 to top and 3 to bottom. If the attribute
            // is absent, 3 keeps the BOTTOM field default.
            startEdge = array.getInteger(R.styleable.SlideInOut_slideIn_startEdge, 3).convertToGravity()
            endEdge = array.getInteger(R.styleable.SlideInOut_slideIn_endEdge, 3).convertToGravity()
        } finally {
            array.recycle()
        }
    }


    /**
     * Converts the slide constant to a gravity value.
     *
     * @return The gravity value matching the slide.
     */
    private fun Int.convertToGravity(): Int {
        // Any other value throws AssertionError, so a bad XML value fails while the transition is
        // inflated.
        return when (this) {
            0 -> Gravity.START
            1 -> Gravity.END
            2 -> Gravity.TOP
            3 -> Gravity.BOTTOM
            else -> throw AssertionError("Unknown value $this")
        }
    }

    override fun x0(sceneRoot: ViewGroup?,
            view: View?,
            startValues: q0_2?,
            endValues: q0_2?): Animator? {
        // C0 gets startEdge on every call, before delegating. z0 passes endEdge the same way, so
        // the two edges can differ.
        C0(startEdge)

        return super.x0(sceneRoot, view, startValues, endValues)
    }

    override fun z0(sceneRoot: ViewGroup?,
            view: View?,
            startValues: q0_2?,
            endValues: q0_2?): Animator? {
        C0(endEdge)

        return super.z0(sceneRoot, view, startValues, endValues)
    }
}
