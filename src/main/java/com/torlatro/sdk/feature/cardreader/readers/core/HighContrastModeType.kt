/*
 * Lists four high-contrast colour schemes offered as accessibility configurations.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import app.cardreader.AccessibilityConfiguration

enum class HighContrastModeType : AccessibilityConfiguration {
    HighContrastWhiteOnBlack,
    HighContrastBlackOnYellow,
    HighContrastBlackOnWhite,
    HighContrastWhiteOnBlue,
}
