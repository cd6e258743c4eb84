package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType

/**
 * Accessibility set for a payment: none, a high-contrast colour scheme, or speech (which keeps a
 * colour scheme for the screen).
 */
sealed class AccessibilityConfig {
    object DefaultAccessibility : AccessibilityConfig()

    class HighContrastConfig(val highContrastModeType: HighContrastModeType) : AccessibilityConfig()

    class SpeechConfig(val highContrastModeType: HighContrastModeType) : AccessibilityConfig()
}
