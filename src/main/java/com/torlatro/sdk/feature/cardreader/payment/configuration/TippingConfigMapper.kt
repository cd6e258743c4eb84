/*
 * Turns the backend's tipping options into GratuityStyle values by option name: EXTRA_AMOUNT gives
 * Offer, TOTAL_AMOUNT gives AmountOnly, PERCENTAGE gives Percentages, and any other name gives
 * null. findTippingOption picks one option by its name. toTippingOption fills a Percentages style
 * from the option's preset items. toTippingOptionWithPercentages asks the TippingStorage for the
 * list of the given model and session instead.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import tipping.GratuityStyle
import session.CardReaderSessionStore
import cardreader.storage.TippingStorage

/**
 * Maps persisted/settings tipping data into SDK domain models.
 */
internal object TippingConfigMapper {
    /**
     * Used when a PERCENTAGE option carries no preset items.
     */
    @JvmField
    val defaultPercentages = listOf(15, 20, 25)

    /**
     * On duplicate names the first match wins; an empty list or an unknown name gives null.
     */
    fun findTippingOption(
        selectedType: String,
        options: List<ReaderConfiguration.ReaderSpec>
    ): ReaderConfiguration.ReaderSpec? = options.firstOrNull { it.name == selectedType }

    fun toTippingOption(option: ReaderConfiguration.ReaderSpec): GratuityStyle? = when (option.name) {
        "EXTRA_AMOUNT" -> GratuityStyle.Offer(option.version, option.isEnabled)
        "TOTAL_AMOUNT" -> GratuityStyle.AmountOnly(option.version, option.isEnabled)
        "PERCENTAGE" -> GratuityStyle.Percentages(
            option.items ?: defaultPercentages, option.version, option.isEnabled
        )
        else -> null
    }

    /**
     * Differs from toTippingOption only for PERCENTAGE: mergeTipList decides the list, so a list
     * stored for this model and session can replace the backend's presets.
     */
    fun toTippingOptionWithPercentages(
        option: ReaderConfiguration.ReaderSpec,
        model: ReaderModel,
        cardReaderSessionStore: CardReaderSessionStore,
        tippingSettingsStorage: TippingStorage
    ): GratuityStyle? = when (option.name) {
        "EXTRA_AMOUNT" -> GratuityStyle.Offer(option.version, option.isEnabled)
        "TOTAL_AMOUNT" -> GratuityStyle.AmountOnly(option.version, option.isEnabled)
        "PERCENTAGE" -> GratuityStyle.Percentages(
            tippingSettingsStorage.mergeTipList(model, cardReaderSessionStore.sessionKey(), option.items),
            option.version, option.isEnabled
        )
        else -> null
    }
}

/** The preset percentages of a PERCENTAGE option (none for the other types). */
@Suppress("UNCHECKED_CAST")
private val ReaderConfiguration.ReaderSpec.items: List<Int>?
    get() = options as List<Int>?
