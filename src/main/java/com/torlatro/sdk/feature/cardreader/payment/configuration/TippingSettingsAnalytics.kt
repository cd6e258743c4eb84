/*
 * Compares one reader model's tipping settings in two PaymentConfigurations and sends analytics
 * events for what changed. trackSettingsChanges runs three checks in a fixed order. A flip of the
 * enabled state sends "Activated". A new style, or tipping turned on, sends "SelectedType" and
 * "SelectedStyle". A changed PERCENTAGE preset list sends "EditedPresetValues". Each check first
 * finds the model's gratuity in both configurations and sends nothing if either one lacks it.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import tipping.GratuityStyle
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tracks tipping-related configuration changes for analytics reporting.
 */
internal class TippingSettingsAnalytics(private val analytics: EventReporter) : TippingSettingsTracker {

    override fun trackSettingsChanges(
        productType: ReaderModel,
        userConfig: PaymentConfiguration,
        sdkConfig: PaymentConfiguration,
    ) {
        // The three checks are independent, so one call can send several events, e.g. Activated
        // plus SelectedType and SelectedStyle when tipping is switched on.
        trackActivation(productType, userConfig, sdkConfig)
        trackSelectedType(productType, userConfig, sdkConfig)
        trackEditedPresets(productType, userConfig, sdkConfig)
    }

    private fun trackEvent(name: String, properties: JSONObject) {
        // Every event shares the same three category strings; only the name and properties differ.
        analytics.send(AnalyticsEvent2("Settings", "Tipping", "TippingSettings", name, properties))
    }

    private fun trackActivation(
        productType: ReaderModel,
        userConfig: PaymentConfiguration,
        sdkConfig: PaymentConfiguration
    ) {
        // The null-safe it?. matches no null entry; the first gratuity of this model is used.
        val oldConfig = userConfig.gratuities.firstOrNull { it?.readerModel == productType } ?: return
        val newConfig = sdkConfig.gratuities.firstOrNull { it?.readerModel == productType } ?: return
        // Only a change of isEnabled counts, e.g. old false and new true sends isTippingOn true
        // with the new style's type.
        if (oldConfig.isEnabled == newConfig.isEnabled) return

        val extras = JSONObject().apply {
            put("sdkVersionV2", "2.52.1")
            put("isTippingOn", newConfig.isEnabled)
            put("type", getTypeName(newConfig.settingStyle))
            put("readerType", productType.identifierInDirectPair())
        }
        trackEvent("Activated", extras)
    }

    private fun trackSelectedType(
        productType: ReaderModel,
        userConfig: PaymentConfiguration,
        sdkConfig: PaymentConfiguration
    ) {
        val oldConfig = userConfig.gratuities.firstOrNull { it?.readerModel == productType } ?: return
        val newConfig = sdkConfig.gratuities.firstOrNull { it?.readerModel == productType } ?: return

        // Returns when the style code is unchanged, unless tipping went from off to on. Old off,
        // new on, same code: (false || false) is false, so the events are sent. Old on, same code:
        // returns. Old off, new off, same code: (false || true) returns.
        if (oldConfig.settingStyle.code == newConfig.settingStyle.code &&
            (oldConfig.isEnabled || !newConfig.isEnabled)
        ) {
            return
        }

        val extras = JSONObject().apply {
            put("sdkVersionV2", "2.52.1")
            put("type", getTypeName(newConfig.settingStyle))
            put("style", getStyleName(newConfig.settingStyle))
            put("readerType", productType.identifierInDirectPair())
        }
        // The same properties go out under two event names.
        trackEvent("SelectedType", extras)
        trackEvent("SelectedStyle", extras)
    }

    private fun trackEditedPresets(
        productType: ReaderModel,
        oldSdkConfig: PaymentConfiguration,
        newSdkConfig: PaymentConfiguration,
    ) {
        // Both the old and the new style must be Percentages; otherwise no event is sent.
        val oldDiscount = oldSdkConfig.gratuities
            .firstOrNull { it?.readerModel == productType }?.settingStyle as? GratuityStyle.Percentages ?: return
        val newDiscount = newSdkConfig.gratuities
            .firstOrNull { it?.readerModel == productType }?.settingStyle as? GratuityStyle.Percentages ?: return

        if (oldDiscount.percentages == newDiscount.percentages) return

        val percentagesJson = JSONArray(newDiscount.percentages)
        // zip stops at the shorter list. Old [15,20,25] and new [15,18,25] give
        // [false,true,false]. A new list of four values still gives only three flags, while
        // percentages holds four.
        val changedValuesJson = JSONArray(oldDiscount.percentages.zip(newDiscount.percentages).map { it.first != it.second })

        val extras = JSONObject().apply {
            put("sdkVersionV2", "2.52.1")
            put("percentages", percentagesJson)
            put("changedValues", changedValuesJson)
            put("readerType", productType.identifierInDirectPair())
        }
        trackEvent("EditedPresetValues", extras)
    }

    /**
     * Offer and AmountOnly both count as a custom style; only Percentages counts as predefined.
     */
    private fun getStyleName(discount: GratuityStyle): String {
        return when (discount) {
            is GratuityStyle.Offer -> "Custom"
            is GratuityStyle.AmountOnly -> "Custom"
            is GratuityStyle.Percentages -> "Predefined"
        }
    }

    /**
     * These names match the option names TippingConfigMapper reads from the backend.
     */
    private fun getTypeName(discount: GratuityStyle): String {
        return when (discount) {
            is GratuityStyle.Offer -> "EXTRA_AMOUNT"
            is GratuityStyle.Percentages -> "PERCENTAGE"
            is GratuityStyle.AmountOnly -> "TOTAL_AMOUNT"
        }
    }
}

/** Reports how a reader model's tipping settings changed from one configuration to the next. */
internal fun interface TippingSettingsTracker {
    /**
     * userConfig is the earlier configuration and sdkConfig the newer one; each check compares the
     * first with the second.
     */
    fun trackSettingsChanges(productType: ReaderModel, userConfig: PaymentConfiguration, sdkConfig: PaymentConfiguration)
}
