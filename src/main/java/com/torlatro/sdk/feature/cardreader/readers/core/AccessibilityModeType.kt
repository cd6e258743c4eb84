package com.torlatro.sdk.feature.cardreader.readers.core

/** The accessibility modes a cardholder can pick on the reader. */
enum class AccessibilityModeType {
    Speech,
    HighContrast
}
