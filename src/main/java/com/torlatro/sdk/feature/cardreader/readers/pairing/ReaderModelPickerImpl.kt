/*
 * Runs the reader model picker as a state machine on the events loop. Dispatched actions are
 * posted to the loop, and applyAction computes the next state with transition and logs the change.
 * The mutate callback reacts to each state change: it observes the store while in Loading or
 * SelectModel, and runs the scanners of the offered models only while in SelectModel. Store values
 * become ScanResult actions through modelFilter, and Discovering states from the scanners become
 * Detected actions that refresh the device lists. Done and Failed ignore every action, and an
 * action that is not valid in the current state throws IllegalTransitionException.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import app.terminal.ObjectTypeInfo
import app.terminal.TerminalPropertiesKt.supportedReaders
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver
import events.ReaderSettings
import models.ReaderModelOption

class ReaderModelPickerImpl(
    private val modelFilter: (Set<String>) -> List<ReaderModel>,
    private val store: ReaderSettings<ObjectTypeInfo?>,
    private val loop: EventsLoop,
    private val scanners: List<ReaderPairing>,
    initial: ReaderModelPicker.State = ReaderModelPicker.State.Initial,
) : ReaderModelPicker {

    /**
     * Remembers exactly which scanners were started on entering SelectModel, so leaving it stops
     * only those.
     */
    private val startedScanners = mutableListOf<ReaderPairing>()

    private val scanObserver = object : EventObserver<ObjectTypeInfo?> {
        override fun onNext(value: ObjectTypeInfo?) {
            when (value) {
                is ObjectTypeInfo -> {
                    // A non-empty result becomes AvailableModels and an empty one becomes
                    // NoAvailableModels, so AvailableModels never carries an empty list. A null
                    // value means there is no user configuration.
                    val models = modelFilter(supportedReaders(value))
                    if (models.isNotEmpty())
                        applyAction(ReaderModelPicker.Action.ScanResult.AvailableModels(models))
                    else
                        applyAction(ReaderModelPicker.Action.ScanResult.NoAvailableModels)
                }

                else -> applyAction(ReaderModelPicker.Action.ScanResult.NoUserConfig)
            }
        }
    }

    /**
     * Only Discovering states are forwarded, as Detected with the model and its devices. Any other
     * discovery state is ignored.
     */
    private val pairingObserver = object : EventObserver<ReaderPairing.DiscoveryState> {
        override fun onNext(value: ReaderPairing.DiscoveryState) {
            when (value) {
                is ReaderPairing.DiscoveryState.Discovering -> applyAction(
                    ReaderModelPicker.Action.ScanResult.Detected(
                        value.model,
                        value.devices,
                    ),
                )
                else -> {
                    /* skip */
                }
            }
        }
    }

    override val state =
        MutableState.create(initial, this::mutate)

    /**
     * Posting to the loop puts outside calls on the same loop that the observers are registered
     * with, and those observers call applyAction directly.
     */
    override fun dispatch(action: ReaderModelPicker.Action) {
        loop.post { applyAction(action) }
    }

    private fun applyAction(action: ReaderModelPicker.Action) {
        state.update { state ->
            transition(state, action).also { newState ->
                Log.getLog().debug("State: $state -> $newState. Action: $action")
            }
        }
    }

    /**
     * Loading and SelectModel are the states that need store updates.
     */
    private fun isActive(state: ReaderModelPicker.State) = when (state) {
        is ReaderModelPicker.State.Initial -> false
        is ReaderModelPicker.State.Loading -> true
        is ReaderModelPicker.State.SelectModel -> true
        is ReaderModelPicker.State.Done -> false
        is ReaderModelPicker.State.Failed -> false
    }

    private fun mutate(
        old: ReaderModelPicker.State,
        new: ReaderModelPicker.State,
    ) {
        // Subscription changes only when crossing between inactive and active states. For example,
        // Initial to Loading subscribes, Loading to SelectModel changes nothing, and SelectModel
        // to Done unsubscribes.
        if (!isActive(old) && isActive(new)) {
            store.addObserver(scanObserver, loop)
        }
        if (isActive(old) && !isActive(new)) {
            store.removeObserver(scanObserver)
        }

        // Scanners start only on entry. An AvailableModels refresh inside SelectModel that adds a
        // model does not start that model's scanner. If MirivoV2 and another model are offered,
        // only the MirivoV2 scanner starts.
        if (old !is ReaderModelPicker.State.SelectModel && new is ReaderModelPicker.State.SelectModel) {
            scanners.filter { scanner ->
                new.models.any { it.model == scanner.model }
            }.forEach { scanner ->
                startedScanners.add(scanner)
                scanner.state.addObserver(pairingObserver, loop)
                scanner.start()
            }
        }

        // Every scanner started on entry is stopped at exit.
        if (old is ReaderModelPicker.State.SelectModel && new !is ReaderModelPicker.State.SelectModel) {
            startedScanners.forEach { scanner ->
                scanner.state.removeObserver(pairingObserver)
                scanner.stop()
            }
            // Clearing the list keeps a later entry from stopping scanners twice.
            startedScanners.clear()
        }
    }

    /**
     * A Stop before Start ends as Cancelled, without observing the store.
     */
    private fun onInitial(
        state: ReaderModelPicker.State.Initial,
        action: ReaderModelPicker.Action,
    ) = when (action) {
        is ReaderModelPicker.Action.Start -> ReaderModelPicker.State.Loading
        is ReaderModelPicker.Action.Stop -> ReaderModelPicker.State.Failed(ReaderModelPicker.Error.Cancelled)
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * Exactly one available model is auto-selected as Done with autoSelected true, skipping
     * SelectModel, so no scanner starts. Two or more models open SelectModel with empty device
     * lists.
     */
    private fun onLoading(
        state: ReaderModelPicker.State.Loading,
        action: ReaderModelPicker.Action,
    ) = when (action) {
        is ReaderModelPicker.Action.Stop -> ReaderModelPicker.State.Failed(ReaderModelPicker.Error.Cancelled)
        is ReaderModelPicker.Action.ScanResult.NoUserConfig -> ReaderModelPicker.State.Failed(ReaderModelPicker.Error.NotAuthenticated)
        is ReaderModelPicker.Action.ScanResult.NoAvailableModels -> ReaderModelPicker.State.Failed(ReaderModelPicker.Error.NoAvailableModel)
        is ReaderModelPicker.Action.ScanResult.AvailableModels -> if (action.models.size == 1) ReaderModelPicker.State.Done(
            action.models.first(),
            true,
        ) else ReaderModelPicker.State.SelectModel(action.models.withEmptyConfigs())
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * Select is not checked against the offered models. A refreshed AvailableModels list keeps the
     * devices already found through mergeConfigs.
     */
    private fun onSelectModel(
        state: ReaderModelPicker.State.SelectModel,
        action: ReaderModelPicker.Action,
    ) = when (action) {
        is ReaderModelPicker.Action.Stop -> ReaderModelPicker.State.Failed(ReaderModelPicker.Error.Cancelled)
        is ReaderModelPicker.Action.Select -> ReaderModelPicker.State.Done(
            action.model,
            false,
        )
        is ReaderModelPicker.Action.ScanResult.AvailableModels -> ReaderModelPicker.State.SelectModel(
            action.models.mergeConfigs(state.models),
        )
        is ReaderModelPicker.Action.ScanResult.NoUserConfig -> ReaderModelPicker.State.Failed(ReaderModelPicker.Error.NotAuthenticated)
        is ReaderModelPicker.Action.ScanResult.NoAvailableModels -> ReaderModelPicker.State.Failed(ReaderModelPicker.Error.NoAvailableModel)
        is ReaderModelPicker.Action.ScanResult.Detected -> ReaderModelPicker.State.SelectModel(
            state.models.withModelConfigs(action.model, action.models),
        )
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * Done is terminal, and every action leaves it unchanged.
     */
    private fun onDone(
        state: ReaderModelPicker.State.Done,
        action: ReaderModelPicker.Action,
    ) = state

    /**
     * Failed is terminal in the same way.
     */
    private fun onFailed(
        state: ReaderModelPicker.State.Failed,
        action: ReaderModelPicker.Action,
    ) = state

    private fun transition(
        state: ReaderModelPicker.State,
        action: ReaderModelPicker.Action,
    ): ReaderModelPicker.State = when (state) {
        is ReaderModelPicker.State.Initial -> onInitial(state, action)
        is ReaderModelPicker.State.Loading -> onLoading(state, action)
        is ReaderModelPicker.State.SelectModel -> onSelectModel(state, action)
        is ReaderModelPicker.State.Done -> onDone(state, action)
        is ReaderModelPicker.State.Failed -> onFailed(state, action)
    }

    /**
     * Each model starts with no detected devices.
     */
    private fun List<ReaderModel>.withEmptyConfigs() = map {
        ReaderModelOption(it, emptyList<Any>())
    }

    /**
     * Replaces the device list of the matching option only. For example, Detected(MirivoV3, [d1])
     * on [V2:[], V3:[]] gives [V2:[], V3:[d1]].
     */
    private fun List<ReaderModelOption>.withModelConfigs(
        model: ReaderModel,
        configt: List<*>,
    ) = map {
        if (it.model == model) ReaderModelOption(it.model, configt) else it
    }

    /**
     * The result follows the new list's order. Models still offered keep their devices, new models
     * get an empty list, and dropped models disappear.
     */
    private fun List<ReaderModel>.mergeConfigs(models: List<ReaderModelOption>) = map { model ->
        ReaderModelOption(model, models.firstOrNull { it.model == model }?.devices.orEmpty())
    }

    /**
     * Being an AssertionError, it is not caught by a catch of Exception.
     */
    class IllegalTransitionException(state: ReaderModelPicker.State, action: ReaderModelPicker.Action) :
        AssertionError("Invalid action $action in state $state")
}
