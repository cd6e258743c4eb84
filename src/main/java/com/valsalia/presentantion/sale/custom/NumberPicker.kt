/*
 * A compound control that shows a value field between minus and plus buttons. It does not change
 * the value itself: button clicks go to `eventHandler` as `EventType` values, and the owner
 * updates `value`, which reads and writes the field's text as a plain String. `hasError` switches
 * an error tint on the field's background on or off. `setEnabled` passes the same state to the
 * field and both buttons.
 */
package com.valsalia.presentantion.sale.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import bindings.NumberPickerBinding
import drawables.DrawableTintUtils
import kotlin.properties.Delegates
import resources2.ColorRes

class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Not parsed or checked, so any text, including an empty string, goes straight through both
     * ways.
     */
    var value: String
        get() = binding.edtCount.text.toString()
        set(value) {
            binding.edtCount.setText(value)
        }

    private val tintColor = ContextCompat.getColor(context, ColorRes.numberPickerError)

    /**
     * The callback only runs on later assignments, after `binding` below has been set up, and only
     * when the flag actually changes; assigning the same value twice leaves the background alone.
     */
    var hasError: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (newValue) {
                // Wraps the background so it can take the error tint, and assigns the wrapped
                // drawable back as the field's background.
                binding.edtCount.background = DrawableTintUtils.wrap(binding.edtCount.background).apply {
                    DrawableTintUtils.setTint(this, tintColor)
                }
            } else {
                // Removes both the tint list and any color filter, so the background goes back to
                // its untinted look.
                binding.edtCount.background = binding.edtCount.background.apply {
                    DrawableCompat.setTintList(this, null)
                    clearColorFilter()
                }
            }
        }
    }

    private val binding: NumberPickerBinding =
        NumberPickerBinding.inflate(LayoutInflater.from(context), this)

    var eventHandler: ((EventType) -> Unit)? = null

    val valueField: EditText get() = binding.edtCount

    init {
        binding.btnMinus.setOnClickListener {
            eventHandler?.invoke(EventType.ON_MINUS_CLICK)
        }
        binding.btnPlus.setOnClickListener {
            eventHandler?.invoke(EventType.ON_PLUS_CLICK)
        }
    }

    /**
     * Without these calls, the minus and plus buttons and the field would stay usable while the
     * picker itself was disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        valueField.isEnabled = enabled
        binding.btnMinus.isEnabled = enabled
        binding.btnPlus.isEnabled = enabled
    }

    enum class EventType {
        ON_MINUS_CLICK, ON_PLUS_CLICK
    }
}
