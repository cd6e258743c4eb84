package com.torlatro.sdk.feature.cardreader.payment.configuration

import app.network.NetworkClientFactory
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.feature.cardreader.payment.EncryptedFileStore2
import device2.Environment
import device2.PaymentSettings
import events.EventObserver
import offline.OfflineConfigStore
import offlinepayment.OfflinePaymentManager
import profile.UserProfile
import cardreader.storage.TippingStorage
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.ReaderSettings
import settings.DeserializationContext
import tipping.GratuityStyle
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException

/**
 * The merchant's payment configuration as the card reader screens see it. [state] publishes where
 * the configuration stands ([ConfigurationEvent]); the tipping settings screens change it through
 * [dispatch], and each change is kept in the local tipping settings of the signed-in session.
 */
interface ConfigurationStore {

    val state: ReaderSettings<ConfigurationEvent>

    fun dispatch(action: Action)

    /** Card payments are on for the merchant: the configuration is anything but [ConfigurationEvent.Disabled]. */
    val enabled: Boolean get() = state.value !is ConfigurationEvent.Disabled

    sealed class ConfigurationEvent {
        /** Nothing fetched yet. */
        object Loading : ConfigurationEvent() {
            override fun toString() = "Loading"
        }

        /** The configuration in force, with the local tipping choices applied. */
        class Loaded(val configuration: PaymentConfiguration) : ConfigurationEvent() {
            override fun toString() = "Loaded"
        }

        /** Fetching failed and no configuration is known. */
        object Failed : ConfigurationEvent() {
            override fun toString() = "Failed"
        }

        /** Card payments are switched off for the merchant. */
        object Disabled : ConfigurationEvent() {
            override fun toString() = "Disabled"
        }

        /** The session ended; the configuration was dropped. */
        object Cleared : ConfigurationEvent() {
            override fun toString() = "Cleared"
        }
    }

    sealed class Action {
        /** A configuration came from the backend (or the cache). */
        class ConfigurationFetched(val configuration: PaymentConfiguration) : Action()

        /** Fetching the configuration failed. */
        object FetchFailed : Action()

        /** The merchant has card payments switched off. */
        object Disable : Action()

        /** The session ended. */
        object Clear : Action()

        class EnableTipping(val model: ReaderModel) : Action()

        class DisableTipping(val model: ReaderModel) : Action()

        object EnableRefundTipping : Action()

        object DisableRefundTipping : Action()

        class SelectStyle(val model: ReaderModel, val style: GratuityStyle) : Action()

        /** The merchant's own tip percentages for the reader model. */
        class SetTippingOptions(val model: ReaderModel, val options: List<Int>) : Action()
    }

    companion object {
        /**
         * The store of the signed-in merchant's configuration, kept in [cacheFile]: the tipping
         * settings are those of the session's organization, the configuration is fetched from the
         * backend when a merchant signs in, and the end of the session clears it.
         */
        @Suppress("LongParameterList", "UNUSED_PARAMETER")
        internal fun create(
            appInfo: PaymentSettings,
            platform: Environment,
            cacheFile: File,
            connectionMonitor: NetworkClientFactory,
            session: ReaderSettings<UserProfile>,
            tippingStorage: TippingStorage,
            tracker: TippingSettingsTracker,
            fileStore: EncryptedFileStore2,
            offlinePaymentManager: OfflinePaymentManager,
            offlineConfigStore: OfflineConfigStore,
            readerInfoStore: ConfigurationStore2,
            showPaymentCurrencySymbol: Boolean,
        ): ConfigurationStore {
            val store = ConfigurationStoreImpl(tippingStorage, cacheFile, tracker) { session.value?.sessionKey().orEmpty() }
            val manager = PaymentConfigurationManager(
                store,
                NetworkClientFactory.DefaultImpls.createNetworkClientDefault(
                    connectionMonitor, Service.CardReaderConfiguration, Scope.Payment, null, null, 0L, 0L, 0L, null, 252, null
                ),
                appInfo,
                tippingStorage,
                offlineConfigStore,
            )
            // A signed-in merchant's configuration is fetched; the end of the session clears it.
            session.subscribe(EventObserver<UserProfile?> { profile ->
                if (profile == null) store.dispatch(Action.Clear) else manager.fetch(profile)
            })
            return store
        }
    }
}

/**
 * Tipping actions change the loaded configuration only; before a configuration is loaded (or after
 * it failed or was cleared) they are dropped and nothing is stored.
 *
 * With a [cacheFile] the configuration in force is kept there: a new store starts from it (its
 * tipping choices read back from the session's tipping settings), and the end of the session
 * deletes it. A [tracker] hears of every tipping change made for a reader model.
 */
internal class ConfigurationStoreImpl(
    private val tippingStorage: TippingStorage,
    private val cacheFile: File? = null,
    private val tracker: TippingSettingsTracker? = null,
    private val sessionKey: () -> String,
) : ConfigurationStore {

    private val log = Log.create("ConfigurationStore")

    private val mutableState = MutableState.create(restore()) { _, new -> persist(new) }

    override val state: ReaderSettings<ConfigurationStore.ConfigurationEvent>
        get() = mutableState

    override fun dispatch(action: ConfigurationStore.Action) {
        mutableState.update { current ->
            reduce(current, action).also { log.d("$current -> $it on ${action.javaClass.simpleName}") }
        }
    }

    private fun reduce(
        current: ConfigurationStore.ConfigurationEvent,
        action: ConfigurationStore.Action,
    ): ConfigurationStore.ConfigurationEvent = when (action) {
        is ConfigurationStore.Action.ConfigurationFetched -> {
            keepTippingChoices(action.configuration)
            ConfigurationStore.ConfigurationEvent.Loaded(action.configuration)
        }

        // A known configuration outlives a failed refresh.
        ConfigurationStore.Action.FetchFailed ->
            if (current is ConfigurationStore.ConfigurationEvent.Loaded) current
            else ConfigurationStore.ConfigurationEvent.Failed

        ConfigurationStore.Action.Disable -> ConfigurationStore.ConfigurationEvent.Disabled

        ConfigurationStore.Action.Clear -> ConfigurationStore.ConfigurationEvent.Cleared

        else -> {
            if (current !is ConfigurationStore.ConfigurationEvent.Loaded) {
                current
            } else {
                val changed = applyTipping(current.configuration, action)
                // An action that changes nothing publishes nothing.
                if (changed === current.configuration) current
                else {
                    modelOf(action)?.let { tracker?.trackSettingsChanges(it, current.configuration, changed) }
                    ConfigurationStore.ConfigurationEvent.Loaded(changed)
                }
            }
        }
    }

    private fun applyTipping(configuration: PaymentConfiguration, action: ConfigurationStore.Action): PaymentConfiguration {
        val key = sessionKey()
        return when (action) {
            is ConfigurationStore.Action.EnableTipping -> {
                tippingStorage.putBoolean2(action.model, key, true)
                // disableGratuity turns gratuity on for a model whose first entry has it off.
                configuration.disableGratuity(action.model)
            }
            is ConfigurationStore.Action.DisableTipping -> {
                tippingStorage.putBoolean2(action.model, key, false)
                // clearCustomPercentages turns gratuity off for a model whose first entry has it on.
                configuration.clearCustomPercentages(action.model)
            }
            ConfigurationStore.Action.EnableRefundTipping -> {
                tippingStorage.putFlag(key, true)
                configuration.enableRefundTipping()
            }
            ConfigurationStore.Action.DisableRefundTipping -> {
                tippingStorage.putFlag(key, false)
                // withDefaultPercentages switches refund tipping off on every entry.
                configuration.withDefaultPercentages()
            }
            is ConfigurationStore.Action.SelectStyle -> {
                tippingStorage.putInt2(action.model, key, styleTag(action.style))
                configuration.withGratuitySettingStyle(action.model, action.style)
            }
            is ConfigurationStore.Action.SetTippingOptions -> {
                tippingStorage.putTipList(action.model, key, action.options)
                configuration.withGratuityAvailableStyles(action.model, action.options)
            }
            else -> configuration
        }
    }


    /** The reader model a tipping action is for; refund tipping applies to every model. */
    private fun modelOf(action: ConfigurationStore.Action): ReaderModel? = when (action) {
        is ConfigurationStore.Action.EnableTipping -> action.model
        is ConfigurationStore.Action.DisableTipping -> action.model
        is ConfigurationStore.Action.SelectStyle -> action.model
        is ConfigurationStore.Action.SetTippingOptions -> action.model
        else -> null
    }

    /** The fetched configuration's tipping choices become the session's local tipping settings. */
    private fun keepTippingChoices(configuration: PaymentConfiguration) {
        val key = sessionKey()
        configuration.gratuities.filterNotNull().forEach { gratuity ->
            tippingStorage.putBoolean2(gratuity.readerModel, key, gratuity.isEnabled)
            tippingStorage.putInt2(gratuity.readerModel, key, styleTag(gratuity.settingStyle))
            // The merchant's own percentages win; the fetched ones are kept only when there are none.
            (gratuity.settingStyle as? GratuityStyle.Percentages)?.let {
                if (tippingStorage.getTipList(gratuity.readerModel, key) == null) {
                    tippingStorage.putTipList(gratuity.readerModel, key, it.percentages)
                }
            }
        }
        tippingStorage.putFlag(key, configuration.gratuities.any { it?.isRefundEnabled == true })
    }

    private fun persist(event: ConfigurationStore.ConfigurationEvent) {
        val file = cacheFile ?: return
        try {
            when (event) {
                is ConfigurationStore.ConfigurationEvent.Loaded -> DataOutputStream(file.outputStream().buffered()).use { out ->
                    out.writeInt(CACHE_VERSION)
                    // Refund tipping is offered only where the stored header says so.
                    val features = if (event.configuration.gratuities.any { it?.isRefundAvailable == true })
                        listOf(REFUND_TIPPING_FEATURE) else emptyList()
                    out.writeInt(features.size)
                    features.forEach(out::writeUTF)
                    event.configuration.write(out)
                }
                ConfigurationStore.ConfigurationEvent.Cleared -> file.delete()
                else -> Unit
            }
        } catch (e: IOException) {
            log.e("Could not keep the payment configuration", e)
        }
    }

    /** The kept configuration, or Loading when there is none or it cannot be read. */
    private fun restore(): ConfigurationStore.ConfigurationEvent {
        val file = cacheFile?.takeIf { it.exists() } ?: return ConfigurationStore.ConfigurationEvent.Loading
        return try {
            DataInputStream(file.inputStream().buffered()).use { input ->
                val header = object : ObjectTypeInfo {
                    override val version = input.readInt()
                    override val features = List(input.readInt()) { input.readUTF() }
                    override val uuid = ""
                }
                ConfigurationStore.ConfigurationEvent.Loaded(
                    PaymentConfiguration.read(input, header, TippingSettingsContext(tippingStorage, sessionKey()))
                )
            }
        } catch (e: IOException) {
            log.e("Could not read the kept payment configuration", e)
            ConfigurationStore.ConfigurationEvent.Loading
        }
    }

    /** The tag a tipping style is stored under: 1 Offer, 2 AmountOnly, 3 Percentages. */
    private fun styleTag(style: GratuityStyle): Int = when (style) {
        is GratuityStyle.Offer -> 1
        is GratuityStyle.AmountOnly -> 2
        is GratuityStyle.Percentages -> 3
    }

    private companion object {
        const val CACHE_VERSION = 1
        const val REFUND_TIPPING_FEATURE = "isRefundTippingEnabled"
    }
}

/** A kept configuration is read back against the session's local tipping settings. */
internal class TippingSettingsContext(
    private val tippingStorage: TippingStorage,
    private val sessionKey: String,
) : DeserializationContext {
    override fun percentageValuesFor(readerModel: ReaderModel, version: Int, currency: String?): List<Int> =
        tippingStorage.mergeTipList(readerModel, sessionKey, null)

    override fun styleTypeFor(readerModel: ReaderModel, version: Int): Int = tippingStorage.getInt(readerModel, sessionKey)

    override fun customPercentagesFor(readerModel: ReaderModel, version: Int): List<Int>? =
        tippingStorage.getTipList(readerModel, sessionKey)

    override fun isEnabledFor(readerModel: ReaderModel, version: Int): Boolean = tippingStorage.hasValue(readerModel, sessionKey)

    override fun isRefundEnabledFor(version: Int): Boolean = tippingStorage.getFlag(sessionKey)
}
