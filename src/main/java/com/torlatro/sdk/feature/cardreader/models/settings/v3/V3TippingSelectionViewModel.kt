/*
 * Runs the MirivoV3 tipping settings screen as a small state machine. UI and store events become
 * intents, and dispatch folds each one into the current state through reduce. The state holder
 * then hands the old and new state to mutate, which turns the differences into configuration store
 * actions and analytics events. Start must be dispatched first, because it is what subscribes the
 * observer to the store; loaded configurations then arrive as ConfigUpdated or ConfigUnavailable
 * intents. The state moves from Initial to Unavailable, TippingEnabled or TippingDisabled, and is
 * exposed as LiveData through stateFlow.
 */
package com.torlatro.sdk.feature.cardreader.models.settings.v3

import androidx.lifecycle.ViewModel
import analytics.Analytics
import converters.asLiveData
import events.EventObserver
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore.Action
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore.ConfigurationEvent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel.MirivoV3
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import dependencies.KeyTag
import dependencies.TagScope
import java.util.Currency
import tipping.GratuityStyle

/**
 * Settings screen model for tipping on MirivoV3 readers; intents go through reduce, and mutate
 * pushes the resulting changes to the configuration store.
 */
internal class V3TippingSelectionViewModel private constructor(
    private val configLazy: Lazy<ConfigurationStore>,
) : ViewModel() {
    /**
     * Default entry point: the store is fetched from TagScope only on first access, not when the
     * model is built.
     */
    constructor(): this(lazy { TagScope.instance.get(KeyTag(ConfigurationStore::class.java), null) })

    private val configuration: ConfigurationStore
        get() = configLazy.value

    private var shouldShowRefundToggle: Boolean = false

    /**
     * Starts at Initial and registers mutate as the callback, so each state change can be mirrored
     * into the store.
     */
    private val state: MutableState<State> =
        MutableState.of(State.Initial, ::mutate)

    val stateFlow =
        state.asLiveData()

    sealed class State {
        object Initial : State()
        object Unavailable : State()

        // Shared by the two configured states so that mutate and isConfigured can treat enabled
        // and disabled tipping alike.
        interface HasAvailableStyles {
            val availableStyles: List<GratuityStyle>
        }

        data class TippingEnabled(
            override val availableStyles: List<GratuityStyle>,
            val selectedStyle: GratuityStyle,
            val customPercentages: List<Int>?,
            val currency: Currency,
            val maxPercentage: Int,
            val isRefundAvailable: Boolean,
            val isRefundEnabled: Boolean,
        ) : State(), HasAvailableStyles

        data class TippingDisabled(
            override val availableStyles: List<GratuityStyle>,
            val selectedStyle: GratuityStyle,
            val customPercentages: List<Int>?,
            val currency: Currency,
            val maxPercentage: Int,
            val isRefundAvailable: Boolean,
            val isRefundEnabled: Boolean,
        ) : State(), HasAvailableStyles

        // True only for TippingEnabled and TippingDisabled, the two types that implement
        // HasAvailableStyles.
        val isConfigured: Boolean get() = this is HasAvailableStyles
    }

    sealed class Intent {
        data class Start(val shouldShowRefundToggle: Boolean) : Intent()

        object Enable : Intent()
        object Disable : Intent()
        object Close : Intent()
        object ConfigUnavailable : Intent()

        object EnableRefund : Intent()
        object DisableRefund : Intent()

        object SelectFirstStyle : Intent()
        object SelectCustomStyle : Intent()

        data class ConfigUpdated(
            val isAvailable: Boolean,
            val isEnabled: Boolean,
            val selectedStyle: GratuityStyle,
            val customPercentages: List<Int>?,
            val availableStyles: List<GratuityStyle>,
            val currency: Currency,
            val maxPercentage: Int,
            val isRefundAvailable: Boolean,
            val isRefundEnabled: Boolean,
        ) : Intent()
    }

    /**
     * Turns store events into intents: Loaded yields ConfigUpdated or ConfigUnavailable, Failed
     * yields ConfigUnavailable, and every other event yields Close.
     */
    private val observer = object : EventObserver<ConfigurationEvent> {
        override fun onNext(value: ConfigurationEvent) {
            when (value) {
                is ConfigurationEvent.Loaded -> {
                    // Only the MirivoV3 entry matters; null entries are skipped, and no match is
                    // treated like an unsupported configuration.
                    val config =
                        value.configuration.gratuities.find { it?.readerModel == MirivoV3 }

                    if (config == null) {
                        dispatch(Intent.ConfigUnavailable)
                    } else {
                        dispatch(Intent.ConfigUpdated(
                            config.isAvailable,
                            config.isEnabled,
                            config.settingStyle,
                            config.customPercentages,
                            config.availableStyles,
                            value.configuration.currency,
                            config.maxPercentage,
                            isRefundAvailable(config.isRefundAvailable),
                            config.isRefundEnabled,
                        ))
                    }
                }

                ConfigurationEvent.Failed -> dispatch(Intent.ConfigUnavailable)
                else -> dispatch(Intent.Close)
            }
        }
    }

    // The refund toggle is never offered, whatever the reader configuration says.
    private fun isRefundAvailable(isRefundAvailable: Boolean): Boolean = false

    /**
     * Sent from mutate when the refund flag flips to true while tipping stays enabled.
     */
    private fun sendRefundEnabled() {
        CardReaderLocator.instance().analytics.track(Analytics.Event.RefundToggled(true, MirivoV3))
    }

    private fun sendRefundDisabled() {
        CardReaderLocator.instance().analytics.track(Analytics.Event.RefundToggled(false, MirivoV3))
    }

    /**
     * Reports the refund flag of the first configured state, using a different event from the
     * per-change ones above.
     */
    private fun sendRefundToggle(enabled: Boolean) {
        CardReaderLocator.instance().analytics.track(Analytics.Event.RefundToggleSwitched(enabled, MirivoV3))
    }

    /**
     * Compares the two states in three separate checks. For example, Enabled with style code A
     * becoming Enabled with code B dispatches SelectStyle, and then the same-class check returns.
     * Disabled becoming Enabled dispatches only EnableTipping. Moves into or out of Unavailable
     * dispatch nothing, because Unavailable has no available styles.
     */
    internal fun mutate(old: State, new: State) {
        if (old is State.TippingEnabled && new is State.TippingEnabled) {
            // Styles are compared by code only, so switching to a Percentages style with the same
            // code but different percentages sends no SelectStyle.
            if (old.selectedStyle.code != new.selectedStyle.code) {
                configuration.dispatch(Action.SelectStyle(MirivoV3, new.selectedStyle))
            }

            if (old.isRefundEnabled != new.isRefundEnabled) {
                val refundAction = when {
                    new.isRefundEnabled -> {
                        sendRefundEnabled()
                        Action.EnableRefundTipping
                    }
                    else -> {
                        sendRefundDisabled()
                        Action.DisableRefundTipping
                    }
                }
                configuration.dispatch(refundAction)
            }
        }

        if (old is State.HasAvailableStyles && new is State.HasAvailableStyles) {
            // The same class means tipping was not switched on or off, so no enable or disable
            // action is sent.
            if (old.javaClass == new.javaClass) {
                return
            }
            val action =
                if (new is State.TippingEnabled) Action.EnableTipping(MirivoV3) else Action.DisableTipping(MirivoV3)

            configuration.dispatch(action)
        }

        // The first configured state reports whether refund tipping started enabled.
        if (old is State.Initial && new is State.HasAvailableStyles) {
            // The cast holds because TippingDisabled is the only other type implementing
            // HasAvailableStyles.
            sendRefundToggle((new as? State.TippingEnabled)?.isRefundEnabled ?: (new as State.TippingDisabled).isRefundEnabled)
        }
    }

    /**
     * Only a new configuration can leave Unavailable, and ConfigUnavailable or other intents keep
     * it there.
     */
    private fun reduceUnavailable(state: State.Unavailable, intent: Intent): State =
        when (intent) {
            is Intent.ConfigUpdated -> mapConfigUpdate(intent)
            else -> state
        }

    private fun reduceInitial(state: State.Initial, intent: Intent): State = when (intent) {
        is Intent.Start -> {
            // Start keeps the state Initial; the first ConfigUpdated from the newly subscribed
            // observer moves it on. Only this reducer handles Start, so a Start in any later state
            // is ignored.
            shouldShowRefundToggle = intent.shouldShowRefundToggle
            configuration.state.subscribe(observer)
            state
        }

        is Intent.ConfigUpdated -> mapConfigUpdate(intent)
        is Intent.ConfigUnavailable -> State.Unavailable
        else -> state
    }

    /**
     * Availability wins over the enabled flag: isAvailable false gives Unavailable even when
     * isEnabled is true.
     */
    private fun mapConfigUpdate(intent: Intent.ConfigUpdated): State = when {
        !intent.isAvailable -> State.Unavailable
        intent.isEnabled -> State.TippingEnabled(
            intent.availableStyles,
            intent.selectedStyle,
            intent.customPercentages,
            intent.currency,
            intent.maxPercentage,
            intent.isRefundAvailable,
            intent.isRefundEnabled,
        )
        else -> State.TippingDisabled(
            intent.availableStyles,
            intent.selectedStyle,
            intent.customPercentages,
            intent.currency,
            intent.maxPercentage,
            intent.isRefundAvailable,
            intent.isRefundEnabled,
        )
    }

    /**
     * Only Enable changes the mode here; style and refund intents are ignored while disabled. A
     * later ConfigUpdated refreshes only the style list and keeps every other field, including the
     * enabled flag it carries.
     */
    private fun reduceDisabled(state: State.TippingDisabled, intent: Intent): State = when (intent) {
        is Intent.Enable -> State.TippingEnabled(
            state.availableStyles,
            state.selectedStyle,
            state.customPercentages,
            state.currency,
            state.maxPercentage,
            state.isRefundAvailable,
            state.isRefundEnabled,
        )

        is Intent.ConfigUpdated -> state.copy(availableStyles = intent.availableStyles)

        else -> state
    }

    /**
     * As in reduceDisabled, ConfigUpdated refreshes only availableStyles. Style and refund edits
     * are accepted only in this state, and mutate forwards them to the store.
     */
    private fun reduceEnabled(state: State.TippingEnabled, intent: Intent): State = when (intent) {
        is Intent.Disable -> State.TippingDisabled(
            state.availableStyles,
            state.selectedStyle,
            state.customPercentages,
            state.currency,
            state.maxPercentage,
            state.isRefundAvailable,
            state.isRefundEnabled,
        )

        is Intent.ConfigUpdated -> state.copy(availableStyles = intent.availableStyles)

        is Intent.SelectFirstStyle -> {
            // Picks the first style that is not Percentages; for a list [Percentages P, other
            // style S] it selects S. If no such style exists, the screen falls to Unavailable.
            val firstDefined = state.availableStyles.find { it !is GratuityStyle.Percentages }
                ?: return State.Unavailable

            state.copy(selectedStyle = firstDefined)
        }

        is Intent.SelectCustomStyle -> {
            // Requires a Percentages entry in the list, or the screen becomes Unavailable. An
            // already selected Percentages style is kept. Otherwise, stored customPercentages
            // replace the entry's percentages while keeping its code and allowCents, and without
            // them the entry itself is selected.
            val custom = state.availableStyles
                .find { it is GratuityStyle.Percentages } ?: return State.Unavailable

            when {
                state.selectedStyle is GratuityStyle.Percentages -> state
                state.customPercentages != null -> state.copy(
                    selectedStyle = GratuityStyle.Percentages(
                        percentages = state.customPercentages,
                        code = custom.code,
                        allowCents = custom.allowCents
                    )
                )
                else -> state.copy(selectedStyle = custom)
            }
        }

        is Intent.EnableRefund -> state.copy(isRefundEnabled = true)
        is Intent.DisableRefund -> state.copy(isRefundEnabled = false)

        else -> state
    }

    /**
     * Routes by the current state type; the when is exhaustive over the sealed State, so a new
     * state type needs a branch here.
     */
    fun reduce(state: State, intent: Intent): State = when (state) {
        is State.Initial -> reduceInitial(state, intent)
        is State.Unavailable -> reduceUnavailable(state, intent)
        is State.TippingDisabled -> reduceDisabled(state, intent)
        is State.TippingEnabled -> reduceEnabled(state, intent)
    }

    /**
     * Entry point for intents from the UI and from the store observer; each update is logged with
     * the old state, the new state and the intent.
     */
    fun dispatch(intent: Intent) {
        state.update { old ->
            reduce(old, intent).also { new ->
                Log.forTag("V3TippingSelectionViewModel").d("State: $old -> $new Intent: $intent")
            }
        }
    }
}
