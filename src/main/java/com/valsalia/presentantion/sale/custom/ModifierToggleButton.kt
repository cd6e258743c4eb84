/*
 * A toggle that shows a name text and a value text and swaps its background between
 * checkedBackground and uncheckedBackground according to a private checked flag. Init inflates the
 * texts, aligns and pads the name in right-to-left layouts, reads both drawables from styled
 * attributes, then installs a click handler. A click offers the flipped state to
 * onCheckedChangeListener, which can veto it; setChecked changes state without consulting the
 * listener.
 */
package com.valsalia.presentantion.sale.custom

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import bindings.ModifierToggleBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.core.ViewUtils
import util.DensityUtils
import resources2.ColorButtonsAttrs

class ModifierToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val nameView: TextView
    private val valueView: TextView
    var onCheckedChangeListener: CheckedChangeListener? = null

    /**
     * No getter exists; the state shows only through the background.
     */
    private var checked: Boolean = false

    /**
     * Defaults to a transparent ColorDrawable(0); assigning a new drawable does not repaint until
     * setChecked or a click calls updateBackground.
     */
    var checkedBackground: Drawable? = ColorDrawable(0)

    var uncheckedBackground: Drawable? = ColorDrawable(0)

    init {
        val allBinding = ModifierToggleBinding.inflate(LayoutInflater.from(context), this)
        nameView = allBinding.nameText
        valueView = allBinding.valueText

        // Tablets get 16dp, other devices 24dp; it is applied only in right-to-left layouts, as
        // end padding.
        val padding = if (DeviceUtils.isTablet(context)) {
            smallPadding
        } else {
            largePadding
        }

        if (ViewUtils.isRtl(context)) {
            nameView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            nameView.setPaddingRelative(0, 0, padding, 0)
        }

        // An attribute left unset makes getDrawable return null, which replaces the transparent
        // default with no background.
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs,
                ColorButtonsAttrs.toggleButton,
                0,
                0
            )
            try {
                checkedBackground = array.getDrawable(ColorButtonsAttrs.toggleButtonCheckedBackground)
                uncheckedBackground = array.getDrawable(ColorButtonsAttrs.toggleButtonUncheckedBackground)
            } finally {
                // Done in finally, so the array is released even if reading a drawable throws.
                array.recycle()
            }
        }

        updateBackground()
        setOnClickListener {
            val newChecked = !checked
            // A missing listener yields null and true accepts the change; only an explicit false
            // keeps the state.
            if (onCheckedChangeListener?.onCheckedChange(newChecked) != false) {
                setChecked(newChecked)
                updateBackground()
            }
        }
    }

    fun setName(name: String) {
        nameView.text = name
    }

    fun getName(): String = nameView.text.toString()

    fun setValue(value: String) {
        valueView.text = value
    }

    fun getValue(): String = valueView.text.toString()

    /**
     * Callers use this for programmatic changes; it never notifies onCheckedChangeListener.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        updateBackground()
    }

    private fun updateBackground() {
        background = if (checked) checkedBackground else uncheckedBackground
    }

    interface CheckedChangeListener {
        /** Returns false to keep the current state. */
        fun onCheckedChange(checked: Boolean): Boolean
    }

    companion object {
        /**
         * Converted once for the class, not per instance.
         */
        private val smallPadding = DensityUtils.dpToPx(16)
        private val largePadding = DensityUtils.dpToPx(24)
    }
}
