package com.zalsavel.ui.components.textfield

/** The look of an OttoTextField; [value] is what the `otto_tfState` attribute gives. */
enum class OttoTextFieldState(val value: Int) {
    DEFAULT(0),
    SUCCESS(1),
    ERROR(2),
    DISABLED(3);

    companion object {
        /** An unknown value gives DEFAULT. */
        fun fromValue(value: Int): OttoTextFieldState = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
