package com.zalsavel.payments.android.ui.transition

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import j1.g_2
import j1.q0_2

import resources.R

/**
 * A transition that supports specifying a start and/or end target and will animate from start-
 * values captured in the start-target and end-values captured in the end-target.
 * If the start-target or end-target cannot be found, they will default to using the original
 * start-values or end-values, just like [g_2].
 */
class ChangeBoundsByTarget : g_2 {
    /**
     * The id of the start target
     */
    private var startTargetId = View.NO_ID

    /**
     * The id of the end target
     */
    private var endTargetId = View.NO_ID

    constructor() : super()

    /**
     * Minimal Constructor
     */
    @SuppressLint("NewApi")
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val array =
                context.obtainStyledAttributes(attr, R.styleable.ChangeBoundsByTarget)

        try {
            startTargetId = array.getResourceId(R.styleable.ChangeBoundsByTarget_target_start,
                    View.NO_ID)
            endTargetId = array.getResourceId(R.styleable.ChangeBoundsByTarget_target_end,
                    View.NO_ID)
        } finally {
            array.recycle()
        }
    }

    /**
     * Walks up from the nearest parent of sourceView, so the closest ancestor holding the id wins.
     * Returns null if sourceView is null, has no ViewGroup parent, or no ancestor holds the id.
     */
    private fun findTargetView(id: Int, sourceView: View?): q0_2? {
        var parent: ViewGroup? = sourceView?.parent as? ViewGroup ?: return null

        while (parent != null) {
            parent.findViewById<View>(id)?.let { return q0_2(it) }
            parent = parent.parent as? ViewGroup
        }

        return null
    }

    override fun j(srcValues: q0_2) {
        val endValues = if (endTargetId != View.NO_ID) findTargetView(endTargetId, srcValues.b) else null

        if (endValues != null) {
            super.j(endValues)

            // Copies every entry from the target's map into srcValues, overwriting keys they
            // share, so the source view reports the target's values.
            endValues.a.forEach {
                srcValues.a?.put(it.key, it.value)
            }
        } else {
            super.j(srcValues)
        }
    }

    override fun m(srcValues: q0_2) {
        val startValues = if (startTargetId != View.NO_ID) findTargetView(startTargetId, srcValues.b) else null

        if (startValues != null) {
            super.m(startValues)

            startValues.a.forEach {
                srcValues.a?.put(it.key, it.value)
            }
        } else {
            super.m(srcValues)
        }
    }

    override fun q(sceneRoot: ViewGroup?, startValues: q0_2?, endValues: q0_2?): Animator? {
        var finalEndValues = endValues

        // With no end values, they are built from the end target found near the start view.
        // Without such a target, no animator is created.
        if (finalEndValues == null) {
            finalEndValues = findTargetView(endTargetId, startValues?.b) ?: return null

            super.j(finalEndValues)
            // Points the built values back at the start view, so the animation acts on it and not
            // on the target.
            finalEndValues.b = startValues?.b
        }

        return super.q(sceneRoot, startValues, finalEndValues)
    }
}
