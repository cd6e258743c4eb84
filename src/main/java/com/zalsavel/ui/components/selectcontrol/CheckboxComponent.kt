package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import resources.R

/**
 * Use CheckboxComponent to let users toggle the state between ‘on’ and
 * ‘off’
 *
 * CheckboxComponents have two possible error states: on and off.
 * Use {@code setErrorState(Boolean)} with "true" or "false" to change the error state.
 */
open class CheckboxComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SelectControlComponent(context, attrs, defStyleAttr), Checkable {
    /**
     * create may return null, in which case the indicator shows no image.
     */
    private val checkboxDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.activated_checkbox)

    init {
        // Runs after the base constructor has inflated the shared layout, so these child views
        // already exist.
        getSelectControlBackground().background = ContextCompat.getDrawable(context, R.drawable.checkbox_background)
        getSelectControlIndicator().setImageDrawable(checkboxDrawable)
    }
}
