/*
 * Tracks, for one reader model, whether tipping is available and enabled and which gratuity style
 * is chosen, as a reducer-driven state machine fed by ConfigurationStore events. On construction
 * it subscribes to the store, and each Loaded event becomes ConfigUpdated, or ConfigMissing when
 * no entry matches the reader. The UI dispatches enable, disable and style intents. reduce
 * computes the next state without side effects, while mutate, given to MutableState, writes user
 * changes back to the store and records one analytics event when the first configured state
 * appears. The subscription is dropped in onCleared.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import dependencies.KeyTag
import dependencies.TagScope
import tipping.GratuityStyle
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import java.util.Currency
import converters.asLiveData
import events.EventObserver

internal class TerminalTippingSelectionViewModel private constructor(
    val readerModel: ReaderModel,
    private val configuration: Lazy<ConfigurationStore>
) : ViewModel() {

    /**
     * Initial waits for the first store event, and Unavailable means no usable configuration. The
     * two tipping states carry identical fields, so switching between them copies everything
     * across.
     */
    sealed class State {
        /**
         * True only for TippingEnabled and TippingDisabled, the two states that implement
         * Configured.
         */
        fun isConfigured(): Boolean = this is Configured

        object Initial : State()
        object Unavailable : State()

        /**
         * Marker shared by the enabled and disabled states, which mutate uses to detect a switch
         * between them.
         */
        interface Configured

        data class TippingDisabled(
            val availableStyles: List<GratuityStyle>,
            val selectedStyle: GratuityStyle,
            val customPercentages: List<Int>?,
            val currency: Currency,
            val maxPercentage: Int,
        ) : State(), Configured

        data class TippingEnabled(
            val availableStyles: List<GratuityStyle>,
            val selectedStyle: GratuityStyle,
            val customPercentages: List<Int>?,
            val currency: Currency,
            val maxPercentage: Int
        ) : State(), Configured
    }

    sealed class Intent {
        data class ConfigUpdated(
            val isAvailable: Boolean,
            val isEnabled: Boolean,
            val selectedStyle: GratuityStyle,
            val customPercentages: List<Int>?,
            val availableStyles: List<GratuityStyle>,
            val currency: Currency,
            val maxPercentage: Int,
        ) : Intent()

        /**
         * Sent when the store has no entry for this reader, or was cleared or failed. Only Initial
         * reacts to it, moving to Unavailable, and configured states keep their values.
         */
        object ConfigMissing : Intent()
        object EnableTipping : Intent()
        object DisableTipping : Intent()
        object SelectStyle : Intent()
        object SelectCustomStyle : Intent()
        /**
         * Dispatched for store events this class does not handle; no reducer matches it, so the
         * state stays the same.
         */
        object NoOp : Intent()
    }

    /**
     * Availability wins over the enabled flag: isAvailable false gives Unavailable whatever
     * isEnabled says.
     */
    private fun toConfiguredState(intent: Intent.ConfigUpdated): State = when {
        !intent.isAvailable -> {
            State.Unavailable
        }

        intent.isEnabled -> {
            State.TippingEnabled(
                intent.availableStyles,
                intent.selectedStyle,
                intent.customPercentages,
                intent.currency,
                intent.maxPercentage,
            )
        }

        else -> {
            State.TippingDisabled(
                intent.availableStyles,
                intent.selectedStyle,
                intent.customPercentages,
                intent.currency,
                intent.maxPercentage,
            )
        }
    }

    private val state = MutableState.create<State>(State.Initial, ::mutate)

    // Reports state transitions to the configuration store and analytics
    internal fun mutate(old: State, new: State) {
        // A style change is persisted only while tipping stays enabled, which is the only state
        // whose reducer changes selectedStyle.
        if (old is State.TippingEnabled && new is State.TippingEnabled) {
            if (old.selectedStyle.code != new.selectedStyle.code) {
                configuration.value.dispatch(ConfigurationStore.Action.SelectStyle(readerModel, new.selectedStyle))
            }
        }

        if (old is State.Configured && new is State.Configured) {
            // Comparing classes catches only the enabled/disabled switch. A ConfigUpdated that
            // just copies new availableStyles keeps the class and dispatches nothing.
            if (old::class != new::class) {
                configuration.value.dispatch(
                    when (new) {
                        is State.TippingEnabled ->
                            ConfigurationStore.Action.EnableTipping(readerModel)

                        else ->
                            ConfigurationStore.Action.DisableTipping(readerModel)
                    },
                )
            }
        }

        // The analytics event fires on leaving Initial with a configuration. Moving from
        // Unavailable to a configured state, or a later toggle, is not tracked here.
        if (old is State.Initial && new is State.Configured) {
            publishTippingEvent(new is State.TippingEnabled)
        }
    }

    val stateFlow: LiveData<State> = state.asLiveData()

    private fun reduceInitial(state: State.Initial, intent: Intent): State = when {
        intent is Intent.ConfigUpdated -> toConfiguredState(intent)

        intent == Intent.ConfigMissing -> State.Unavailable

        else -> state
    }

    private fun reduceTippingDisabled(state: State.TippingDisabled, intent: Intent): State = when {
        intent == Intent.EnableTipping -> {
            State.TippingEnabled(
                state.availableStyles,
                state.selectedStyle,
                state.customPercentages,
                state.currency,
                state.maxPercentage,
            )
        }

        // A reload only refreshes availableStyles, so the selected style and enabled flag held
        // here are not replaced by a later Loaded event.
        intent is Intent.ConfigUpdated -> state.copy(availableStyles = intent.availableStyles)

        else -> state
    }

    private fun reduceTippingEnabled(state: State.TippingEnabled, intent: Intent): State = when {
        intent == Intent.DisableTipping -> {
            State.TippingDisabled(
                state.availableStyles,
                state.selectedStyle,
                state.customPercentages,
                state.currency,
                state.maxPercentage,
            )
        }

        intent is Intent.ConfigUpdated -> state.copy(availableStyles = intent.availableStyles)

        intent == Intent.SelectStyle -> {
            // Picks the first non-percentage style in list order. With no such style the state
            // falls back to Unavailable.
            val first = state.availableStyles.firstOrNull { it !is GratuityStyle.Percentages }
            if (first != null) {
                state.copy(selectedStyle = first)
            } else {
                State.Unavailable
            }
        }

        intent == Intent.SelectCustomStyle -> {
            // Needs a Percentages style among availableStyles to act at all, otherwise it moves to
            // Unavailable.
            val first = state.availableStyles.firstOrNull { it is GratuityStyle.Percentages }
            if (first != null) {
                val percentages = state.customPercentages
                if (percentages != null) {
                    // Custom percentages replace the values of the first Percentages style while
                    // keeping its code and allowCents. Without them, that style is selected
                    // unchanged.
                    state.copy(selectedStyle = GratuityStyle.Percentages(percentages, first.code, first.allowCents))
                } else {
                    state.copy(selectedStyle = first)
                }
            } else {
                State.Unavailable
            }
        }

        else -> state
    }

    private fun reduceUnavailable(state: State.Unavailable, intent: Intent): State = when {
        intent is Intent.ConfigUpdated -> toConfiguredState(intent)

        else -> state
    }

    /**
     * Exhaustive over the four State subclasses, so a new state needs a branch here.
     */
    fun reduce(state: State, intent: Intent): State = when (state) {
        is State.Initial -> reduceInitial(state, intent)
        is State.TippingDisabled -> reduceTippingDisabled(state, intent)
        is State.TippingEnabled -> reduceTippingEnabled(state, intent)
        is State.Unavailable -> reduceUnavailable(state, intent)
    }

    fun dispatch(intent: Intent) {
        state.update { state ->
            reduce(state, intent).also { Log.terminalTippingSelection.log("State: $state -> $it Intent: $intent") }
        }
    }

    /**
     * The no-argument constructor always targets ReaderModel.MirivoTouchV1.
     */
    constructor() :
        this(ReaderModel.MirivoTouchV1, lazy { TagScope.instance.get(KeyTag(ConfigurationStore::class.java), null) })

    /**
     * gratuities may hold null entries, which are skipped. The first entry whose readerModel
     * equals this view model's is used.
     */
    private val configurationObserver: EventObserver<ConfigurationStore.ConfigurationEvent> = object : EventObserver<ConfigurationStore.ConfigurationEvent> {
        override fun onNext(event: ConfigurationStore.ConfigurationEvent): Unit = when (event) {
            is ConfigurationStore.ConfigurationEvent.Loaded -> {
                val terminalConfiguration = event.configuration.gratuities.firstOrNull {
                    it?.let { it.readerModel == readerModel } == true
                }
                terminalConfiguration?.let {
                    dispatch(Intent.ConfigUpdated(it.isAvailable, it.isEnabled, it.settingStyle, it.customPercentages, it.availableStyles, event.configuration.currency, it.maxPercentage))
                } ?: dispatch(Intent.ConfigMissing)
            }

            // Cleared and Failed have the same effect as a missing entry for this reader.
            ConfigurationStore.ConfigurationEvent.Cleared, ConfigurationStore.ConfigurationEvent.Failed -> {
                dispatch(Intent.ConfigMissing)
            }

            else -> {
                dispatch(Intent.NoOp)
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, and state and
     * configurationObserver are declared above this block. Both are therefore set before
     * subscribing, and reading configuration.value here resolves the lazy store during
     * construction.
     */
    init {
        configuration.value.state.subscribe(configurationObserver)
    }

    /**
     * Unsubscribes the same observer instance registered in init, so the store no longer reaches
     * dispatch on a cleared view model.
     */
    override fun onCleared() {
        configuration.value.state.unsubscribe(configurationObserver)
    }

    /**
     * Used by createFactory to target any reader model, with the store fetched from TagScope
     * lazily.
     */
    private constructor(readerModel: ReaderModel) :
        this(readerModel, lazy { TagScope.instance.get(KeyTag(ConfigurationStore::class.java), null) })

    companion object {
        // The returned factory captures readerModel and registers an initializer only for
        // TerminalTippingSelectionViewModel.
        fun createFactory(readerModel: ReaderModel): ViewModelProvider.Factory {
            return InitializerViewModelFactoryBuilder().also {
                it.addInitializer(TerminalTippingSelectionViewModel::class) {
                    TerminalTippingSelectionViewModel(readerModel)
                }
            }.build()
        }
    }

    /**
     * Reports whether tipping is enabled for this reader when the first configuration arrives.
     */
    private fun publishTippingEvent(isEnabled: Boolean) {
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.TippingSelection(isEnabled, readerModel))
    }
}

/**
 * Tag for the state-transition lines written by dispatch.
 */
private val logger by lazy { Log.forTag("TerminalTippingSettingsViewModel") }
private val Log.Companion.terminalTippingSelection: Log
    get() = logger
