package pinpad

import app.cardreader.AccessibilityConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import accessibility.TextStore
import java.util.concurrent.TimeUnit

/**
 * The integrated touch reader's pinpad as the SDK drives it: text, touch areas, accessibility
 * modes and their colour configurations, LEDs. It is the [TextStore] the payments accessibility
 * manager reads and writes the pinpad's texts through.
 */
interface PinpadManagerWrapper : TextStore {
    fun poll(interval: Long, timeUnit: TimeUnit): PinpadResponse?

    fun displayText(callbackId: Long, text: CharSequence)

    fun setAccessibilityMode(accessibilityModeType: AccessibilityModeType?, accessibilityConfiguration: AccessibilityConfiguration)

    fun configureTouchAreas()

    fun deactivate()

    override fun getText(number: Long): String

    fun availableConfigurationsForAccessibilityMode(accessibilityModeType: AccessibilityModeType): List<AccessibilityConfiguration>

    fun availableAccessibilityModes(): List<AccessibilityModeType>

    fun setLedLights(isEnabled: Boolean)

    /** A label goes to the pinpad as the text shown for that id. */
    override fun setLabel(id: Long, text: CharSequence) = displayText(id, text)

    override fun setMode(type: AccessibilityModeType, config: AccessibilityConfiguration) =
        setAccessibilityMode(type, config)
}
