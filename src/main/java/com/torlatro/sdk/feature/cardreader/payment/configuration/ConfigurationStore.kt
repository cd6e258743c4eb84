package com.torlatro.sdk.feature.cardreader.payment.configuration

import cardreader.storage.TippingStorage
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.ReaderSettings
import tipping.GratuityStyle

/**
 * The merchant's payment configuration as the card reader screens see it. [state] publishes where
 * the configuration stands ([ConfigurationEvent]); the tipping settings screens change it through
 * [dispatch], and each change is kept in the local tipping settings of the signed-in session.
 */
interface ConfigurationStore {

    val state: ReaderSettings<ConfigurationEvent>

    fun dispatch(action: Action)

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
}

/**
 * Tipping actions change the loaded configuration only; before a configuration is loaded (or after
 * it failed or was cleared) they are dropped and nothing is stored.
 */
internal class ConfigurationStoreImpl(
    private val tippingStorage: TippingStorage,
    private val sessionKey: () -> String,
) : ConfigurationStore {

    private val log = Log.create("ConfigurationStore")

    private val mutableState =
        MutableState.create<ConfigurationStore.ConfigurationEvent>(ConfigurationStore.ConfigurationEvent.Loading)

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
        is ConfigurationStore.Action.ConfigurationFetched ->
            ConfigurationStore.ConfigurationEvent.Loaded(action.configuration)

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
                else ConfigurationStore.ConfigurationEvent.Loaded(changed)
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

    /** The tag a tipping style is stored under: 1 Offer, 2 AmountOnly, 3 Percentages. */
    private fun styleTag(style: GratuityStyle): Int = when (style) {
        is GratuityStyle.Offer -> 1
        is GratuityStyle.AmountOnly -> 2
        is GratuityStyle.Percentages -> 3
    }
}
