/*
 * Holds the MirivoV2 reader's tipping settings as a small state machine fed by a
 * ConfigurationStore. Building the view model subscribes to the store, and each store event is
 * turned into an Intent2. UI actions go through the same dispatch path: reduce computes the next
 * State, and MutableState hands each old/new pair to mutate. mutate sends store actions and
 * analytics events for the fields that changed. The UI only reads state2, so every change, from
 * the user or from the store, flows through dispatch.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

import analytics.Analytics.UiEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.ConfigUpdated
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.DeselectStyle
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.Ignored
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.NoOp
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.RefundTippingDisabled
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.RefundTippingEnabled
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.Reset
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.SelectStyle
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.TippingDisabled
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel.Intent2.TippingEnabled
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore.ConfigurationEvent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import converters.asLiveData
import dependencies.TagScope
import dependencies.KeyTag
import tipping.GratuityStyle
import events.EventObserver

/**
 * Tipping settings for the MirivoV2 reader as a state machine. Intents go through reduce, and each
 * state change is passed to mutate, which writes the differences back to the configuration store.
 */
internal class TippingSettingsViewModel private constructor(
    private val configurationLazy: Lazy<ConfigurationStore>,
) : ViewModel() {

    /**
     * Loading is the starting state and Available is the only state that accepts edits. Failed and
     * Disabled are terminal, because their reducers return the old state for every intent.
     */
    sealed class State {
        /**
         * mutate compares two Available values field by field, comparing activeStyle by its code
         * rather than by equality.
         */
        data class Available(
            val isTippingEnabled: Boolean,
            val isRefundTippingEnabled: Boolean,
            val isRefundTippingAvailable: Boolean,
            val activeStyle: GratuityStyle?,
            val availableStyles: List<GratuityStyle>,
        ) : State()

        object Loading : State()

        object Failed : State()

        object Disabled : State()
    }

    /**
     * Mixes store-driven intents (ConfigUpdated, NoOp, Ignored) with user intents. Whether an
     * intent has any effect depends entirely on the current state's reducer.
     */
    sealed class Intent2 {
        /**
         * Only the Loading reducer reads this. isTippingAvailable chooses between Available and
         * Disabled and is not carried into Available.
         */
        data class ConfigUpdated(
            val isTippingAvailable: Boolean,
            val isTippingEnabled: Boolean,
            val isRefundTippingEnabled: Boolean,
            val isRefundTippingAvailable: Boolean,
            val activeStyle: GratuityStyle?,
            val availableStyles: List<GratuityStyle>,
        ) : Intent2()

        object Reset : Intent2()

        object RefundTippingDisabled : Intent2()

        object TippingDisabled : Intent2()
        object RefundTippingEnabled : Intent2()
        object TippingEnabled : Intent2()
        object NoOp : Intent2()
        object Ignored : Intent2()
        /**
         * Neither SelectStyle nor DeselectStyle carries a style; the Available reducer picks one
         * from availableStyles.
         */
        object SelectStyle : Intent2()
        object DeselectStyle : Intent2()
    }

    /**
     * mutate is registered as the change callback, so store writes and analytics run from state
     * transitions rather than from dispatch itself.
     */
    private val state = MutableState.create<State>(State.Loading, ::mutate)

    private val stateFlow = state.asLiveData()

    val state2: LiveData<State> get() = stateFlow

    /**
     * Resolved on first access, which happens in init when the observer is subscribed.
     */
    private val configuration get() = configurationLazy.value

    // Turns configuration events into intents, using the Mirivo V2 reader's settings
    private val stateObserver = object : EventObserver<ConfigurationEvent> {
        override fun onNext(event: ConfigurationEvent) {
            when (event) {
                is ConfigurationEvent.Loading -> dispatch(NoOp)
                // Once the state is Available, these Ignored intents have no effect.
                ConfigurationEvent.Failed -> dispatch(Ignored)
                ConfigurationEvent.Disabled -> dispatch(Ignored)
                is ConfigurationEvent.Loaded -> {

                    // Only the first MirivoV2 entry counts. A list with no such device yields
                    // Ignored, which turns Loading into Failed.
                    val device = event.configuration.gratuities.firstOrNull { device ->
                        device?.readerModel == ReaderModel.MirivoV2
                    }

                    dispatch(
                        device?.run {
                            ConfigUpdated(
                                isTippingAvailable = isAvailable,
                                isTippingEnabled = isEnabled,
                                isRefundTippingEnabled = isRefundEnabled,
                                isRefundTippingAvailable = isRefundAvailable,
                                activeStyle = settingStyle,
                                availableStyles = availableStyles,
                            )
                        } ?: Ignored
                    )
                }
                is ConfigurationEvent.Cleared -> dispatch(NoOp)
            }
        }
    }

    init {
        // Nothing in this class removes this subscription.
        configuration.state.subscribe(stateObserver)
    }

    /**
     * No-argument entry point. It fetches the ConfigurationStore from TagScope under
     * its class key, with a null second argument, on first access.
     */
    constructor() : this(configurationLazy = lazy {
        TagScope.instance.run {
            get(
                KeyTag(ConfigurationStore::class.java),
                null
            )
        }
    })


    /**
     * reduce derives the new state from the current one. The log line records old state, new state
     * and intent, and mutate then runs through the MutableState callback.
     */
    fun dispatch(intent: Intent2) = state.update { old ->
        reduce(old, intent).also { new ->
            Log.forTag("TippingSettingsViewModel").d("State: $old -> $new Intent: $intent")
        }
    }

    // Pushes the differences between two states to the configuration store and analytics
    internal fun mutate(old: State, new: State) {
        // Edits within Available come only from user intents, since the Available reducer drops
        // ConfigUpdated.
        if (old is State.Available && new is State.Available) {
            if (old.isTippingEnabled != new.isTippingEnabled) {
                // A tipping toggle only writes to the store; no analytics event is tracked on this
                // path.
                configuration.dispatch(
                    when (new.isTippingEnabled) {
                        true -> ConfigurationStore.Action.EnableTipping(ReaderModel.MirivoV2)
                        false -> ConfigurationStore.Action.DisableTipping(ReaderModel.MirivoV2)
                    }
                )
            }
            if (old.isRefundTippingEnabled != new.isRefundTippingEnabled) {
                configuration.dispatch(
                    when (new.isRefundTippingEnabled) {
                        // The analytics event is tracked while the action is built, so it fires
                        // before the store receives the action.
                        true -> ConfigurationStore.Action.EnableRefundTipping.also {
                            setRefundTipping(true)
                        }

                        false -> ConfigurationStore.Action.DisableRefundTipping.also {
                            setRefundTipping(false)
                        }
                    }
                )
            }
            // Comparing codes means a style replaced by another with the same code is not sent
            // again.
            if (old.activeStyle?.code != new.activeStyle?.code) {
                // When the new style is null (for example SelectStyle with no non-Percentages
                // entry), nothing is dispatched, and the store keeps its previous style while the
                // state shows none.
                new.activeStyle?.let {
                    configuration.dispatch(
                        ConfigurationStore.Action.SelectStyle(
                            model = ReaderModel.MirivoV2,
                            style = it
                        )
                    )
                }
            }
        }

        // On first load the values came from the store, so no action is written back; only the
        // refund setting is reported to analytics.
        if (old is State.Loading && new is State.Available) {
            setRefundTipping(new.isRefundTippingEnabled)
        }
    }

    fun reduce(old: State, intent: Intent2): State = when (old) {
        is State.Loading -> reduceLoading(old, intent)
        is State.Failed -> reduceFailed(old, intent)
        is State.Disabled -> reduceDisabled(old, intent)
        is State.Available -> reduceAvailable(old, intent)
    }

    /**
     * Each toggle builds a new Available that copies every field except the one it changes.
     */
    private fun reduceAvailable(old: State.Available, intent: Intent2): State = when (intent) {
        is ConfigUpdated -> old
        TippingDisabled -> State.Available(
            isTippingEnabled = false,
            isRefundTippingEnabled = old.isRefundTippingEnabled,
            isRefundTippingAvailable = old.isRefundTippingAvailable,
            activeStyle = old.activeStyle,
            availableStyles = old.availableStyles
        )
        TippingEnabled -> State.Available(
            isTippingEnabled = true,
            isRefundTippingEnabled = old.isRefundTippingEnabled,
            isRefundTippingAvailable = old.isRefundTippingAvailable,
            activeStyle = old.activeStyle,
            availableStyles = old.availableStyles
        )
        RefundTippingDisabled -> State.Available(
            isTippingEnabled = old.isTippingEnabled,
            isRefundTippingEnabled = false,
            isRefundTippingAvailable = old.isRefundTippingAvailable,
            activeStyle = old.activeStyle,
            availableStyles = old.availableStyles
        )
        RefundTippingEnabled -> State.Available(
            isTippingEnabled = old.isTippingEnabled,
            isRefundTippingEnabled = true,
            isRefundTippingAvailable = old.isRefundTippingAvailable,
            activeStyle = old.activeStyle,
            availableStyles = old.availableStyles
        )
        NoOp, Ignored -> old
        // Example: with availableStyles [Percentages, S], activeStyle becomes S, and mutate then
        // dispatches SelectStyle(MirivoV2, S). With only Percentages entries, activeStyle becomes
        // null.
        SelectStyle -> State.Available(
            isTippingEnabled = old.isTippingEnabled,
            isRefundTippingEnabled = old.isRefundTippingEnabled,
            isRefundTippingAvailable = old.isRefundTippingAvailable,
            activeStyle = old.availableStyles.firstOrNull { it !is GratuityStyle.Percentages },
            availableStyles = old.availableStyles,
        )
        // The mirror of SelectStyle: it takes the first Percentages entry, or null if there is
        // none.
        DeselectStyle -> State.Available(
            isTippingEnabled = old.isTippingEnabled,
            isRefundTippingEnabled = old.isRefundTippingEnabled,
            isRefundTippingAvailable = old.isRefundTippingAvailable,
            activeStyle = old.availableStyles.firstOrNull { it is GratuityStyle.Percentages },
            availableStyles = old.availableStyles,
        )
        Reset -> old
    }

    private fun reduceLoading(old: State.Loading, intent: Intent2): State = when (intent) {
        is ConfigUpdated -> {
            // false leads to Disabled, which no later intent can leave.
            when (intent.isTippingAvailable) {
                true -> State.Available(
                    isTippingEnabled = intent.isTippingEnabled,
                    isRefundTippingEnabled = intent.isRefundTippingEnabled,
                    isRefundTippingAvailable = intent.isRefundTippingAvailable,
                    activeStyle = intent.activeStyle,
                    availableStyles = intent.availableStyles
                )
                false -> State.Disabled
            }
        }

        // User intents sent before loading finishes are dropped, not queued.
        TippingDisabled, TippingEnabled, RefundTippingEnabled, RefundTippingDisabled, NoOp -> old
        // Ignored while Loading means the store failed, was disabled, or has no MirivoV2 device.
        Ignored -> State.Failed
        SelectStyle, DeselectStyle, Reset -> old
    }

    @Suppress("UNUSED_VARIABLE")
    private fun reduceFailed(old: State.Failed, intent: Intent2): State = old

    @Suppress("UNUSED_VARIABLE")
    private fun reduceDisabled(old: State.Disabled, intent: Intent2): State = old

    private fun disableTipping() = CardReaderLocator.instance()
        .analytics
        .track(UiEvent.TippingChanged(false, ReaderModel.MirivoV2))

    private fun enableTipping() = CardReaderLocator.instance()
        .analytics
        .track(UiEvent.TippingChanged(true, ReaderModel.MirivoV2))

    /**
     * Called from mutate both when the refund setting changes and on the first
     * Loading-to-Available transition.
     */
    private fun setRefundTipping(isEnabled: Boolean) = CardReaderLocator.instance()
        .analytics
        .track(UiEvent.RefundTippingChanged(isEnabled, ReaderModel.MirivoV2))
}
