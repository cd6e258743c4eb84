package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import resources.R

/*
 * Use RadiobuttonComponent to let users toggle the state between ‘on’ and
 * ‘off’
 *
 * RadiobuttonComponents have two possible error states: on and off.
 * Use {@code setErrorState(Boolean)} with "true" or "false" to change the error state.
 */
open class RadiobuttonComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SelectControlComponent(context, attrs, defStyleAttr), Checkable {
    private val radioDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.activated_radio_button)

    /**
     * The base constructor has already inflated the layout and applied the checked attribute
     * before this runs.
     */
    init {
        getSelectControlBackground().background = ContextCompat.getDrawable(context, R.drawable.radiobutton_background)
        getSelectControlIndicator().setImageDrawable(radioDrawable)
    }

    /**
     * Regular SelectControlComponent.performClick() toggles the button.
     * Override that behavior.
     */
    override fun performClick(): Boolean {
        // A checked button ignores clicks and reports them handled, so neither toggle nor click
        // listeners run; it is unchecked only through setChecked.
        return if (!isChecked) super.performClick()
        else true
    }
}
