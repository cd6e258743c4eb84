/*
 * Tracks the state of loading the list of paired card readers as a state machine. Actions either
 * come in through dispatch, which posts them onto the events loop, or come from the two observers.
 * Each action is reduced against the current state by the reducer for that state type. Every
 * reduction goes through state.update, and state is handed mutate as its change callback. mutate
 * uses each (previous, current) pair to attach or detach the manager and connection observers, and
 * to ask the manager to forget a reader.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import app.cardreader.ReaderStatus
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReadersInfoLoader.Error
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReadersInfoLoader.State
import events.EventObserver

internal class ReadersInfoLoaderImpl(
    private val loop: EventsLoop,
    private val manager: ReadersManager,
    private val connectionManager: ReaderStatus?,
    initialState: ReadersInfoLoader.State = ReadersInfoLoader.State.Initial,
) : ReadersInfoLoader {

    // Manager updates are applied directly, connection updates go through the loop
    private val readersObserver = EventObserver<ReadersManager.ReaderManagerState> { state ->
        when (state) {
            is ReadersManager.ReaderManagerState.NoUserProfile -> applyAction(ReadersInfoLoader.Action.Update.NoUserConfig)
            is ReadersManager.ReaderManagerState.Initial,
            is ReadersManager.ReaderManagerState.Paused -> applyAction(ReadersInfoLoader.Action.Update.Loading)
            is ReadersManager.ReaderManagerState.Loading -> applyAction(ReadersInfoLoader.Action.Update.Loading)
            is ReadersManager.ReaderManagerState.Empty -> applyAction(ReadersInfoLoader.Action.Update.Empty)
            is ReadersManager.ReaderManagerState.HasReaders -> applyAction(ReadersInfoLoader.Action.Update.Readers(state.readerList))
        }
    }

    /**
     * Only two connection statuses are translated. This observer is attached only while isScanning
     * holds, so no status arrives in Initial or Failed.
     */
    private val connectionObserver = EventObserver<ReaderStatus.Status> { status ->
        when (status) {
            is ReaderStatus.Status.Available -> dispatch(ReadersInfoLoader.Action.Update.ReaderConnectionAvailable)
            is ReaderStatus.Status.BluetoothDisabled -> dispatch(ReadersInfoLoader.Action.Update.BluetoothDisabled)
        }
    }

    /**
     * Starts in Initial unless the caller passes another state. Because mutate is its change
     * callback, observer subscriptions follow state changes rather than being managed by each
     * reducer.
     */
    override val state: MutableState<ReadersInfoLoader.State> = MutableState(initialState, ::mutate)

    /**
     * The reduction runs later on the events loop, not in the caller's thread, so state is not yet
     * updated when this returns.
     */
    override fun dispatch(action: ReadersInfoLoader.Action) {
        loop.post { applyAction(action) }
    }

    /**
     * The next state is computed inside update from the current value, so it is never derived from
     * a stale copy. Reducers throw IllegalTransitionException for action/state pairs they forbid.
     */
    private fun applyAction(action: ReadersInfoLoader.Action) =
        state.update { currentState ->
            val nextState = reduce(currentState, action)
            Log.log.d("State: $currentState -> $nextState. Action: $action")
            nextState
        }

    /**
     * Decides whether connection status is observed. This is true in every state except Failed and
     * Initial, so Initial -> Loading attaches the connection observer and any state -> Failed
     * detaches it.
     */
    private fun isScanning(current: ReadersInfoLoader.State) = when (current) {
        is ReadersInfoLoader.State.Failed,
        is ReadersInfoLoader.State.Initial -> false
        is ReadersInfoLoader.State.Loading,
        is ReadersInfoLoader.State.BluetoothDisabled,
        is ReadersInfoLoader.State.Empty,
        is ReadersInfoLoader.State.Forgetting,
        is ReadersInfoLoader.State.Readers -> true
    }

    /**
     * Decides whether manager state is observed. It differs from isScanning only for
     * BluetoothDisabled, where connection status is still watched but manager updates are not.
     * ReaderConnectionAvailable then leads back to Loading, which is ready again.
     */
    private fun isReady(current: ReadersInfoLoader.State) = when (current) {
        is ReadersInfoLoader.State.Failed,
        is ReadersInfoLoader.State.BluetoothDisabled,
        is ReadersInfoLoader.State.Initial -> false
        is ReadersInfoLoader.State.Empty,
        is ReadersInfoLoader.State.Loading,
        is ReadersInfoLoader.State.Forgetting,
        is ReadersInfoLoader.State.Readers -> true
    }

    /**
     * Handles BluetoothDisabled. A Readers update keeps the state but stores the list. For Forget,
     * a null list gives null != false, which is true, so the state is kept. A list holding id "a"
     * with Forget("a") gives none = false, then false != false is false, so the state becomes
     * Forgetting.
     */
    private fun reduceFound(
        current: ReadersInfoLoader.State.BluetoothDisabled,
        action: ReadersInfoLoader.Action
    ): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> State.Failed(Error.Cancelled)
        is ReadersInfoLoader.Action.Update.ReaderConnectionAvailable -> State.Loading
        is ReadersInfoLoader.Action.Update.BluetoothDisabled -> current
        is ReadersInfoLoader.Action.Update.Readers -> State.BluetoothDisabled(action.readers)
        is ReadersInfoLoader.Action.Forget ->
            if (current.readers?.none { it.id == action.name } != false) current
            else State.Forgetting(action.name, current.readers)
        is ReadersInfoLoader.Action.Start,
        is ReadersInfoLoader.Action.Update.Empty,
        is ReadersInfoLoader.Action.Update.NoUserConfig,
        is ReadersInfoLoader.Action.Update.Loading -> throw IllegalTransitionException(current, action)
    }

    /**
     * Handles Empty. Forget is ignored because there is no list to match. BluetoothDisabled is
     * entered with no readers, and Start is rejected.
     */
    private fun reducePaused(
        current: ReadersInfoLoader.State.Empty,
        action: ReadersInfoLoader.Action
    ): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> State.Failed(Error.Cancelled)
        is ReadersInfoLoader.Action.Forget -> current
        is ReadersInfoLoader.Action.Update.Empty -> current
        is ReadersInfoLoader.Action.Update.NoUserConfig -> State.Failed(Error.NotAuthenticated)
        is ReadersInfoLoader.Action.Update.Loading -> State.Loading
        is ReadersInfoLoader.Action.Update.Readers -> State.Readers(action.readers)
        is ReadersInfoLoader.Action.Update.ReaderConnectionAvailable -> current
        is ReadersInfoLoader.Action.Update.BluetoothDisabled -> State.BluetoothDisabled()
        is ReadersInfoLoader.Action.Start -> throw IllegalTransitionException(current, action)
    }

    /**
     * Failed is terminal: every action, Start included, returns the same state. Readiness and
     * scanning stay false, so no observer is reattached.
     */
    private fun reduceFailed(
        current: ReadersInfoLoader.State.Failed,
        action: ReadersInfoLoader.Action
    ): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Start,
        is ReadersInfoLoader.Action.Stop,
        is ReadersInfoLoader.Action.Update.Empty,
        is ReadersInfoLoader.Action.Update.NoUserConfig,
        is ReadersInfoLoader.Action.Update.Loading,
        is ReadersInfoLoader.Action.Update.BluetoothDisabled,
        is ReadersInfoLoader.Action.Update.ReaderConnectionAvailable,
        is ReadersInfoLoader.Action.Update.Readers,
        is ReadersInfoLoader.Action.Forget -> current
    }

    /**
     * Handles Forgetting. Any manager update ends the forget, for example a new Readers list.
     * BluetoothDisabled keeps the readers carried by the Forgetting state. A second Forget or a
     * Start is rejected while one is pending.
     */
    private fun reduceSelected(
        current: ReadersInfoLoader.State.Forgetting,
        action: ReadersInfoLoader.Action
    ): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> State.Failed(Error.Cancelled)
        is ReadersInfoLoader.Action.Update.Empty -> State.Empty
        is ReadersInfoLoader.Action.Update.NoUserConfig -> State.Failed(Error.NotAuthenticated)
        is ReadersInfoLoader.Action.Update.Loading -> State.Loading
        is ReadersInfoLoader.Action.Update.Readers -> State.Readers(action.readers)
        is ReadersInfoLoader.Action.Update.ReaderConnectionAvailable -> current
        is ReadersInfoLoader.Action.Update.BluetoothDisabled -> State.BluetoothDisabled(current.readers)
        is ReadersInfoLoader.Action.Start,
        is ReadersInfoLoader.Action.Forget -> throw IllegalTransitionException(current, action)
    }

    /**
     * In Initial no observer is attached, so updates could only come through dispatch; they and
     * Forget are rejected. Start goes to Loading, which attaches both observers through mutate.
     */
    private fun reduceIdle(
        current: ReadersInfoLoader.State.Initial,
        action: ReadersInfoLoader.Action
    ): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Start -> State.Loading
        is ReadersInfoLoader.Action.Stop -> State.Failed(Error.Cancelled)
        is ReadersInfoLoader.Action.Update.Empty,
        is ReadersInfoLoader.Action.Update.NoUserConfig,
        is ReadersInfoLoader.Action.Update.Loading,
        is ReadersInfoLoader.Action.Update.Readers,
        is ReadersInfoLoader.Action.Update.BluetoothDisabled,
        is ReadersInfoLoader.Action.Update.ReaderConnectionAvailable,
        is ReadersInfoLoader.Action.Forget -> throw IllegalTransitionException(current, action)
    }

    /**
     * Handles Loading. A repeated Loading or ReaderConnectionAvailable keeps the same state.
     * BluetoothDisabled starts with no readers, since none have been reported yet.
     */
    private fun reduceSearching(
        current: ReadersInfoLoader.State.Loading,
        action: ReadersInfoLoader.Action
    ): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> State.Failed(Error.Cancelled)
        is ReadersInfoLoader.Action.Update.Empty -> State.Empty
        is ReadersInfoLoader.Action.Update.NoUserConfig -> State.Failed(Error.NotAuthenticated)
        is ReadersInfoLoader.Action.Update.Loading -> current
        is ReadersInfoLoader.Action.Update.Readers -> State.Readers(action.readers)
        is ReadersInfoLoader.Action.Update.ReaderConnectionAvailable -> current
        is ReadersInfoLoader.Action.Update.BluetoothDisabled -> State.BluetoothDisabled()
        is ReadersInfoLoader.Action.Start,
        is ReadersInfoLoader.Action.Forget -> throw IllegalTransitionException(current, action)
    }

    /**
     * Handles Readers. A new Readers update replaces the list, and BluetoothDisabled keeps the
     * current list so a later Forget can still match it.
     */
    private fun reduceDiscovered(
        current: ReadersInfoLoader.State.Readers,
        action: ReadersInfoLoader.Action
    ): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> State.Failed(Error.Cancelled)
        is ReadersInfoLoader.Action.Update.Empty -> State.Empty
        is ReadersInfoLoader.Action.Update.NoUserConfig -> State.Failed(Error.NotAuthenticated)
        is ReadersInfoLoader.Action.Update.Loading -> State.Loading
        is ReadersInfoLoader.Action.Update.Readers -> State.Readers(action.readers)
        is ReadersInfoLoader.Action.Update.ReaderConnectionAvailable -> current
        is ReadersInfoLoader.Action.Update.BluetoothDisabled -> State.BluetoothDisabled(current.readers)
        is ReadersInfoLoader.Action.Forget -> when {
            // A null list gives null != true, so the state is kept. Otherwise Forgetting is
            // entered only when some reader's id equals action.name.
            current.readers?.any { it.id == action.name } != true -> current
            else -> State.Forgetting(action.name, current.readers)
        }
        is ReadersInfoLoader.Action.Start -> throw IllegalTransitionException(current, action)
    }

    /**
     * Picks the reducer by the type of the current state. The when covers every State subtype, so
     * adding a state forces a new branch here.
     */
    private fun reduce(current: ReadersInfoLoader.State, action: ReadersInfoLoader.Action) =
        when (current) {
            is ReadersInfoLoader.State.Empty -> reducePaused(current, action)
            is ReadersInfoLoader.State.BluetoothDisabled -> reduceFound(current, action)
            is ReadersInfoLoader.State.Readers -> reduceDiscovered(current, action)
            is ReadersInfoLoader.State.Loading -> reduceSearching(current, action)
            is ReadersInfoLoader.State.Forgetting -> reduceSelected(current, action)
            is ReadersInfoLoader.State.Initial -> reduceIdle(current, action)
            is ReadersInfoLoader.State.Failed -> reduceFailed(current, action)
        }

    /**
     * Acts only on edges, when a predicate turns on or off, so an observer is added or removed
     * once per transition. For example, Loading -> BluetoothDisabled removes readersObserver,
     * while isScanning stays true and the connection observer stays attached.
     */
    internal fun mutate(previous: ReadersInfoLoader.State, current: ReadersInfoLoader.State) {
        // BluetoothDisabled -> Forgetting also lands here, because Forgetting is ready. The
        // manager's reply to the Forget sent below can therefore reach reduceSelected.
        if (!isReady(previous) && isReady(current)) {
            manager.state.addObserver(readersObserver, loop)
        }

        if (isReady(previous) && !isReady(current)) {
            manager.state.removeObserver(readersObserver)
        }

        // Without a connection manager, connection status is never observed, and those updates
        // arrive only through dispatch.
        if (connectionManager == null) {
            // NOP
        } else if (!isScanning(previous) && isScanning(current)) {
            connectionManager.state.addObserver(connectionObserver, loop)
        } else if (isScanning(previous) && !isScanning(current)) {
            connectionManager.state.removeObserver(connectionObserver)
        }

        // The manager is asked to forget only on a Readers or BluetoothDisabled -> Forgetting transition.
        if (previous !is ReadersInfoLoader.State.Readers && previous !is ReadersInfoLoader.State.BluetoothDisabled) {
            // NOP
        } else if (current !is ReadersInfoLoader.State.Forgetting) {
            // NOP
        } else {
            // The Forgetting state then holds until the manager reports a new state through
            // readersObserver.
            manager.dispatch(ReadersManager.ReaderManagerAction.Forget(current.name))
        }
    }

    /**
     * Extends AssertionError, an Error and not an Exception, so catch (e: Exception) does not
     * catch it. The message names both the action and the state.
     */
    class IllegalTransitionException(
        state: ReadersInfoLoader.State,
        action: ReadersInfoLoader.Action,
    ) : AssertionError("Invalid action $action in state $state")
}
