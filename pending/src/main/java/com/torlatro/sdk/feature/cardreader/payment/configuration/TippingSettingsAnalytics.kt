package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import app.discount.Discount2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tracks tipping-related configuration changes for analytics reporting.
 */
internal class TippingSettingsAnalytics(private val analytics: EventReporter) : TippingSettingsTracker {

    /**
     * Each check runs on its own and may send its own event; none of them stops the others.
     */
    override fun trackSettingsChanges(
        productType: ReaderModel,
        userConfig: SettingsManager.ConfigurationEvent.ConfigSnapshot,
        sdkConfig: SettingsManager.ConfigurationEvent.ConfigSnapshot,
    ) {
        trackActivation(productType, userConfig, sdkConfig)
        trackSelectedType(productType, userConfig, sdkConfig)
        trackEditedPresets(productType, userConfig, sdkConfig)
    }

    private fun trackEvent(name: String, properties: JSONObject) {
        // Every event shares the same three fixed leading fields, and only the name and properties
        // vary.
        analytics.send(AnalyticsEvent2("Settings", "Tipping", "TippingSettings", name, properties))
    }

    private fun trackActivation(
        productType: ReaderModel,
        userConfig: SettingsManager.ConfigurationEvent.ConfigSnapshot,
        sdkConfig: SettingsManager.ConfigurationEvent.ConfigSnapshot
    ) {
        // No event is sent when either snapshot lacks a configuration for this model.
        val oldConfig = userConfig.settings.configurations.firstOrNull { it?.model == productType } ?: return
        val newConfig = sdkConfig.settings.configurations.firstOrNull { it?.model == productType } ?: return
        if (oldConfig.tippingEnabled == newConfig.tippingEnabled) return

        val extras = JSONObject().apply {
            put("sdkVersionV2", "2.52.1")
            put("isTippingOn", newConfig.tippingEnabled)
            put("type", getTypeName(newConfig.tippingOption))
            put("readerType", productType.identifierInDirectPair())
        }
        trackEvent("Activated", extras)
    }

    private fun trackSelectedType(
        productType: ReaderModel,
        userConfig: SettingsManager.ConfigurationEvent.ConfigSnapshot,
        sdkConfig: SettingsManager.ConfigurationEvent.ConfigSnapshot
    ) {
        val oldConfig = userConfig.settings.configurations.firstOrNull { it?.model == productType } ?: return
        val newConfig = sdkConfig.settings.configurations.firstOrNull { it?.model == productType } ?: return

        // Reported when the type code changed, or when tipping went from off to on even with the
        // same code.
        if (oldConfig.tippingOption.code == newConfig.tippingOption.code &&
            (oldConfig.tippingEnabled || !newConfig.tippingEnabled)
        ) {
            return
        }

        val extras = JSONObject().apply {
            put("sdkVersionV2", "2.52.1")
            put("type", getTypeName(newConfig.tippingOption))
            put("style", getStyleName(newConfig.tippingOption))
            put("readerType", productType.identifierInDirectPair())
        }
        // The same properties are sent under both event names.
        trackEvent("SelectedType", extras)
        trackEvent("SelectedStyle", extras)
    }

    private fun trackEditedPresets(
        productType: ReaderModel,
        oldSdkConfig: SettingsManager.ConfigurationEvent.ConfigSnapshot,
        newSdkConfig: SettingsManager.ConfigurationEvent.ConfigSnapshot,
    ) {
        // Compared only when both snapshots hold percentage discounts for this model.
        val oldDiscount = oldSdkConfig.settings.configurations
            .firstOrNull { it?.model == productType }?.tippingOption as? Discount2.PercentDiscount ?: return
        val newDiscount = newSdkConfig.settings.configurations
            .firstOrNull { it?.model == productType }?.tippingOption as? Discount2.PercentDiscount ?: return

        if (oldDiscount.items == newDiscount.items) return

        val percentagesJson = JSONArray(newDiscount.items)
        // zip stops at the shorter list, so added or dropped entries get no flag. For example,
        // [15, 20, 25] to [15, 18, 25] gives [false, true, false].
        val changedValuesJson = JSONArray(oldDiscount.items.zip(newDiscount.items).map { it.first != it.second })

        val extras = JSONObject().apply {
            put("sdkVersionV2", "2.52.1")
            put("percentages", percentagesJson)
            put("changedValues", changedValuesJson)
            put("readerType", productType.identifierInDirectPair())
        }
        trackEvent("EditedPresetValues", extras)
    }

    /**
     * Both amount-based styles report as "Custom", and only percentage reports as "Predefined".
     */
    private fun getStyleName(discount: Discount2): String {
        return when (discount) {
            is Discount2.ExtraDiscount -> "Custom"
            is Discount2.TotalDiscount -> "Custom"
            is Discount2.PercentDiscount -> "Predefined"
        }
    }

    private fun getTypeName(discount: Discount2): String {
        return when (discount) {
            is Discount2.ExtraDiscount -> "EXTRA_AMOUNT"
            is Discount2.PercentDiscount -> "PERCENTAGE"
            is Discount2.TotalDiscount -> "TOTAL_AMOUNT"
        }
    }
}
