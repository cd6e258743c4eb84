package com.torlatro.sdk.feature.tipping.core

/**
 * What a key of the tipping keypad does: RAW types its digit, BACK deletes the last digit,
 * DOUBLE_ZERO types two zeros, DECIMAL the decimal separator, ADD confirms the amount.
 */
enum class KeyPadType {
    RAW,
    BACK,
    DOUBLE_ZERO,
    DECIMAL,
    ADD,
}
