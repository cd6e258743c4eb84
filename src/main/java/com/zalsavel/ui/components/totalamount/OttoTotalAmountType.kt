/*
 * Maps the integer stored in a layout attribute to a type, using STATIC for any unknown value.
 */
package com.zalsavel.ui.components.totalamount

internal enum class OttoTotalAmountType(val value: Int) {
    STATIC(0),
    INTERACTIVE(1);

    companion object {
        fun fromValue(value: Int) = values().find { it.value == value } ?: STATIC
    }
}
