/*
 * Reads a select control's settings from a TypedArray once, during construction, into private
 * fields and then recycles the array. Getters expose the stored values. Equality and hashing
 * compare those stored values rather than the array.
 */
package app.ui.attrs

import android.content.res.TypedArray

import app.resources2.DrawableIds

/**
 * Component attributes
 */
public class SelectControlAttributes(private val attrsTypedArray: TypedArray) {

    /**
     * These initial values are passed to getBoolean as fallbacks, so an attribute missing from the
     * array leaves enabled and searchable true.
     */
    private var enabled: Boolean = true
    private var searchable: Boolean = true

    /**
     * getString yields null for an unset attribute, so these text fields stay nullable.
     */
    private var title: String? = null
    private var subtitle: String? = null

    /**
     * Like the flags above, an absent attribute leaves multiSelect and collapsible false.
     */
    private var multiSelect: Boolean = false
    private var collapsible: Boolean = false

    private var hint: String? = null

    private var placeholder: String? = null

    init {
        // Every read happens before recycle, because a recycled TypedArray must not be read.
        try {
            title = attrsTypedArray.getString(DrawableIds.selectControlTitle)
            subtitle = attrsTypedArray.getString(DrawableIds.selectControlSubtitle)

            enabled = attrsTypedArray.getBoolean(DrawableIds.selectControlEnabled, enabled)
            multiSelect = attrsTypedArray.getBoolean(DrawableIds.selectControlMultiSelect, multiSelect)
            collapsible = attrsTypedArray.getBoolean(DrawableIds.selectControlCollapsible, collapsible)
            searchable = attrsTypedArray.getBoolean(DrawableIds.selectControlSearchable, searchable)

            hint = attrsTypedArray.getString(DrawableIds.selectControlHint)
            placeholder = attrsTypedArray.getString(DrawableIds.selectControlPlaceholder)
        } finally {
            // Running in finally releases the array even if a read throws.
            attrsTypedArray.recycle()
        }
    }

    public fun isCollapsible(): Boolean = collapsible

    public fun isSearchable(): Boolean = searchable

    public fun isEnabled(): Boolean = enabled

    public fun isMultiSelect(): Boolean = multiSelect

    public fun getTitle(): String? = title

    public fun getHint(): String? = hint

    public fun getPlaceholder(): String? = placeholder


    /**
     * Equality is based on the attribute values read in init.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectControlAttributes) return false

        if (enabled != other.enabled) return false
        if (searchable != other.searchable) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (multiSelect != other.multiSelect) return false
        if (collapsible != other.collapsible) return false
        if (hint != other.hint) return false
        if (placeholder != other.placeholder) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same eight values that equals compares, so equal instances produce equal
        // hashes.
        return listOf(enabled, searchable, title, subtitle, multiSelect, collapsible, hint, placeholder).hashCode()
    }

    override fun toString(): String {
        // Prints only the held TypedArray reference, not the attribute values read from it.
        return "SelectControlComponentAttributes(attrsTypedArray=$attrsTypedArray)"
    }
}
