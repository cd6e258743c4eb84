/*
 * Turns a styled-attribute TypedArray for a list item into typed properties once, at construction,
 * and then recycles that array. The four enums in this package convert the raw integer attribute
 * values, and each falls back to its own default when a number matches no constant. Most
 * properties can only be set inside the class, but listItemType, horizontalMode and
 * leadingAlignment have public setters, so callers can change them after parsing.
 */
package com.zalsavel.ui.components.listitem

import android.content.res.TypedArray
import resources.StyleableIndices

/**
 * The class takes ownership of the array because init recycles it, so the caller must not read or
 * recycle it again. As a data class, its equals and hashCode use only attrsTypedArray and not the
 * parsed fields.
 */
data class ListItemComponentAttributes(val attrsTypedArray: TypedArray) {
    /**
     * This initial value is also the attribute default: init passes STATIC's value 1 to getInt, so
     * an item with no listItemType stays STATIC.
     */
    var listItemType: ListItemTypes = ListItemTypes.STATIC
    /**
     * Like iconSize and leadingAlignment, this initializer is the fallback passed to getInt in
     * init, so changing it changes the result for items that omit the attribute.
     */
    var horizontalMode: ListItemHorizontalModes = ListItemHorizontalModes.DEFAULT
    var iconSize: ListItemIconSize = ListItemIconSize.MEDIUM
        private set
    var leadingAlignment: ListItemLeadingContainerAlignment = ListItemLeadingContainerAlignment.TOP
    var weight: Float = 0f
        private set
    /**
     * Resource-id fields like this one stay 0 when the attribute is absent, and Android never uses
     * 0 as a real resource id, so 0 means no resource.
     */
    var leadingIconResId: Int = 0
        private set
    /**
     * Color fields stay 0, which is fully transparent in ARGB, when the attribute is absent, so an
     * omitted color and an explicit transparent one cannot be told apart.
     */
    var backgroundColor: Int = 0
        private set
    /**
     * String fields stay null when the attribute is absent, because getString returns null in that
     * case.
     */
    var title: String? = null
        private set
    var titleColor: Int = 0
        private set
    var subtitle: String? = null
        private set
    var subtitleColor: Int = 0
        private set
    var endIconResId: Int = 0
        private set
    var startIconResId: Int = 0
        private set
    var description: String? = null
        private set
    var descriptionColor: Int = 0
        private set
    var accessoryResId: Int = 0
        private set
    var badgeResId: Int = 0
        private set
    var badgeText: String? = null
        private set
    var badgeColor: Int = 0
        private set
    var badgeIconResId: Int = 0
        private set
    var endResId: Int = 0
        private set
    var secondaryText: String? = null
        private set
    var secondaryTextColor: Int = 0
        private set
    var secondaryIconResId: Int = 0
        private set
    var trailingResId: Int = 0
        private set
    var dividerColor: Int = 0
        private set
    var label: String? = null
        private set
    var caption: String? = null
        private set
    var hint: String? = null
        private set
    var tag: String? = null
        private set
    var footer: String? = null
        private set
    var header: String? = null
        private set
    var helper: String? = null
        private set
    var overline: String? = null
        private set

    /**
     * Defaults to false both here and in init, so the item counts as disabled unless the attribute
     * sets it to true.
     */
    var enabled = false
        private set
    var dividerResId = 0
        private set

    // Reads all list item attributes and always recycles the typed array afterwards.
    init {
        // The property declarations must stay above init, because Kotlin runs initializers and
        // init blocks in textual order and the enum reads below use the current field values as
        // their defaults.
        try {
            // A raw value with no matching constant, for example 5, is not rejected, because
            // fromValue maps it back to STATIC.
            listItemType = ListItemTypes.fromValue(
                attrsTypedArray.getInt(
                    StyleableIndices.StyleableListItem_listItemType,
                    this.listItemType.value
                )
            )
            enabled = attrsTypedArray.getBoolean(StyleableIndices.StyleableListItem_enabled, false)
            horizontalMode = ListItemHorizontalModes.fromValue(
                attrsTypedArray.getInt(
                    StyleableIndices.StyleableListItem_horizontalMode,
                    horizontalMode.value
                )
            )
            iconSize = ListItemIconSize.fromValue(
                attrsTypedArray.getInt(
                    StyleableIndices.StyleableListItem_iconSize,
                    this.iconSize.value
                )
            )
            leadingAlignment = ListItemLeadingContainerAlignment.fromValue(
                attrsTypedArray.getInt(
                    StyleableIndices.StyleableListItem_leadingAlignment,
                    leadingAlignment.value
                )
            )
            // Weight has no enum wrapping or range check, so any float given in the resources is
            // kept as is, and the value is 0f when unset.
            weight = attrsTypedArray.getFloat(StyleableIndices.StyleableListItem_weight, 0f)
            leadingIconResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_leadingIcon, 0)
            backgroundColor = attrsTypedArray.getColor(StyleableIndices.StyleableListItem_backgroundColor, 0)
            title = attrsTypedArray.getString(StyleableIndices.StyleableListItem_title)
            titleColor = attrsTypedArray.getColor(StyleableIndices.StyleableListItem_titleColor, 0)
            subtitle = attrsTypedArray.getString(StyleableIndices.StyleableListItem_subtitle)
            subtitleColor = attrsTypedArray.getColor(StyleableIndices.StyleableListItem_subtitleColor, 0)
            endIconResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_endIcon, 0)
            startIconResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_startIcon, 0)
            description = attrsTypedArray.getString(StyleableIndices.StyleableListItem_description)
            descriptionColor = attrsTypedArray.getColor(StyleableIndices.StyleableListItem_descriptionColor, 0)
            accessoryResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_accessory, 0)
            badgeResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_badge, 0)
            badgeText = attrsTypedArray.getString(StyleableIndices.StyleableListItem_badgeText)
            badgeColor = attrsTypedArray.getColor(StyleableIndices.StyleableListItem_badgeColor, 0)
            badgeIconResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_badgeIcon, 0)
            endResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_end, 0)
            secondaryText = attrsTypedArray.getString(StyleableIndices.StyleableListItem_secondaryText)
            secondaryTextColor = attrsTypedArray.getColor(StyleableIndices.StyleableListItem_secondaryTextColor, 0)
            secondaryIconResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_secondaryIcon, 0)
            trailingResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_trailing, 0)
            // The divider resource and the divider color are read separately, so both can be set,
            // or either can be left at 0.
            dividerResId = attrsTypedArray.getResourceId(StyleableIndices.StyleableListItem_divider, 0)
            dividerColor = attrsTypedArray.getColor(StyleableIndices.StyleableListItem_dividerColor, 0)
            label = attrsTypedArray.getString(StyleableIndices.StyleableListItem_label)
            caption = attrsTypedArray.getString(StyleableIndices.StyleableListItem_caption)
            hint = attrsTypedArray.getString(StyleableIndices.StyleableListItem_hint)
            tag = attrsTypedArray.getString(StyleableIndices.StyleableListItem_tag)
            footer = attrsTypedArray.getString(StyleableIndices.StyleableListItem_footer)
            header = attrsTypedArray.getString(StyleableIndices.StyleableListItem_header)
            helper = attrsTypedArray.getString(StyleableIndices.StyleableListItem_helper)
            overline = attrsTypedArray.getString(StyleableIndices.StyleableListItem_overline)
        } finally {
            // This runs even if a getter throws, such as getColor on a value that is not a color,
            // so the array is still recycled while the exception propagates out of the
            // constructor.
            attrsTypedArray.recycle()
        }
    }

    /**
     * Prints only the typed array reference and none of the parsed field values.
     */
    override fun toString(): String = "OttoListItemComponentAttributes(attrsTypedArray=$attrsTypedArray)"
}
