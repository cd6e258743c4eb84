/*
 * updatePreLayout marks each referenced view and all of its descendants as not important for
 * accessibility. onPopulateAccessibilityEvent then replaces the event text by walking the same ids
 * in order. For each view it uses the content description, or else the view's own populated text,
 * and then descends into visible view groups. The init block makes the helper itself focusable for
 * screen readers.
 */
package com.zalsavel.payments.android.ui.custom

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
 * Makes the referenced views of a [ConstraintLayout] one accessibility element:
 * the views themselves are hidden from accessibility and their texts are
 * collected into this helper's event.
 */
internal class ConstraintLayoutAccessibilityHelper(context: Context, attrs: AttributeSet): ConstraintHelper(context, attrs) {
    init {
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        // Screen-reader focus exists from API 28; older versions fall back to plain focusability,
        // so the helper can still be reached.
        if (Build.VERSION.SDK_INT >= 28) {
            ViewCompat.setScreenReaderFocusable(this, true)
        }
        else {
            isFocusable = true
        }
    }

    private fun setChildrenNotImportant(view: View) {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                setChildrenNotImportant(view.getChildAt(index))
            }
        }
    }

    private fun populateChildEvents(view: View, event: AccessibilityEvent) {
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)

                // Hidden children are skipped with their whole subtree, and nested groups add only
                // their leaves' text, not their own description.
                if (child.visibility == View.VISIBLE) {
                    if (child !is ViewGroup) {
                        appendViewText(child, event)
                    }
                    else {
                        populateChildEvents(child, event)
                    }
                }
            }
        }
    }

    private fun appendViewText(view: View?, event: AccessibilityEvent) {
        view ?: return
        // A content description takes precedence; without one, the view's own
        // onPopulateAccessibilityEvent adds what it reports.
        view.contentDescription?.let {
            event.text.add(it)
        } ?: view.onPopulateAccessibilityEvent(event)
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(event)

        val parent = parent as? ConstraintLayout ?: return
        // Drops whatever the super call added, so only the referenced views' texts remain.
        event.text.clear()

        mIds.forEach { id ->
            // Unused slots of the id array are zero
            if (id == 0) {
                // forEach is inline, so this return leaves the whole method and every id after the
                // first zero is ignored.
                return
            }

            val view = parent.getViewById(id)
            appendViewText(view, event)

            if (view != null && view.visibility == View.VISIBLE) {
                populateChildEvents(view, event)
            }
        }
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)

        // Refreshes mIds from the id list held in mReferenceIds before the loop below reads it.
        mReferenceIds?.let(::setIds)

        mIds.forEach { id ->
            val view = container.getViewById(id)
            // An id with no matching view gives null here, and that slot is left untouched.
            view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    setChildrenNotImportant(view.getChildAt(index))
                }
            }
        }
    }
}
