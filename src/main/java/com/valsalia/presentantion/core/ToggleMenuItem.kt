/*
 * A checkable row that inflates its own layout and mirrors its checked state onto the inner
 * checkbox, the subtitle text and its own drawable state. The label, icon, subtitle and initial
 * checked value come from the ToggleMenuItem styled attributes. A click can only check the row,
 * never uncheck it; only code can clear it through setChecked or toggle.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.valsalia.sale.R
import res.ViewIds

/**
 * Checkable menu item with a label, an optional icon and a subtitle.
 */
class ToggleMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * The single extra drawable state merged in while checked.
     */
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
    private var checked: Boolean = false

    /**
     * Runs after the fields above are initialised, so setChecked can compare against checked =
     * false here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.component_toggle_menu_item, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleMenuItem, 0, 0)
        setOnClickListener(::onItemClick)
        try {
            // Attribute indices used: 0 label, 1 icon resource, 2 initial checked flag, 3
            // subtitle.
            val label = typedArray.getString(0)
            val icon = typedArray.getResourceId(1, 0)
            val subtitle = typedArray.getString(3)
            // An initial value of false does nothing, because setChecked ignores a value equal to
            // the current one.
            setChecked(typedArray.getBoolean(2, false))
            findViewById<CheckedTextView>(ViewIds.checked_text)?.visibility = View.VISIBLE
            findViewById<CheckedTextView>(ViewIds.checked_text)?.text = subtitle
            findViewById<AppCompatCheckBox>(ViewIds.checkbox)?.text = label
            // A resource id of 0 means no icon was given, so the checkbox keeps its default button
            // drawable.
            if (icon != 0) {
                findViewById<AppCompatCheckBox>(ViewIds.checkbox)?.setButtonDrawable(icon)
            }
        } finally {
            // Recycled in finally, so the typed array is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * Clicking an already checked row does nothing; an unchecked row becomes checked and then
     * fires the click callback.
     */
    private fun onItemClick(v: View) {
        if (!checked) {
            setChecked(true)
            callOnClick()
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one spare slot so state_checked can be merged into the array.
        val drawableState: IntArray = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    /**
     * Children and drawable state refresh only when the value actually changes.
     */
    override fun setChecked(checked: Boolean) {
        if (checked != this.checked) {
            this.checked = checked
            findViewById<AppCompatCheckBox>(ViewIds.checkbox)?.isChecked = this.checked
            findViewById<CheckedTextView>(ViewIds.checked_text)?.isChecked = this.checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }
}
