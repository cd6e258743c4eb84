/*
 * Makes a ChangeBounds transition record the bounds of another view, found by resource id, instead
 * of the transitioning view's own bounds. Each capture step resolves its target id to a view by
 * searching upward from the transitioning view, lets ChangeBounds fill a scratch TransitionValues
 * for that view, and then copies the entries onto the real TransitionValues. When no end values
 * exist, createAnimator builds them the same way. It then points them back at the transitioning
 * view so ChangeBounds animates that view.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.ChangeBounds
import androidx.transition.TransitionValues
import com.torlatro.sdk.feature.cardreader.ui.StyleableIds

/**
 * ChangeBounds transition that captures its values from the views with the configured target ids,
 * looked up in the closest ancestor of the transitioning view that contains them.
 */
class ChangeBoundsByTarget(
    context: Context,
    attr: AttributeSet,
) : ChangeBounds(context, attr) {

    /**
     * Resource id read from the start-target attribute; stays View.NO_ID when the attribute is
     * missing.
     */
    private var startTargetId = View.NO_ID

    /**
     * Resource id read from the end-target attribute; stays View.NO_ID when the attribute is
     * missing.
     */
    private var endTargetId = View.NO_ID

    init {
        // The typed array must be recycled even if reading fails, hence the try/finally.
        context.obtainStyledAttributes(attr, StyleableIds.changeBoundsByTarget).apply { // own styleable
            try {
                startTargetId = getResourceId(StyleableIds.changeBoundsByTargetStartTarget, View.NO_ID)
                endTargetId = getResourceId(StyleableIds.changeBoundsByTargetEndTarget, View.NO_ID)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Returns empty TransitionValues for the matched view, ready for ChangeBounds to fill, or null
     * when sourceView is null, has no ViewGroup parent, or no ancestor contains the id.
     */
    private fun findTargetValues(id: Int, sourceView: View?): TransitionValues? {
        // The search starts at the parent rather than at sourceView, so siblings and their
        // subtrees can match. Because findViewById also checks the group itself and all
        // descendants, the nearest enclosing ancestor that holds the id wins.
        val findView = (sourceView?.parent as? ViewGroup).let {
            var viewGroup = it
            var view: View? = null
            while (viewGroup != null && view == null) {
                view = viewGroup.findViewById(id)
                // Climbing stops at the first ancestor that is not a ViewGroup, which ends the
                // search with null.
                viewGroup = viewGroup.parent as? ViewGroup
            }
            view
        }
        return findView?.let { TransitionValues(it) }
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        // ChangeBounds captures the found view's bounds into a scratch object. Every entry is then
        // copied into the transitioning view's map, keeping the same keys. If no view matches,
        // ChangeBounds captures the transitioning view itself.
        findTargetValues(endTargetId, transitionValues.view)?.let {
            super.captureStartValues(it)
            it.values?.run { entries }?.forEach {
                entry ->
                transitionValues.values?.put(entry.key, entry.value)
            }
        } ?: super.captureEndValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        // Uses the same copy-over pattern as the start capture, but resolves startTargetId.
        findTargetValues(startTargetId, transitionValues.view)?.let {
            super.captureEndValues(it)
            it.values?.run { entries }?.forEach {
                entry ->
                transitionValues.values?.put(entry.key, entry.value)
            }
        } ?: super.captureEndValues(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        // The end values come from the framework when present. Otherwise they come from the
        // end-target view, captured with the start-capture routine. If neither exists, no animator
        // is made.
        return super.createAnimator(
            sceneRoot,
            startValues,
            endValues
                ?: findTargetValues(endTargetId, startValues?.view)?.also {
                    super.captureStartValues(it)
                    // Re-pointing the values at the transitioning view makes ChangeBounds move
                    // that view, not the target whose bounds were measured.
                    it.view = startValues?.view
                }
                ?: return null
        )
    }
}
