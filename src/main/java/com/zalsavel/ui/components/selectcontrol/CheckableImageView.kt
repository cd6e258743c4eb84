/*
 * An image view that keeps a checked flag and reports it as the android state_checked drawable
 * state and to accessibility services. A real change in setChecked calls refreshDrawableState, and
 * the framework then rebuilds the states through onCreateDrawableState. toggle goes through
 * setChecked too.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs), Checkable {
    private var checked: Boolean = false

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    override fun isChecked() = checked

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that mergeDrawableStates has room to append state_checked
        // to the states the framework returns.
        val states = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) View.mergeDrawableStates(states, checkedState)
        return states
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.isChecked = checked
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.isCheckable = true
        info.isChecked = checked
    }

    /**
     * Identify whether View is checked or not.
     *
     * @param checked New state.
     */
    override fun setChecked(checked: Boolean) {
        // Ignoring an unchanged value avoids rebuilding the drawable state for nothing.
        if (checked != this.checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    companion object {
        private val checkedState = intArrayOf(android.R.attr.state_checked)
    }
}
