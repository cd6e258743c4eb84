/*
 * Pairs one Bluetooth card reader by passing each Action through a reducer and running the side
 * effects of every state change in a separate callback. Start and stop events are posted onto the
 * events loop. The bond result arrives from a worker thread, and reader state events arrive
 * through an observer that is delivered on the events loop. Each of these becomes an Action that
 * reduce turns into the next State. The MutableState callback then calls mutate with the old and
 * new states, which starts bonding, drives the reader, saves the result, detaches the observer and
 * publishes a simpler BonderState.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.bluetooth.BondResult
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.manager.readersLoop
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder.BonderEvent
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder.BonderState
import events.EventObserver
import app.scanner.RemoteDevice
import app.cardreader.states.ConnectingState
import app.cardreader.states.ReadyState
import java.util.concurrent.TimeUnit

/**
 * State machine that pairs a Mirivo reader: Initial, Bonding, Connecting, FetchingInfo, then Done
 * or Failed. Done and Failed are final and absorb every later action.
 */
internal class ReaderBonderV1(
    private val bluetooth: BluetoothManager2,
    private val readersManager: ReadersManager,
    private val eventsLoop: EventsLoop,
    initial: State,
    private val threads: MonitoredThreads
) : ReaderBonder {

    /**
     * Uses the readers events loop and MonitoredThreads, and starts in Initial with the device and
     * pairing code.
     */
    constructor(
        bluetooth: BluetoothManager2,
        device: RemoteDevice,
        pairingCode: String,
        manager: ReadersManager,
    ) : this(
        bluetooth,
        manager, EventsLoop.readersLoop, State.Initial(device, pairingCode),
        MonitoredThreads
    )

    /**
     * Starts as IdleState, and within this class only mutate writes it, after each internal
     * transition.
     */
    override val state: MutableState<BonderState> = MutableState.create(BonderState.IdleState)

    /**
     * Turns reader state events into actions; the when has no else, so any other event type is
     * ignored. It is attached only while the state holds a reader.
     */
    private val readerObserver = object : EventObserver<ReaderEvent> {
        override fun onNext(event: ReaderEvent) {
            when (event) {
                is CalnoRa.CalnoRaState.StateCompleteRequest -> applyAction(Action.Connected)
                is CalnoRa.CalnoRaState.DoneState -> applyAction(Action.ReaderInfo(event.readerInfo))
                is CalnoRa.CalnoRaState.DisconnectedState,
                is CalnoRa.CalnoRaState.ConnectionErrorState -> applyAction(Action.ConnectionFailed)
            }
        }
    }

    /**
     * Thrown by the transition functions when the current state has no transition for the action,
     * for example Connected arriving while still Bonding.
     */
    class UnexpectedActionForState(current: State, action: Action) :
        AssertionError("Action $action is not supported in state $current")

    /**
     * The toString overrides print only the address or the error, so the pairing code never
     * reaches the transition log.
     */
    sealed class State {
        class Initial(val device: RemoteDevice, val pairingCode: String) : State() {
            override fun toString() = "Initial(${device.address})"
        }

        class Bonding(val device: RemoteDevice, val pairingCode: String) : State() {
            override fun toString() = "Bonding(${device.address})"
        }

        /**
         * Holds the CalnoRaV1 created once bonding has succeeded; HasReader marks the states
         * during which readerObserver is registered on it.
         */
        class Connecting(
            val address: String,
            override val reader: CalnoRa
        ) : State(), HasReader {
            override fun toString() = "Connecting($address)"
        }

        class FetchingInfo(
            val address: String,
            override val reader: CalnoRa
        ) : State(), HasReader {
            override fun toString() = "FetchingInfo($address)"
        }

        /**
         * The reader itself is stored as info, since transitionFromFetchingInfo passes the CalnoRa
         * as the ReaderStateSource.
         */
        class Done(
            val address: String,
            val info: ReaderStateSource,
            val result: CardReaderInfo
        ) : State() {
            override fun toString() = "Done($address)"
        }

        class Failed(val error: ReaderBonder.Error) : State() {
            override fun toString() = "Failed($error)"
        }
    }

    /**
     * Inputs to reduce: wrapped external events, the bond outcome and translated reader events.
     */
    sealed class Action {
        class ReaderAction(val action: BonderEvent) : Action() {
            override fun toString() = "ReaderAction[$action]"
        }

        class BondingResult(val result: BondResult) : Action() {
            override fun toString() = "BondingResult[$result]"
        }

        object Connected : Action() {
            override fun toString() = "Connected"
        }

        object ConnectionFailed : Action() {
            override fun toString() = "ConnectionFailed"
        }

        class ReaderInfo(val info: CardReaderInfo) : Action() {
            override fun toString() = "ReaderInfo[${info.name}]"
        }
    }

    interface HasReader {
        val reader: CalnoRa
    }

    /**
     * Registers mutate as the change callback, so reduce stays free of side effects and every
     * effect runs in mutate with the old and new states.
     */
    private val internalState: MutableState<State> = MutableState.withCallback(initial, ::mutate)

    /**
     * Posting means start and stop events are reduced on the events loop thread, not on the
     * caller's thread.
     */
    override fun onEvent(event: BonderEvent) {
        postAction(Action.ReaderAction(event))
    }

    /**
     * Computes the next state inside update and logs the old state, the new state and the action.
     */
    private fun applyAction(action: Action) = internalState.update {
        val next = reduce(it, action)
        Log.MirivoV1Bonder.d("State: $it -> $next. Action: $action")
        next
    }

    private fun postAction(action: Action) {
        eventsLoop.post { applyAction(action) }
    }

    /**
     * Runs on its own thread, blocks for up to 15 seconds on the bond, then applies the result
     * directly rather than posting it.
     */
    private fun bond(device: RemoteDevice) {
        val result = bluetooth.bond(device, 15, TimeUnit.SECONDS)
        applyAction(Action.BondingResult(result))
    }

    /**
     * Only Start and Stop are accepted here; Start leads to Bonding, whose entry in mutate
     * launches the bond thread.
     */
    private fun transitionFromInitial(state: State.Initial, action: Action) = when (action) {
        is Action.ReaderAction -> when (action.action) {
            is BonderEvent.StartEvent -> State.Bonding(state.device, state.pairingCode)
            is BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(state, action)
        }
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * A Stop moves to Failed while the bond thread keeps running, and its later BondingResult is
     * then absorbed by Failed.
     */
    private fun transitionFromBonding(state: State.Bonding, action: Action) = when (action) {
        is Action.ReaderAction -> when (action.action) {
            is BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(state, action)
        }
        is Action.BondingResult -> when (action.result) {
            // Only Failed aborts. Any other bond result goes on to connect a new CalnoRaV1
            // with the same pairing code.
            BondResult.Failed -> State.Failed(ReaderBonder.Error.Failed)
            else -> State.Connecting(
                state.device.address,
                CalnoRaV1(state.device, state.pairingCode)
            )
        }
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Connected comes from StateCompleteRequest and keeps the same reader; a disconnect or a
     * connection error ends in TransportError.
     */
    private fun transitionFromConnecting(state: State.Connecting, action: Action) = when (action) {
        is Action.ReaderAction -> when (action.action) {
            is BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(state, action)
        }
        is Action.Connected -> State.FetchingInfo(state.address, state.reader)
        is Action.ConnectionFailed -> State.Failed(ReaderBonder.Error.TransportError)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Returns the same instance for every action, so late bond results or reader events never
     * throw once pairing is over.
     */
    private fun transitionFromDone(state: State.Done, action: Action): State = state

    private fun transitionFromFailed(state: State.Failed, action: Action): State = state

    /**
     * A DoneState event ends pairing; a second Connected arriving here throws
     * UnexpectedActionForState.
     */
    private fun transitionFromFetchingInfo(
        state: State.FetchingInfo,
        action: Action
    ) = when (action) {
        is Action.ReaderAction -> when (action.action) {
            is BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(state, action)
        }
        is Action.ReaderInfo -> State.Done(state.address, state.reader, action.info)
        is Action.ConnectionFailed -> State.Failed(ReaderBonder.Error.TransportError)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Dispatches on the current state; any exception thrown by a transition function propagates
     * out of update.
     */
    internal fun reduce(state: State, action: Action): State {
        return when (state) {
            is State.Initial -> transitionFromInitial(state, action)
            is State.Bonding -> transitionFromBonding(state, action)
            is State.Connecting -> transitionFromConnecting(state, action)
            is State.FetchingInfo -> transitionFromFetchingInfo(state, action)
            is State.Failed -> transitionFromFailed(state, action)
            is State.Done -> transitionFromDone(state, action)
        }
    }

    /**
     * All three in-progress states map to StoppedState, and only Done and Failed carry data to the
     * public state.
     */
    private fun toPublicState(state: State): BonderState {
        return when (state) {
            is State.Initial -> BonderState.IdleState
            is State.Bonding -> BonderState.StoppedState
            is State.Connecting -> BonderState.StoppedState
            is State.FetchingInfo -> BonderState.StoppedState
            is State.Done -> BonderState.DoneState(state.address, state.result)
            is State.Failed -> BonderState.FailedState(state.error)
        }
    }

    // Runs the side effects of entering or leaving a state, then publishes the public state.
    internal fun mutate(old: State, next: State) {
        // Each effect compares state types, so it runs only on entry into a new kind of state and
        // not again on a transition between two states of the same kind.
        if (old !is State.Bonding && next is State.Bonding) {
            threads.thread("reader-bonder-${next.device.address}") { bond(next.device) }.start()
        }

        if (old !is State.Connecting && next is State.Connecting) {
            // The observer is attached before the reader is told ConnectingState, so no state
            // event sent in response is missed.
            next.reader.state.addObserver(readerObserver, eventsLoop)
            next.reader.handle(ConnectingState.INSTANCE)
        }

        if (old !is State.FetchingInfo && next is State.FetchingInfo) {
            // Telling the reader ReadyState is what leads to its DoneState event carrying the
            // reader info.
            next.reader.handle(ReadyState.INSTANCE)
        }

        // Saves the address, the reader info and the reader as its state source, once, on entry
        // into Done.
        if (old !is State.Done && next is State.Done) {
            readersManager.dispatch(
                ReadersManager.ReaderManagerAction.Save(
                    next.address,
                    next.result,
                    next.info
                )
            )
        }

        // Connecting to FetchingInfo keeps the observer because both states hold the reader; it is
        // removed only when moving to Done or Failed.
        if (old is HasReader && next !is HasReader) {
            old.reader.state.removeObserver(readerObserver)
        }

        // The public state is published last, after every side effect of the transition has been
        // run.
        state.update { toPublicState(next) }
    }
}
