/*
 * Adapts the native pinpad manager to the PinpadManagerWrapper interface used by the reader code.
 * Every operation goes through one lazily resolved native pinpad flow, which falls back to a
 * do-nothing stub when the library throws NoSuchMethodError. Kotlin accessibility enums are
 * translated to integer codes on the way in and back to enums on the way out, and unknown codes
 * are dropped. configureTouchAreas turns on touch, audio and LEDs, adds the rects from the
 * touch-areas reader, and then applies the current night mode, while deactivate sends an empty
 * configuration.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import pinpadnative.NativePinpadManager
import pinpadnative.PinpadConfig
import pinpadnative.PinpadLibrary
import device2.Clock
import pinpad.PinpadManagerWrapper
import pinpad.PinpadResponse
import java.util.concurrent.TimeUnit
import app.cardreader.AccessibilityConfiguration

internal class PinpadManagerWrapperImpl(
    private val nativeLibrary: PinpadLibrary? = null,
    private val context: Context,
    private val touchAreasReader: PinpadTouchAreasReader,
    private val clock: Clock
) : PinpadManagerWrapper {

    /**
     * The flow is resolved once on first use. If that raises NoSuchMethodError, it is replaced by
     * the no-op stub, which then serves every later call.
     */
    private val paymentFlow: NativePinpadManager by lazy {
        try {
            nativeLibrary!!.pinpadFlow
        } catch (e: NoSuchMethodError) {
            NoOpNativePinpadManager()
        }
    }

    private val paymentFlowRequired: NativePinpadManager
        get() = paymentFlow

    private fun Long.hasExpired(timeUnit: TimeUnit): Boolean {
        clock.now()
        timeUnit.toMillis(this)
        throw NullPointerException()
    }

    // Polling is not supported here; a call always ends in a NullPointerException.
    override fun poll(
        interval: Long,
        timeUnit: TimeUnit
    ): PinpadResponse? {
        if (interval.hasExpired(timeUnit)) throw NullPointerException()
        return null
    }

    override fun displayText(callbackId: Long, text: CharSequence) =
        paymentFlowRequired.showText(callbackId, text.toString())

    override fun setAccessibilityMode(
        accessibilityModeType: AccessibilityModeType?,
        accessibilityConfiguration: AccessibilityConfiguration
    ) {
        // A null mode is sent as -1. The config code is -1 for anything that is not one of the
        // four high-contrast types, so Speech with any other configuration sends (2, -1).
        val accessibilityMode = when (accessibilityModeType) {
            AccessibilityModeType.HighContrast -> 1
            AccessibilityModeType.Speech -> 2
            null -> -1
        }

        val accessibilityConfig = when (accessibilityConfiguration) {
            HighContrastModeType.HighContrastWhiteOnBlue -> 4
            HighContrastModeType.HighContrastWhiteOnBlack -> 1
            HighContrastModeType.HighContrastBlackOnYellow -> 2
            HighContrastModeType.HighContrastBlackOnWhite -> 3
            else -> -1
        }
        paymentFlowRequired.setHighContrastColors(accessibilityMode, accessibilityConfig)
    }

    override fun configureTouchAreas() {
        val builder = PinpadConfig.PinpadConfigBuilder()
            .setTouchEnabled(true)
            .setAudioEnabled(true)
            .setLedsEnabled(true)

        // Every rect from the reader becomes one touch area, passed in left, top, right, bottom
        // order.
        touchAreasReader.read().forEach { rect ->
            builder.addTouchArea(rect.left, rect.top, rect.right, rect.bottom)
        }

        paymentFlowRequired.configure(builder.build())
        // The app's default night mode is pushed after the new configuration, so each fresh
        // configuration is followed by the current theme setting.
        applyNightMode(AppCompatDelegate.getDefaultNightMode())
    }

    override fun deactivate() {
        // This sends a configuration built with no settings or touch areas, unlike the one sent by
        // configureTouchAreas.
        paymentFlowRequired.configure(PinpadConfig.PinpadConfigBuilder().build())
    }

    override fun getText(number: Long): String {
        return paymentFlowRequired.formatValue(number)
    }

    override fun availableConfigurationsForAccessibilityMode(accessibilityModeType: AccessibilityModeType): List<AccessibilityConfiguration> {
        // Modes other than HighContrast and Speech return an empty list without querying the
        // native side.
        val mode = when (accessibilityModeType) {
            AccessibilityModeType.HighContrast -> 1
            AccessibilityModeType.Speech -> 2
            else -> return emptyList()
        }
        return paymentFlowRequired.getConfigurations(mode)
            .asSequence()
            .mapNotNull {
                when (it) {
                    3 -> HighContrastModeType.HighContrastBlackOnWhite
                    2 -> HighContrastModeType.HighContrastBlackOnYellow
                    1 -> HighContrastModeType.HighContrastWhiteOnBlack
                    4 -> HighContrastModeType.HighContrastWhiteOnBlue
                    else -> null
                }
            }
            .toList()
    }

    override fun availableAccessibilityModes(): List<AccessibilityModeType> {
        return paymentFlowRequired.availableModes
            .asSequence()
            .mapNotNull {
                when (it) {
                    1 -> AccessibilityModeType.HighContrast
                    2 -> AccessibilityModeType.Speech
                    else -> null
                }
            }
            .toList()
    }

    override fun setLedLights(isEnabled: Boolean) {
        paymentFlowRequired.setLedLightsState(isEnabled)
    }

    fun applyNightMode(mode: Int) {
        try {
            // Swallowing the error keeps configureTouchAreas from failing after the configuration
            // has already been sent.
            paymentFlowRequired.setMode(mode)
        } catch (e: NoSuchMethodError) {
            // Not supported by the native library in use
        }
    }

    /**
     * Used as stub when PinPad native library is not available
     */
    private inner class NoOpNativePinpadManager : NativePinpadManager {

        override fun configure(configuration: PinpadConfig?) {
        }

        override fun showText(messageId: Long, text: String?) {
        }

        override fun getAvailableModes(): IntArray {
            return intArrayOf()
        }

        override fun getConfigurations(accessibilityMode: Int): IntArray {
            return intArrayOf()
        }

        override fun setHighContrastColors(accessibilityMode: Int, accessibilityConfig: Int) {
        }

        override fun setMode(nightMode: Int) {
        }

        override fun setLedLightsState(on: Boolean) {
        }

        /**
         * The number is formatted as plain decimal text, so 42 gives "42". The stub's array
         * methods return empty arrays, so the wrapper's mode and configuration lists come out
         * empty.
         */
        override fun formatValue(number: Long): String? = "$number"
    }
}
