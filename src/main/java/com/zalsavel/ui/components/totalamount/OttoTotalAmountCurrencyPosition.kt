package com.zalsavel.ui.components.totalamount

/** Whether the currency symbol stands before or after the amount. */
enum class OttoTotalAmountCurrencyPosition(val value: Int) {
    START(0),
    END(1);

    companion object {
        /** Unknown values fall back to START. */
        fun fromValue(value: Int) = values().find { it.value == value } ?: START
    }
}
