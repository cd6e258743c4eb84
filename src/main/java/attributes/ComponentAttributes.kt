package attributes

import android.content.res.TypedArray
import resources.R

/**
 * The XML attributes of a select control (checkbox, radio button, switch): label, the accessibility
 * descriptions for the normal and the error state, and the initial error, checked, enabled and
 * clickable flags. They are read at once and the typed array is recycled.
 */
class ComponentAttributes(typedArray: TypedArray) {
    private val label: String? = typedArray.getString(R.styleable.Java_SelectControlComponent_otto_label)
    private val defaultContentDescription: String? =
        typedArray.getString(R.styleable.Java_SelectControlComponent_otto_defaultContentDescription)
    private val errorContentDescription: String? =
        typedArray.getString(R.styleable.Java_SelectControlComponent_otto_errorContentDescription)
    private val error: Boolean = typedArray.getBoolean(R.styleable.Java_SelectControlComponent_otto_error, false)
    private val checked: Boolean = typedArray.getBoolean(R.styleable.Java_SelectControlComponent_android_checked, false)
    private val enabled: Boolean = typedArray.getBoolean(R.styleable.Java_SelectControlComponent_android_enabled, true)
    private val clickable: Boolean = typedArray.getBoolean(R.styleable.Java_SelectControlComponent_android_clickable, true)

    init {
        typedArray.recycle()
    }

    fun label() = label

    fun defaultContentDescription() = defaultContentDescription

    fun errorContentDescription() = errorContentDescription

    fun hasError() = error

    fun checked() = checked

    fun enabled() = enabled

    fun clickable() = clickable
}
