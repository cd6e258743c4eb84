/*
 * Lists the visual styles of the message component, with the XML integer each one maps to and the
 * resources it paints. fromValue decodes the integer from layout attributes, and setMessageStyle
 * reads background, iconColor and defaultLeadingIcon from the chosen constant.
 */
package com.zalsavel.ui.components.message

import app.resources.ColorIds
import app.resources.StringIds

enum class OttoMessageComponentStyles(
    val value: Int,
    val background: Int,
    val iconColor: Int,
    val defaultLeadingIcon: Int,
) {
    /**
     * DEFAULT and INFO share the same default leading icon and differ only in background and icon
     * color.
     */
    DEFAULT(
        0,
        ColorIds.backgroundDefault,
        StringIds.iconColorDefault,
        ColorIds.iconInfo,
    ),
    INFO(
        1,
        ColorIds.backgroundInfo,
        StringIds.iconColorInfo,
        ColorIds.iconInfo,
    ),
    SUCCESS(
        2,
        ColorIds.backgroundSuccess,
        StringIds.iconColorSuccess,
        ColorIds.iconSuccess,
    ),
    WARNING(
        3,
        ColorIds.backgroundWarning,
        StringIds.iconColorWarning,
        ColorIds.iconWarning,
    ),
    ERROR(
        4,
        ColorIds.backgroundError,
        StringIds.iconColorError,
        ColorIds.iconError,
    ),
    ;

    companion object {
        fun fromValue(value: Int): OttoMessageComponentStyles {
            // Linear search over the five constants. Any unmatched value, such as -1 or 5, yields
            // DEFAULT rather than throwing.
            return OttoMessageComponentStyles.values().firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}
