/*
 * Immutable holder for three related strings, each empty by default.
 */
package com.valsalia.presentantion.core

/**
 * Data class equality compares all three strings.
 */
data class TextState(
    val startText: String = "",
    val endText: String = "",
    val originalText: String = ""
)
