/*
 * Runs the card-reader list as a state machine: every action goes through dispatch, which posts it
 * onto eventsLoop so reductions run one at a time there, and reduce picks a per-state reducer that
 * returns the next ReaderManagerState. Side effects live in mutate, which is handed to
 * MutableState alongside the initial state and receives the old and new state. It diffs reader
 * lists to store, subscribe and announce added readers, unsubscribes and disconnects removed ones,
 * and forwards each new state to stateSink. Profile updates from readerSettings and per-reader
 * updates from each ReaderObserver come back in as actions.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderConnectionEvent
import app.terminal.ObjectTypeInfo
import app.terminal.TerminalPropertiesKt.supportedReaders as getSupportedReaders
import app.terminal.TerminalPropertiesKt.transactionConfigHash as getTransactionConfigHash
import app.terminal.TerminalPropertiesKt.userInfoHash as getUserInfoHash
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.storage.ReaderStorage
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.ReaderManagerAction
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.ReaderManagerState
import config.EventsLoopConfig
import events.EventObserver
import events.ReaderSettings
import app.cardreader.ReaderStateSource as ReaderConfig
import options.ReaderOptions
import pairing.PairingManager

/**
 * readerInitializer is used only for readers restored from storage; a Save action brings its own
 * readerConfig instead, and readerFactory wraps either one in the ReaderObserver kept in the
 * state's map.
 */
internal class ReadersManagerImpl(
    private val listeners: List<ReaderCallback2>,

    override val transactionsManager: TransactionsManager,
    private val stateSink: AvailableReadersHolder,
    override val accessibilityManager: PaymentsAccessibilityManager,
    private val readersStorage: ReaderStorage,
    private val readerInitializer: (String, CardReaderInfo) -> ReaderConfig,
    private val readerFactory: (String, CardReaderInfo, ReaderConfig) -> ReaderObserver,
    coordinatorFactory: (ReadersManagerImpl) -> PairingManager,
    readerSettings: ReaderSettings<ObjectTypeInfo?>,
    private val eventsLoop: EventsLoop,
    override val readerOptions: ReaderOptions
) : ReadersManager {

    /**
     * Starts in Initial; mutate is passed as the second argument, so transition side effects are
     * tied to this state holder rather than to the reducers, which stay free of side effects apart
     * from building observers.
     */
    override val state: MutableState<ReaderManagerState> =
        MutableState.create(ReaderManagerState.Initial, ::mutate)

    /**
     * The factory is called while this constructor is still running, so every property declared
     * below this line is still uninitialized when it receives this.
     */
    override val coordinator: PairingManager = coordinatorFactory(this)

    /**
     * The "payment-session" loop is started only on first access, so a manager that never touches
     * payments never starts it.
     */
    override val paymentsEventsLoop: EventsLoop by lazy { EventsLoop.startLoop("payment-session") }

    override val eventsLoopConfig: EventsLoopConfig = object : EventsLoopConfig {}

    /**
     * Two profiles count as the same when both their user info hash and transaction config hash
     * match, so other profile fields can change without forcing a reload.
     */
    private fun isSameReader(a: ObjectTypeInfo, b: ObjectTypeInfo) =
        getUserInfoHash(a) == getUserInfoHash(b)
                && getTransactionConfigHash(a) == getTransactionConfigHash(b)

    /**
     * Each event is cast to CardReaderState, so any other non-null payload throws here instead of
     * reaching the reducer.
     */
    private val readerStateObserver = object : EventObserver<Any?> {
        override fun onNext(o: Any?) {
            val readerState = o as CardReaderState
            dispatch(ReaderManagerAction.ReaderStateChanged(readerState))
        }
    }

    /**
     * A null payload is kept and becomes ProfileStateChanged(null), which the reducers read as the
     * profile being gone.
     */
    private val deviceObserver = object : EventObserver<Any?> {
        override fun onNext(o: Any?) {
            val profile = o as ObjectTypeInfo?
            dispatch(ReaderManagerAction.ProfileStateChanged(profile))
        }
    }

    /**
     * This block runs after both observer properties above are initialized; moving the
     * subscription above them would hand a null observer to readerSettings.
     */
    init {
        readerSettings.subscribe(deviceObserver, eventsLoop)
    }

    /**
     * Diffs two reader snapshots by id. Readers only in the old list are reported through onError,
     * unsubscribed and sent Connect2; readers only in the new list are written to storage,
     * subscribed and reported through onConnected. Readers present in both get no side effect. For
     * example, old [A, B] and new [B, C] tears down A and sets up C.
     */
    private fun mutateReaders(
        oldReaderList: List<CardReaderState>,
        newReaderList: List<CardReaderState>,
        oldReadersMap: Map<String, ReaderObserver>,
        newReadersMap: Map<String, ReaderObserver>
    ) {
        // Every removed id must have an observer in oldReadersMap, otherwise the AssertionError
        // below fires; the reducers keep list and map in step to hold this.
        oldReaderList
            .asSequence()
            .filterNot { oldReader ->
                newReaderList.any { newReader -> newReader.id == oldReader.id }
            }.onEach { reader ->
                readersStorage.contains(reader.id)
            }.forEach { reader ->
                listeners.forEach { callback ->
                    callback.onError(reader.id)
                }
                (oldReadersMap[reader.id] ?: throw AssertionError()).also { observer ->
                    observer.state.unsubscribe(readerStateObserver)
                    // The observer is unsubscribed before Connect2 is sent, so any state it emits
                    // in response no longer comes back as ReaderStateChanged.
                    observer.dispatch(ReaderObserver.ReaderObserverAction.Connect2)
                }
            }

        newReaderList
            .asSequence()
            .filterNot { oldReader ->
                oldReaderList.any { newReader -> newReader.id == oldReader.id }
            }.forEach { reader ->
                readersStorage.update(reader.id, reader.info)
                // Storage is updated even when the id has no observer in the map; in that case no
                // subscription or onConnected callback happens.
                newReadersMap[reader.id]?.also { observer ->
                    observer.state.subscribe(readerStateObserver, eventsLoop)
                    listeners.forEach { callback ->
                        callback.onConnected(reader.id, reader.info.model, observer.reader)
                    }
                }
            }
    }

    /**
     * Posting keeps every read-reduce-write on eventsLoop, and actions dispatched from inside
     * mutate are queued behind the current one rather than nested in it.
     */
    override fun dispatch(action: ReaderManagerAction) {
        eventsLoop.post {
            state.update { currentState ->
                reduce(currentState, action)
                    .also { newState ->
                        Log.log.d(
                            "State: $currentState -> $newState Action: $action"
                        )
                    }
            }
        }
    }

    /**
     * Runs the side effects for a transition, chosen by the new state first and then by the old
     * one, and always ends by pushing the new state to stateSink unless an assertion throws first.
     */
    internal fun mutate(old: ReaderManagerState, new: ReaderManagerState) {
        when {
            new is ReaderManagerState.Loading -> {
                // The Loading reducer returns the same state when the profile matches, so Loading
                // to Loading with an equal profile means that rule was bypassed.
                if (old is ReaderManagerState.Loading && isSameReader(new.profile, old.profile)) {
                    throw AssertionError("Transition should never happen")
                }
                if (old is ReaderManagerState.HasReaders) {
                    // Leaving HasReaders for Loading tears down every current reader, since
                    // RestoreReaders will rebuild the list for the new profile.
                    stopReaders(old.readerList, old.readers)
                }
                // The restore is queued, not run inline; if another profile arrives first, the
                // Loading reducer ignores this RestoreReaders because its profile no longer
                // matches.
                dispatch(
                    ReaderManagerAction.RestoreReaders(
                        readersStorage.getReaders(),
                        new.profile
                    )
                )
            }
            new is ReaderManagerState.HasReaders -> {
                when (old) {
                    is ReaderManagerState.HasReaders -> mutateReaders(old.readerList, new.readerList, old.readers, new.readers)
                    is ReaderManagerState.Empty -> mutateReaders(emptyList(), new.readerList, emptyMap(), new.readers)
                    is ReaderManagerState.Loading -> mutateReaders(emptyList(), new.readerList, emptyMap(), new.readers)
                    else -> {}
                }
            }
            new is ReaderManagerState.Empty -> {
                if (old is ReaderManagerState.HasReaders) {
                    mutateReaders(old.readerList, emptyList(), old.readers, emptyMap())
                }
            }
            // Entering these states drops all readers; Empty to these states needs no work because
            // there is nothing to stop.
            new is ReaderManagerState.Initial
                    || new is ReaderManagerState.NoUserProfile
                    || new is ReaderManagerState.Paused -> {
                if (old is ReaderManagerState.HasReaders) {
                    stopReaders(old.readerList, old.readers)
                }
            }
        }
        stateSink.updateState(new)
    }

    /**
     * Tears down every listed reader the same way mutateReaders does for removals, but without a
     * diff and without touching storage; a listed id with no observer throws AssertionError.
     */
    private fun stopReaders(
        readerList: List<CardReaderState>,
        readers: Map<String, ReaderObserver>
    ) {
        readerList
            .asSequence()
            .map { it.id }
            .map { id -> id to (readers[id] ?: throw AssertionError()) }
            .forEach { reader ->
                listeners.forEach { callback ->
                    callback.onError(reader.first)
                }
                reader.second.state.unsubscribe(readerStateObserver)
                reader.second.dispatch(ReaderObserver.ReaderObserverAction.Connect2)
            }
    }


    /**
     * In Initial a non-null profile moves to Paused and Start moves to NoUserProfile; a null
     * profile and all other actions leave the state as it is.
     */
    private fun reduceInitial(
        state: ReaderManagerState.Initial,
        action: ReaderManagerAction
    ): ReaderManagerState {
        return when (action) {
            is ReaderManagerAction.ProfileStateChanged -> {
                action.profile?.let {
                    ReaderManagerState.Paused(it)
                } ?: state
            }
            is ReaderManagerAction.Start -> ReaderManagerState.NoUserProfile
            else -> state
        }
    }

    /**
     * Handles NoUserProfile: Stop goes back to Initial and a non-null profile starts Loading right
     * away, because Start has already been received.
     */
    private fun reduceStopped(
        state: ReaderManagerState.NoUserProfile,
        action: ReaderManagerAction
    ): ReaderManagerState {
        return when (action) {
            is ReaderManagerAction.Stop -> ReaderManagerState.Initial
            is ReaderManagerAction.ProfileStateChanged -> {
                action.profile?.let {
                    ReaderManagerState.Loading(it)
                } ?: state
            }

            else -> state
        }
    }

    /**
     * Handles Paused: Start loads the held profile, a new profile replaces it while staying
     * paused, and a null profile falls back to Initial.
     */
    private fun reduceConnecting(
        state: ReaderManagerState.Paused,
        action: ReaderManagerAction
    ): ReaderManagerState {
        return when (action) {
            is ReaderManagerAction.Start -> ReaderManagerState.Loading(state.profile)
            is ReaderManagerAction.ProfileStateChanged -> {
                action.profile?.let {
                    ReaderManagerState.Paused(it)
                } ?: ReaderManagerState.Initial
            }
            else -> state
        }
    }

    /**
     * Handles Loading. Unlike the other reducers, actions not listed here, including Start and
     * ReaderStateChanged, throw IllegalTransitionException.
     */
    private fun reduceFailed(
        state: ReaderManagerState.Loading,
        action: ReaderManagerAction,
    ): ReaderManagerState {
        return when (action) {
            is ReaderManagerAction.RestoreReaders -> {
                // A restore that was queued for an earlier profile is dropped, and the state keeps
                // waiting for the restore that matches.
                if (!isSameReader(action.profile, state.profile)) {
                    state
                } else {
                    val available = getSupportedReaders(state.profile)
                    // A stored reader is kept when its model matches any supported mask. For
                    // example, 3 stored readers with 1 unsupported model give HasReaders with 2
                    // entries, each with a fresh observer over the source readerInitializer
                    // builds.
                    val readers =
                        action.readers.filter { available.any { mask -> it.second.model.hasIdentifier(mask) } }
                            .map {
                                // Restored readers always start as Disconnected with the default
                                // PIN bypass event, whatever their state was before.
                                CardReaderState.Disconnected(
                                    it.first,
                                    it.second,
                                    event = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE
                                )
                            }
                    if (readers.isEmpty()) {
                        ReaderManagerState.Empty(state.profile)
                    } else ReaderManagerState.HasReaders(
                        state.profile,
                        readers,
                        readers.associate {
                            it.id to readerFactory(
                                it.id, it.info, readerInitializer(
                                    it.id, it.info
                                )
                            )
                        }
                    )
                }
            }
            is ReaderManagerAction.ProfileStateChanged -> {
                // Returning the same state for an equal profile avoids a Loading to Loading
                // transition, which mutate treats as an assertion failure.
                action.profile?.let {
                    if (!isSameReader(it, state.profile)) {
                        ReaderManagerState.Loading(it)
                    } else state
                } ?: ReaderManagerState.NoUserProfile
            }
            is ReaderManagerAction.Stop -> ReaderManagerState.Paused(state.profile)
            else -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * Replaces the entry with the same id by appending the new one at the end, so order changes:
     * [A, B, C] with an update for B gives [A, C, B']. A pending Disconnected with non-empty
     * capabilities is removed instead of appended.
     */
    private fun updateStates(
        readerList: List<CardReaderState>,
        newState: CardReaderState
    ): List<CardReaderState> {
        return readerList
            .asSequence()
            .filterNot { current ->
                current.id == newState.id
            }.let { sequence ->
                if (newState is CardReaderState.Disconnected
                    && newState.isPending
                    && newState.info.capabilities.isNotEmpty()
                ) sequence.toList()
                else sequence.plus(newState).toList()
            }
    }

    /**
     * Handles HasReaders. Each branch keeps readerList and the readers map holding the same ids,
     * which mutateReaders and stopReaders depend on.
     */
    private fun reduceActive(
        state: ReaderManagerState.HasReaders,
        action: ReaderManagerAction
    ): ReaderManagerState {
        return when (action) {
            is ReaderManagerAction.Start -> state
            is ReaderManagerAction.Stop -> ReaderManagerState.Paused(state.profile)
            is ReaderManagerAction.Forget -> {
                // Forget applies only to a known reader with non-empty capabilities; an unknown id
                // or empty capabilities leaves the state unchanged.
                val disconnectedReaderId = state
                    .readerList.find { it.id == action.deviceId }
                    ?.takeIf { it.info.capabilities.isNotEmpty() }
                    ?.id

                if (disconnectedReaderId != null) {
                    val readers = state.readers.filterKeys { it != action.deviceId }
                    val readersList = state.readerList.filter { it.id != action.deviceId }
                    // Removing the last reader moves to Empty rather than to a HasReaders with
                    // nothing in it.
                    if (readers.isEmpty()) {
                        ReaderManagerState.Empty(state.profile)
                    } else {
                        ReaderManagerState.HasReaders(
                            state.profile,
                            readersList,
                            readers
                        )
                    }
                } else state
            }
            is ReaderManagerAction.Save -> {
                // Saving an id that already has an observer is a no-op, so repeated saves never
                // build a second observer for one reader.
                if (state.readers.containsKey(action.deviceId)) {
                    state
                } else {
                    val reader = CardReaderState.Disconnected(
                        address = action.deviceId,
                        info = action.userConfig,
                        event = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE
                    )
                    // The observer is built from the config carried by the action, not from
                    // readerInitializer.
                    val observer = readerFactory(
                        reader.id,
                        reader.info,
                        action.readerConfig
                    )
                    ReaderManagerState.HasReaders(
                        state.profile,
                        state.readerList + reader,
                        state.readers + (action.deviceId to observer)
                    )
                }
            }
            is ReaderManagerAction.ProfileStateChanged -> {
                action.profile?.let {
                    // Here the profile is compared by uuid, not by isSameReader. For a matching
                    // uuid the new profile object is kept along with the current readers, without
                    // a reload.
                    if (it.uuid != state.profile.uuid) {
                        ReaderManagerState.Loading(it)
                    } else
                        ReaderManagerState.HasReaders(
                            it,
                            state.readerList,
                            state.readers
                        )
                } ?: ReaderManagerState.NoUserProfile
            }
            is ReaderManagerAction.ReaderStateChanged -> {
                val newState = action.readerState
                val states = updateStates(state.readerList, newState)
                val readers: Map<String, ReaderObserver>
                val readersList: List<CardReaderState>
                // This is the same pending-disconnect test updateStates uses; in that case the
                // reader leaves both the map and the list, and mutate then tears down its
                // observer.
                if (newState is CardReaderState.Disconnected
                    && newState.isPending
                    && newState.info.capabilities.isNotEmpty()
                ) {
                    readers = state.readers.filterKeys { it != newState.id }
                    readersList = state.readerList.filter { it.id != newState.id }
                } else {
                    readers = state.readers
                    readersList = states
                }

                // Only the map decides between Empty and HasReaders, and after removal the map and
                // list hold the same ids.
                if (readers.isEmpty()) {
                    ReaderManagerState.Empty(state.profile)
                } else {
                    ReaderManagerState.HasReaders(
                        state.profile,
                        readersList,
                        readers

                    )
                }
            }
            else -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * Handles Empty. A new profile keeps Empty and triggers no restore, and ReaderStateChanged is
     * ignored so a reader update that arrives after the last reader was removed does not throw.
     */
    private fun reduceEmpty(
        state: ReaderManagerState.Empty,
        action: ReaderManagerAction,
    ): ReaderManagerState {
        return when (action) {
            is ReaderManagerAction.Start -> state
            is ReaderManagerAction.Stop -> ReaderManagerState.Paused(state.profile)
            is ReaderManagerAction.ProfileStateChanged -> {
                action.profile?.let {
                    ReaderManagerState.Empty(it)
                } ?: ReaderManagerState.NoUserProfile
            }
            is ReaderManagerAction.Save -> {
                // The first saved reader starts Disconnected; mutate then sees Empty to HasReaders
                // and stores, subscribes and announces it.
                val reader = CardReaderState.Disconnected(
                    address = action.deviceId,
                    info = action.userConfig,
                    event = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE
                )
                ReaderManagerState.HasReaders(
                    state.profile,
                    listOf(reader),
                    mapOf(
                        action.deviceId to readerFactory(
                            reader.id,
                            reader.info,
                            action.readerConfig
                        )
                    )
                )
            }
            is ReaderManagerAction.ReaderStateChanged -> state
            else -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * Chooses the reducer by the current state alone; every reducer receives the action as is and
     * decides whether to ignore it, move on or throw.
     */
    internal fun reduce(
        state: ReaderManagerState,
        action: ReaderManagerAction
    ): ReaderManagerState {
        return when (state) {
            is ReaderManagerState.Initial -> reduceInitial(state, action)
            is ReaderManagerState.Paused -> reduceConnecting(state, action)
            is ReaderManagerState.NoUserProfile -> reduceStopped(state, action)
            is ReaderManagerState.Loading -> reduceFailed(state, action)
            is ReaderManagerState.Empty -> reduceEmpty(state, action)
            is ReaderManagerState.HasReaders -> reduceActive(state, action)
        }
    }
}
