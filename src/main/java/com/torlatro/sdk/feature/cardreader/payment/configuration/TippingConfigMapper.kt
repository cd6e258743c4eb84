package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import app.discount.Discount2
import session.CardReaderSessionStore
import cardreader.storage.TippingStorage

/**
 * Maps persisted/settings tipping data into SDK domain models.
 */
internal object TippingConfigMapper {
    /**
     * Exposed as a plain static field for Java callers, and used when a percentage option carries
     * no items.
     */
    @JvmField
    val defaultPercentages = listOf(15, 20, 25)

    /**
     * The first option with the matching type wins, and null is returned when none matches.
     */
    fun findTippingOption(
        selectedType: String,
        options: List<ReceiptState.TippingOptionData>
    ): ReceiptState.TippingOptionData? = options.firstOrNull { it.type == selectedType }

    fun toTippingOption(option: ReceiptState.TippingOptionData): Discount2? = when (option.type) {
        "EXTRA_AMOUNT" -> Discount2.ExtraDiscount(option.label, option.applicable)
        "TOTAL_AMOUNT" -> Discount2.TotalDiscount(option.label, option.applicable)
        "PERCENTAGE" -> Discount2.PercentDiscount(
            option.items ?: defaultPercentages, option.label, option.applicable
        )
        else -> null
    }

    /**
     * Differs from toTippingOption only for percentages, which come from storage and may move
     * legacy stored values as a side effect.
     */
    fun toTippingOptionWithPercentages(
        option: ReceiptState.TippingOptionData,
        model: ReaderModel,
        cardReaderSessionStore: CardReaderSessionStore,
        tippingSettingsStorage: TippingStorage
    ): Discount2? = when (option.type) {
        "EXTRA_AMOUNT" -> Discount2.ExtraDiscount(option.label, option.applicable)
        "TOTAL_AMOUNT" -> Discount2.TotalDiscount(option.label, option.applicable)
        "PERCENTAGE" -> Discount2.PercentDiscount(
            tippingSettingsStorage.mergeTipList(model, cardReaderSessionStore.sessionKey(), option.items),
            option.label, option.applicable
        )
        else -> null
    }
}
