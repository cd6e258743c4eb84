/*
 * Turns the message component's styled XML attributes into plain fields in one pass at
 * construction, then recycles the TypedArray. Style and type are decoded first because the default
 * for the leading icon depends on the chosen style. The component later reads these fields, and
 * its style setters overwrite the style and type fields. Unset strings stay null and unset colors
 * and icons stay 0, which the component treats as "hide" or "leave as is".
 */
package com.zalsavel.ui.components.message

import android.content.res.TypedArray
import app.resources.StyleableResources

class ComponentAttributes(private val attrsTypedArray: TypedArray) {
    /**
     * Publicly settable, unlike most fields, because the component's style setters record the
     * current style here.
     */
    var messageStyle: OttoMessageComponentStyles = OttoMessageComponentStyles.DEFAULT
    /**
     * The component records this but reads it nowhere when drawing.
     */
    var messageType: OttoMessageComponentTypes = OttoMessageComponentTypes.STATIC
    var leadingIconResId: Int = 0
        private set
    private var trailingIconResId: Int = 0
    var leadingIconTintColor: Int = 0
        private set
    private var trailingIconTintColor: Int = 0
    var dismissible: Boolean = false
        private set
    var titleText: String? = null
        private set
    var descriptionText: String? = null
        private set
    var linkButtonText: String? = null
        private set
    var leadingIconContentDescription: String? =
        null
        private set
    var trailingIconContentDescription: String? =
        null
        private set
    var titleContentDescription: String? =
        null
        private set
    var descriptionContentDescription: String? =
        null
        private set
    var linkButtonContentDescription: String? =
        null
        private set
    var groupContentDescription: String? =
        null
        private set

    /**
     * The try/finally makes recycle run even if a lookup throws, for example on a malformed
     * resource reference, and the array must not be read after this block.
     */
    init {
        try {
            // Unknown integers fall back to DEFAULT through fromValue, so an XML value of 9 yields
            // DEFAULT.
            messageStyle =
                OttoMessageComponentStyles.fromValue(
                    attrsTypedArray.getInt(StyleableResources.OttoMessageComponent_messageStyle, messageStyle.value),
                )
            messageType =
                OttoMessageComponentTypes.fromValue(
                    attrsTypedArray.getInt(StyleableResources.OttoMessageComponent_messageType, messageType.value),
                )

            // This must run after messageStyle is decoded. With messageStyle 3 (WARNING) and no
            // leadingIcon attribute, the result is WARNING's defaultLeadingIcon.
            leadingIconResId =
                attrsTypedArray.getResourceId(
                    StyleableResources.OttoMessageComponent_leadingIcon,
                    messageStyle.defaultLeadingIcon,
                )
            // 0 means "no tint given". The component skips tinting for 0, so the style's color is
            // kept.
            leadingIconTintColor =
                attrsTypedArray.getColor(StyleableResources.OttoMessageComponent_leadingIconTint, 0)
            trailingIconResId =
                attrsTypedArray.getResourceId(StyleableResources.OttoMessageComponent_trailingIcon, 0)
            trailingIconTintColor =
                attrsTypedArray.getColor(StyleableResources.OttoMessageComponent_trailingIconTint, 0)
            dismissible =
                attrsTypedArray.getBoolean(StyleableResources.OttoMessageComponent_dismissible, false)
            // getString returns null when the attribute is absent, and a null value later hides
            // the matching view.
            titleText =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_titleText)
            descriptionText =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_descriptionText)
            linkButtonText =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_linkButtonText)
            leadingIconContentDescription =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_leadingIconContentDescription)
            trailingIconContentDescription =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_trailingIconContentDescription)
            titleContentDescription =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_titleContentDescription)
            descriptionContentDescription =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_descriptionContentDescription)
            linkButtonContentDescription =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_linkButtonContentDescription)
            groupContentDescription =
                attrsTypedArray.getString(StyleableResources.OttoMessageComponent_groupContentDescription)
        } finally {
            attrsTypedArray.recycle()
        }
    }

    override fun toString(): String {
        return "OttoMessageComponentAttr(attrsTypedArray=$attrsTypedArray)"
    }

    /**
     * Equality and hashing look only at the wrapped TypedArray, not the decoded fields, so two
     * instances built from different arrays with identical values are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComponentAttributes) return false
        if (attrsTypedArray != other.attrsTypedArray) return false
        return true
    }

    override fun hashCode(): Int {
        return attrsTypedArray.hashCode()
    }
}
