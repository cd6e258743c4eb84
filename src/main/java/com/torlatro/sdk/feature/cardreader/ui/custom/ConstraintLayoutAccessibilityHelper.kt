/*
 * Makes itself a single focusable accessibility node and, before each layout, marks every view it
 * references, and all their descendants, as not important for accessibility. When its own
 * accessibility event is populated, it replaces the event text with descriptions gathered from the
 * referenced views and their visible descendants, so a screen reader announces the group as one
 * item. updatePreLayout does the hiding and onPopulateAccessibilityEvent does the collecting, and
 * both walk the same id array.
 */
package com.torlatro.sdk.feature.cardreader.ui.custom

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

/**
 * Custom ConstraintHelper that hides its referenced views from accessibility services
 * and provides combined accessibility description from all referenced views.
 *
 * The referenced views are hidden from accessibility while their descriptions are still
 * provided through the helper's accessibility event.
 */
public class ConstraintLayoutAccessibilityHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintHelper(context, attrs) {
    init {
        // YES plus focusable lets accessibility services land on the helper itself, since the
        // views it stands for are hidden from them.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        isFocusable = true
        // The screen-reader focusable flag is only set from API 28 (P) onward; below that the call
        // is skipped and isFocusable is all there is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ViewCompat.setScreenReaderFocusable(this, true)
    }

    /**
     * Recursive, depth first: sets NO on the view itself and then on every descendant.
     */
    private fun makeChildrenNotImportant(view: View) {
        view.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) makeChildrenNotImportant(view.getChildAt(i))
        }
    }

    private fun addChildrenDescriptionsToEvent(
        view: View,
        event: AccessibilityEvent
    ) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                // Children that are INVISIBLE or GONE are skipped together with their whole
                // subtree.
                if (child.visibility != View.VISIBLE) continue
                // Only leaf views contribute text here; a nested group's own contentDescription is
                // never added, only its visible leaves are.
                if (child !is ViewGroup) {
                    addDescriptionToEvent(child, event)
                } else {
                    addChildrenDescriptionsToEvent(child, event)
                }
            }
        }
    }

    private fun addDescriptionToEvent(view: View?, event: AccessibilityEvent) {
        if (view == null) return
        // A contentDescription takes priority; without one the view is asked to add its own
        // content to the same event.
        val desc = view.contentDescription
        if (desc != null) {
            event.text.add(desc)
        } else {
            view.onPopulateAccessibilityEvent(event)
        }
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(event)
        val container = parent as? ConstraintLayout ?: return
        // Clearing after super drops whatever the helper itself contributed, so the text holds
        // only referenced-view descriptions; when the parent is not a ConstraintLayout the early
        // return keeps super's output.
        event.text.clear()

        for (id in mIds) {
            // Unused slots of the id array are zero
            if (id == 0) break

            val child = container.getViewById(id)
            // The referenced view's own description is added whatever its visibility, but its
            // descendants are walked only when it is VISIBLE. Example: a referenced view described
            // as Total plus a visible referenced group holding a leaf described as 5.00 give event
            // text [Total, 5.00].
            addDescriptionToEvent(child, event)
            
            if (child != null && child.visibility == View.VISIBLE) {
                addChildrenDescriptionsToEvent(child, event)
            }
        }
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)
        
        // Re-apply the referenced ids
        mReferenceIds?.let { refs ->
            setIds(refs)
        }

        // Hide all referenced views from accessibility
        for (id in mIds) {
            val child = container.getViewById(id)
            // This runs on every pre-layout pass, so referenced views added or replaced since the
            // last layout are hidden again.
            child?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            if (child is ViewGroup) {
                for (i in 0 until child.childCount) {
                    makeChildrenNotImportant(child.getChildAt(i))
                }
            }
        }
    }
}
