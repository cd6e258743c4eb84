/*
 * A four-slot PIN progress indicator: it inflates a layout with four image views and draws the
 * first checkedNumber slots with the checked icon and the rest with the unchecked icon. Every slot
 * is tinted with errorColor while isInErrorMode is true and with normalColor otherwise. The init
 * block reads icons and colors from XML attributes, with fallback drawables, green and red, and
 * then draws once. Assigning checkedNumber or isInErrorMode redraws all four slots through
 * updateIcons.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import bindings.PinIndicatorBinding
import androidx.appcompat.content.res.AppCompatResources
import kotlin.properties.Delegates
import resources2.ColorButtonsAttrs
import resources2.DrawableRes2

class PinIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the indicator layout with this view as its parent, so the four indicators become
     * children of this LinearLayout.
     */
    private val binding = PinIndicatorBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigning any of these four fields does not redraw; the new value shows only on the next
     * assignment to checkedNumber or isInErrorMode.
     */
    var iconChecked: Int = 0
    var iconUnchecked: Int = 0
    var normalColor: Int = 0
    var errorColor: Int = 0

    /**
     * The observer runs on every assignment, even when the value stays the same, so each set
     * triggers a full redraw.
     */
    var isInErrorMode: Boolean by Delegates.observable(false) { _, _, _ ->
        updateIcons()
    }

    var checkedNumber: Int = 0
        set(value) {
            // The 0..4 range matches the four slots; for example, 2 fills slots one and two and
            // leaves three and four unchecked.
            if (value !in 0..4) throw IllegalArgumentException("Value must be in a range from 0 to 4")
            field = value
            updateIcons()
        }

    init {
        gravity = Gravity.CENTER
        context.obtainStyledAttributes(
            attrs,
            ColorButtonsAttrs.pinIndicatorView,
            0,
            0
        ).apply {
            try {
                iconUnchecked = getResourceId(ColorButtonsAttrs.pinIndicatorViewIconUnchecked, DrawableRes2.pinIndicatorUnchecked)
                iconChecked = getResourceId(ColorButtonsAttrs.pinIndicatorViewIconChecked, DrawableRes2.pinIndicatorChecked)
                normalColor = getColor(
                    ColorButtonsAttrs.pinIndicatorViewNormalColor,
                    Color.GREEN
                )
                errorColor = getColor(
                    ColorButtonsAttrs.pinIndicatorViewErrorColor,
                    Color.RED
                )
            } finally {
                // Recycling in finally returns the TypedArray even if one of the lookups throws.
                recycle()
            }
        }.also {
            updateIcons()
        }
    }

    /**
     * Slot n shows the checked icon when checkedNumber >= n, so the checked slots always form a
     * prefix; the tint is the same for all four slots.
     */
    private fun updateIcons() = with(binding) {
        indicator1.setImageDrawable(
            AppCompatResources.getDrawable(
                indicator1.context,
                if (checkedNumber >= 1) iconChecked else iconUnchecked
            )
        )
        indicator1.setColorFilter(if (isInErrorMode) errorColor else normalColor)

        indicator2.setImageDrawable(
            AppCompatResources.getDrawable(
                indicator2.context,
                if (checkedNumber >= 2) iconChecked else iconUnchecked
            )
        )
        indicator2.setColorFilter(if (isInErrorMode) errorColor else normalColor)

        indicator3.setImageDrawable(
            AppCompatResources.getDrawable(
                indicator3.context,
                if (checkedNumber >= 3) iconChecked else iconUnchecked
            )
        )
        indicator3.setColorFilter(if (isInErrorMode) errorColor else normalColor)

        indicator4.setImageDrawable(
            AppCompatResources.getDrawable(
                indicator4.context,
                if (checkedNumber >= 4) iconChecked else iconUnchecked
            )
        )
        indicator4.setColorFilter(if (isInErrorMode) errorColor else normalColor)
    }
}
