package com.torlatro.sdk.feature.cardreader.payment.configuration

import device2.PaymentSettings as AppInfo
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import tipping.GratuityStyle as TippingOption
import offline.OfflineConfigStore
import profile.UserProfile
import session.CardReaderSessionStore
import session.getTipLimit
import cardreader.storage.TippingStorage
import java.io.IOException
import java.util.Currency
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

private fun mapTippingOption(option: ReaderConfiguration.ReaderSpec): TippingOption? =
    TippingConfigMapper.toTippingOption(option)

/**
 * Factory for creating payment configuration objects with all necessary parameters.
 */
private fun PaymentConfigurationFactory(
    selectedTippingOption: ReaderConfiguration.ConfigurationPayload?,
    model: ReaderModel,
    cardReaderSessionStore: CardReaderSessionStore,
    tippingSettingsStorage: TippingStorage
): PaymentConfiguration.Gratuity? {
    // Without tipping settings on the selected source, no configuration is built at all.
    val tipping = selectedTippingOption?.general ?: return null

    // Stored style: 1 = extra amount, 2 = total amount, 3 = percentage
    val preferredType = when (tippingSettingsStorage.getInt(model, cardReaderSessionStore.sessionKey())) {
        1 -> "EXTRA_AMOUNT"
        2 -> "TOTAL_AMOUNT"
        3 -> "PERCENTAGE"
        else -> null
    } ?: tipping.specs.firstOrNull()?.name
        ?: tipping.name

    val selectedOption = selectTippingOption(preferredType, tipping.specs) ?: return null
    val tippingOption = mapTippingOptionWithPercentages(
        selectedOption, model, cardReaderSessionStore, tippingSettingsStorage
    ) ?: return null

    val selectedTippingType = when (tippingOption) {
        is TippingOption.Offer -> 1
        is TippingOption.AmountOnly -> 2
        is TippingOption.Percentages -> 3
    }

    // Writes the resolved style back with the same codes read above, so the next build starts from
    // this choice.
    tippingSettingsStorage.putInt2(model, cardReaderSessionStore.sessionKey(), selectedTippingType)

    val discounts = tipping.specs.map {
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

    return PaymentConfiguration.Gratuity(
        readerModel = model,
        settingStyle = tippingOption,
        customPercentages = tippingSettingsStorage.getTipList(model, cardReaderSessionStore.sessionKey()),
        availableStyles = discounts,
        isAvailable = tipping.isEnabled,
        isEnabled = tippingSettingsStorage.hasValue(model, cardReaderSessionStore.sessionKey()),
        isRefundAvailable = cardReaderSessionStore.flags.any { it == "isRefundTippingEnabled" },
        isRefundEnabled = tippingSettingsStorage.getFlag(cardReaderSessionStore.sessionKey()),
        maxPercentage = tipLimit,
        allowCents = tipping.version != "02"
    )
}

private fun mapTippingOptionWithPercentages(
    option: ReaderConfiguration.ReaderSpec,
    model: ReaderModel,
    cardReaderSessionStore: CardReaderSessionStore,
    tippingSettingsStorage: TippingStorage
): TippingOption? = TippingConfigMapper.toTippingOptionWithPercentages(
    option, model, cardReaderSessionStore, tippingSettingsStorage
)

private fun selectTippingOption(
    selectedType: String,
    options: List<ReaderConfiguration.ReaderSpec>
): ReaderConfiguration.ReaderSpec? = TippingConfigMapper.findTippingOption(selectedType, options)

/**
 * Parses reader model strings into enum values.
 */
internal fun parseModel(modelStr: String): ReaderModel? = when (modelStr.uppercase()) {
    "MIRIVO_DEVICE_TOUCH_1" -> ReaderModel.MirivoTouchV1
    "MIRIVO_DEVICE_TERMINAL_2" -> ReaderModel.MirivoTerminal2
    "MIRIVO_DEVICE_1" -> ReaderModel.MirivoV1
    "MIRIVO_DEVICE_2" -> ReaderModel.MirivoV2
    "MIRIVO_DEVICE_3" -> ReaderModel.MirivoV3
    else -> null
}

/**
 * The tipping settings the backend sends for a reader model: the options of its general part,
 * each a [ReaderConfiguration.ReaderSpec].
 */
@Suppress("UNCHECKED_CAST")
private val ReaderConfiguration.GeneralSettings.specs: List<ReaderConfiguration.ReaderSpec>
    get() = (options as List<ReaderConfiguration.ReaderSpec>?).orEmpty()

/**
 * The payment configuration the payments use, from the backend's answer: the merchant's currency,
 * per reader model its tipping (with the session's own tipping choices) and offline limits, the
 * instalments ([ReaderConfiguration.getLimits]: the counts offered and the least amount) and
 * whether the card holder picks the account type.
 */
internal fun ReaderConfiguration.toPaymentConfiguration(
    profile: UserProfile,
    tippingStorage: TippingStorage
): PaymentConfiguration {
    @Suppress("UNCHECKED_CAST")
    val payloads = (extras as Map<ReaderModel, ReaderConfiguration.ConfigurationPayload>?).orEmpty()
    val gratuities = payloads.mapNotNull { (model, payload) ->
        PaymentConfigurationFactory(payload, model, profile, tippingStorage)
    }
    return PaymentConfiguration(
        currency = Currency.getInstance(profile.currencyCode.code),
        acceptedSchemes = emptyList(),
        tipEnabled = gratuities.any { it.isAvailable },
        serviceCharge = null,
        gratuities = gratuities,
        cardRules = payloads.mapNotNull { (model, payload) -> ConfigurationAssembler.assemble(payload, model) },
        installments = limits?.let { PaymentConfiguration.Installments(it.values.toList(), it.count.toLong()) },
        supportsDebit = isEnabled
    )
}

/**
 * Fetches the signed-in merchant's payment configuration from the card-reader configuration
 * service and hands it to [store]; the offline time limits it holds go to [offlineConfigStore]
 * under the key the offline payment manager reads them with. A session's configuration is fetched
 * again only after [cacheDuration]; a failed fetch keeps the configuration the store holds.
 */
internal class PaymentConfigurationManager(
    private val store: ConfigurationStore,
    private val client: NetworkClient,
    private val appInfo: AppInfo,
    private val tippingStorage: TippingStorage,
    private val offlineConfigStore: OfflineConfigStore,
    private val parser: ConfigurationParser = ConfigurationParser.INSTANCE.create(),
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private var fetchedFor: String? = null
    private var fetchedAt = 0L

    fun fetch(profile: UserProfile) {
        val now = clock()
        synchronized(this) {
            if (fetchedFor == profile.sessionKey() && now - fetchedAt < cacheDuration &&
                store.state.value is ConfigurationStore.ConfigurationEvent.Loaded
            ) return
        }
        client.get(PATH, buildDeviceInfo(appInfo, false), object : NetworkClient.Callback2 {
            override fun onResponse(response: NetworkClient.NetworkResponse) {
                val configuration = try {
                    if (!response.isSuccessful) throw IOException("Payment configuration: HTTP ${response.code}")
                    val parsed = parser.parse(response.body())
                    // The limits are in seconds: the last configuration's age, the time offline
                    // and how long stored payments are kept.
                    parsed.timeouts?.let {
                        offlineConfigStore.setCacheTtl(profile.terminalLocaleString, it.connectMillis)
                        offlineConfigStore.setMaxTime(profile.terminalLocaleString, it.readMillis)
                        offlineConfigStore.setRetentionTime(profile.terminalLocaleString, it.writeMillis)
                    }
                    parsed.toPaymentConfiguration(profile, tippingStorage)
                } catch (e: IOException) {
                    onFailure(e)
                    return
                } catch (e: IllegalArgumentException) {
                    // The merchant's currency is no ISO 4217 code this device knows.
                    onFailure(IOException(e))
                    return
                }
                synchronized(this@PaymentConfigurationManager) {
                    fetchedFor = profile.sessionKey()
                    fetchedAt = now
                }
                store.dispatch(ConfigurationStore.Action.ConfigurationFetched(configuration))
            }

            override fun onFailure(e: IOException) {
                Log.PaymentConfiguration.e("Could not fetch the payment configuration", e)
                store.dispatch(ConfigurationStore.Action.FetchFailed)
            }
        })
    }

    companion object {
        const val PATH = "payment/configuration"
    }
}
