package com.torlatro.sdk.feature.cardreader.payment.configuration

import appinfo.AppInfo
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import options.TippingOption
import session.CardReaderSessionStore
import session.getTipLimit
import cardreader.storage.TippingStorage
import java.util.concurrent.TimeUnit

/**
 * Twelve hours in milliseconds: 12 × 3,600,000 = 43,200,000.
 */
internal val cacheDuration = TimeUnit.HOURS.toMillis(12L)

private val Log.Companion.PaymentConfiguration by
    lazy { Log.logger("PaymentConfiguration") }

/**
 * Builds the device information parameters; the app version is left out when [isCFEnabled] is set.
 */
internal fun buildDeviceInfo(appInfo: AppInfo, isCFEnabled: Boolean): Map<String, String> {
    val params = mapOf(
        "devicePlatform" to "ANDROID",
        "sdkVersion" to appInfo.sdkVersion,
    )
    // Adding a pair to a map builds a new map, so with the flag set the result holds only the
    // platform and SDK version entries.
    return if (isCFEnabled) params else params + ("appVersion" to appInfo.appVersion)
}

private fun mapTippingOption(option: ReceiptState.TippingOptionData): TippingOption? =
    TippingConfigMapper.toTippingOption(option)

/**
 * Factory for creating payment configuration objects with all necessary parameters.
 */
private fun PaymentConfigurationFactory(
    selectedTippingOption: ReceiptState.ReaderTippingSource?,
    model: ReaderModel,
    cardReaderSessionStore: CardReaderSessionStore,
    tippingSettingsStorage: TippingStorage
): ReaderSettings.PaymentConfiguration? {
    // Without tipping settings on the selected source, no configuration is built at all.
    val tipping = selectedTippingOption?.settings ?: return null

    // Stored style: 1 = extra amount, 2 = total amount, 3 = percentage
    val preferredType = when (tippingSettingsStorage.getInt(model, cardReaderSessionStore.sessionKey())) {
        1 -> "EXTRA_AMOUNT"
        2 -> "TOTAL_AMOUNT"
        3 -> "PERCENTAGE"
        else -> null
    } ?: tipping.options.firstOrNull()?.type
        ?: tipping.defaultType

    val selectedOption = selectTippingOption(preferredType, tipping.options) ?: return null
    val tippingOption = mapTippingOptionWithPercentages(
        selectedOption, model, cardReaderSessionStore, tippingSettingsStorage
    ) ?: return null

    val selectedTippingType = when (tippingOption) {
        is TippingOption.ExtraDiscount -> 1
        is TippingOption.TotalDiscount -> 2
        is TippingOption.PercentDiscount -> 3
    }

    // Writes the resolved style back with the same codes read above, so the next build starts from
    // this choice.
    tippingSettingsStorage.putInt2(model, cardReaderSessionStore.sessionKey(), selectedTippingType)

    val discounts = tipping.options.map {
        // This return leaves the whole function, not the lambda, so one option of unknown type
        // yields no configuration.
        mapTippingOption(it) ?: return null
    }

    // The limit is 25 when none is stored or when the stored text is not an integer.
    val tipLimit = try {
        cardReaderSessionStore.getTipLimit()?.toInt() ?: 25
    } catch (ignored: NumberFormatException) {
        25
    }

    return ReaderSettings.PaymentConfiguration(
        model = model,
        tippingOption = tippingOption,
        percentTipList = tippingSettingsStorage.getTipList(model, cardReaderSessionStore.sessionKey()),
        tippingOptions = discounts,
        tippingInCharge = tipping.enabled,
        tippingEnabled = tippingSettingsStorage.hasValue(model, cardReaderSessionStore.sessionKey()),
        isRefundWithTippingEnabled = cardReaderSessionStore.flags.any { it == "isRefundTippingEnabled" },
        isElectronicSignatureSet = tippingSettingsStorage.getFlag(cardReaderSessionStore.sessionKey()),
        tipLimit = tipLimit,
        editableDiscounts = tipping.mode != "02"
    )
}

private fun mapTippingOptionWithPercentages(
    option: ReceiptState.TippingOptionData,
    model: ReaderModel,
    cardReaderSessionStore: CardReaderSessionStore,
    tippingSettingsStorage: TippingStorage
): TippingOption? = TippingConfigMapper.toTippingOptionWithPercentages(
    option, model, cardReaderSessionStore, tippingSettingsStorage
)

private fun selectTippingOption(
    selectedType: String,
    options: List<ReceiptState.TippingOptionData>
): ReceiptState.TippingOptionData? = TippingConfigMapper.findTippingOption(selectedType, options)

/**
 * Parses reader model strings into enum values.
 */
private fun parseModel(modelStr: String): ReaderModel? = when (modelStr.uppercase()) {
    "MIRIVO_DEVICE_TOUCH_1" -> ReaderModel.MirivoTouchV1
    "MIRIVO_DEVICE_TERMINAL_2" -> ReaderModel.MirivoTerminal2
    "MIRIVO_DEVICE_1" -> ReaderModel.MirivoV1
    "MIRIVO_DEVICE_2" -> ReaderModel.MirivoV2
    "MIRIVO_DEVICE_3" -> ReaderModel.MirivoV3
    else -> null
}
