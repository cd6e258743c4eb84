/*
 * Deprecated message types that still let the messageType attribute decode. The component stores
 * the result but looks the same for either type.
 */
package com.zalsavel.ui.components.message

@Deprecated(
    "There is no longer design differences for this component. " +
        "Setting component type will not affect component design or behavior",
)
enum class OttoMessageComponentTypes(val value: Int) {
    STATIC(
        0,
    ),
    INTERACTIVE(
        1,
    ),
    ;

    companion object {
        fun fromValue(value: Int): OttoMessageComponentTypes {
            // Unmatched values, such as 2, fall back to STATIC.
            return OttoMessageComponentTypes.values().firstOrNull { it.value == value }
                ?: STATIC
        }
    }
}
