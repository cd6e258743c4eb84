package pinpad

import app.cardreader.AccessibilityConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import java.util.concurrent.TimeUnit

/**
 * The integrated touch reader's pinpad as the SDK drives it: text, touch areas, accessibility
 * modes and their colour configurations, LEDs.
 */
interface PinpadManagerWrapper {
    fun poll(interval: Long, timeUnit: TimeUnit): PinpadResponse?

    fun displayText(callbackId: Long, text: CharSequence)

    fun setAccessibilityMode(accessibilityModeType: AccessibilityModeType?, accessibilityConfiguration: AccessibilityConfiguration)

    fun configureTouchAreas()

    fun deactivate()

    fun getText(number: Long): String

    fun availableConfigurationsForAccessibilityMode(accessibilityModeType: AccessibilityModeType): List<AccessibilityConfiguration>

    fun availableAccessibilityModes(): List<AccessibilityModeType>

    fun setLedLights(isEnabled: Boolean)
}
