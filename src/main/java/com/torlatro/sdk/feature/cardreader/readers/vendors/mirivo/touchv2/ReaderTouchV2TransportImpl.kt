/*
 * Drives a reader connection as a state machine. execute turns each ConnectionCommand into an
 * Action, and post queues it on the events loop, where transition runs reduce under lock and
 * stores the next State in _state. The mutate callback given to MutableState receives the old and
 * new states and performs the side effects: starting the worker thread, writing or closing the
 * session and arming the reply timer. It feeds follow-up actions back through post, so one
 * exchange moves Sent → Received → Ready across several queued actions. Reducers compare frames by
 * identity so that stale actions are dropped.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState as State
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.Connecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.Disconnected
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.Disconnecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.DroppingConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.NotSent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.Pending
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.Ready
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.Received
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.Sent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState.Timeout
import events.ReaderSettings
import cardreader2.AccessibilitySession
import cardreader2.AccessibilitySessionProvider
import cardreader2.ReaderAccessibilityController
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Callers must wait until the state returns to Ready before sending again. A Request in Sent,
 * Timeout or NotSent makes reduceRequest throw, and that throw happens inside the queued task on
 * the events loop, not in execute.
 */
internal class ReaderTouchV2TransportImpl(
    private val eventsLoop: EventsLoop,
    private val pinpad: ReaderAccessibilityController
) : ConnectionController {
    /**
     * Held by post while enqueueing and by transition while reduce and the state update run.
     */
    private val lock = Object()
    private val log = Log.create("TouchReaderV2Transport")
    /**
     * Starts Disconnected; mutate is handed to MutableState as the callback that receives the old
     * and new state.
     */
    private val _state = MutableState.create<State>(Disconnected, ::mutate)

    override val state: ReaderSettings<State>
        get() = _state

    override fun execute(command: ConnectionCommand) {
        log.d("Command: $command")
        val action = when (command) {
            is ConnectionCommand.Connect -> Action.Connect
            is ConnectionCommand.Send -> Action.Request(command.frame, command.expectReply, command.timeoutMillis)
            is ConnectionCommand.Disconnect -> Action.Disconnect
        }
        // The command is not applied here; it only takes effect when the events loop runs the
        // queued transition.
        post(action)
    }

    private fun transition(action: Action) = synchronized(lock) {
        _state.update { state ->
            val next = reduce(state, action)

            log.d("State: $state -> $next Action: $action")
            next
        }
    }

    private fun runReaderThread() {
        log.d("Starting reader thread")
        // Blocks this worker for up to 30 seconds. Once openSession returns, Disconnected is
        // posted, and reduceDisconnected maps that to Disconnected from any state.
        pinpad.openSession(30, TimeUnit.SECONDS)
        log.d("Could not open pinpad")
        post(Action.Disconnected)
        log.d("Reader thread stopped")
    }

    // Side effects of a state change: worker thread, closing, sending and follow-up actions.
    private fun mutate(state0: State, state1: State) {
        when (state1) {
            is Connecting ->
                if (state0 !is Connecting)
                    MonitoredThreads.thread("touchV2-" + hashCode() + "-worker") { runReaderThread() }.start()
                else if (state0.retry == state1.retry)
                    // Connecting to Connecting is accepted only when the retry flag changes, as
                    // reduceConnect and reduceDisconnect produce. Otherwise no new worker thread
                    // is started.
                    throw AssertionError("The state transition is not allowed")

            is Disconnecting, Disconnected -> if (state0 is AccessibilitySessionProvider) {
                try {
                    // Closes the session held by the state being left, so no session-carrying
                    // state is exited without closing.
                    state0.session.close()
                } catch (e: IOException) {
                    log.e("Can't close connection", e)
                }
            }

            is Sent -> if (state0 is Ready || (state0 is Received && state0.request == null)) {
                // Writing happens only when coming from Ready or an exchange-free Received. Sent
                // reached from Received with a pending request is the ListenFor path, which keeps
                // waiting without resending the frame.
                log.d("App -> Reader ${state1.frame}")

                try {
                    state1.frame.writeTo(state1.session)
                    // With no reply expected, the exchange ends at once; reduceReady matches this
                    // frame by identity against Sent.frame.
                    if (!state1.expectReply)
                        post(Action.Ready(state1.frame))
                    else if (state1.timeoutMillis > 0)
                        // A timeout of 0 arms no timer, which is what ListenFor's Sent uses. The
                        // first timer then stays live and still matches, because that Sent holds
                        // the same request object.
                        eventsLoop.schedule("TouchReaderV2TransportConnectionTimeout", state1.timeoutMillis, TimeUnit.SECONDS) {
                            post(Action.Timeout(state1.frame))
                        }
                } catch (e: IOException) {
                    log.e("Error sending data", e)
                    // RequestFail turns Sent into NotSent, whose mutate branch posts Ready(null),
                    // returning to Ready.
                    post(Action.RequestFail)
                }
            }

            is Received ->
                if (state1.request == null)
                    // An ack or unsolicited frame with no pending request completes immediately.
                    post(Action.Ready(state1.response))
                else if (state1.request.command == state1.response.command) {
                    // A reply with the request's command ends the exchange and cancels the timer.
                    // Otherwise the frame was an ack or another command, and ListenFor puts the
                    // state back to Sent to keep waiting.
                    eventsLoop.cancel("TouchReaderV2TransportConnectionTimeout")
                    post(Action.Ready(state1.response))
                } else
                    post(Action.ListenFor(state1.request, state1.response))

            is DroppingConnection -> post(Action.Disconnect)
            is Timeout, is NotSent -> post(Action.Ready(null))

            else -> if (state0 is AccessibilitySessionProvider && state1 !is AccessibilitySessionProvider)
                // Any transition from a state with a session to one without must pass through
                // Disconnecting or Disconnected, whose branch closes the session.
                throw AssertionError("Leaked connection. $state0 -> $state1")
        }
    }

    private fun post(action: Action) = synchronized(lock) {
        // The lock orders enqueueing only; the transition itself runs later on the events loop.
        eventsLoop.post { transition(action) }
    }

    /**
     * Example: a Connect during Connecting(true) clears the retry flag. A session that then
     * arrives yields Ready instead of DroppingConnection.
     */
    private fun reduceConnect(state: State, action: Action.Connect) = when (state) {
        is Disconnected -> Connecting(false)
        is Connecting -> if (state.retry) Connecting(false) else state
        else -> state
    }

    /**
     * A session delivered after a Disconnect during connecting (retry = true) is not used.
     * DroppingConnection makes mutate post Disconnect, which leads to Disconnecting and closes the
     * session.
     */
    private fun reduceResponse(state: State, action: Action.MessageAction) = when (state) {
        is Connecting ->
            if (!state.retry)
                Ready(action.session)
            else
                DroppingConnection(action.session)

        else -> state
    }

    /**
     * A Disconnect cannot interrupt the worker, so while connecting it only marks retry. From any
     * other state, Disconnecting makes mutate close the session.
     */
    private fun reduceDisconnect(state: State, action: Action.Disconnect) = when (state) {
        is Disconnecting, Disconnected -> state
        is Connecting -> Connecting(true)
        else -> Disconnecting
    }

    private fun reduceDisconnected(state: State, action: Action.Disconnected) = Disconnected

    /**
     * Applies only if the Received state still holds the same response object that triggered
     * ListenFor. A newer frame makes the action stale.
     */
    private fun reduceListenFor(state: State, action: Action.ListenFor) = when (state) {
        is Received -> if (state.response === action.expected) Sent(state.session, action.current, true, 0) else state
        is Disconnecting, Disconnected, is Pending -> state
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Ready actions carry the frame that finished the exchange. Identity checks against Sent.frame
     * or Received.response ignore Ready actions that arrive after the state has moved on.
     */
    private fun reduceReady(state: State, action: Action.Ready) = when (state) {
        is Timeout -> Ready(state.session)
        is NotSent -> Ready(state.session)

        is Received ->
            if (action.frame === state.response)
                Ready(state.session)
            else
                state

        is Sent ->
            if (action.frame === state.frame)
                // A Ready for a Sent that expects a reply is never produced by mutate, so it is
                // treated as a broken invariant.
                if (!state.expectReply)
                    Ready(state.session)
                else
                    throw UnexpectedActionForState(state, action)
            else
                state

        is Ready -> state
        is Disconnecting, Disconnected, is Pending -> state
        else -> throw UnexpectedActionForState(state, action)
    }

    private fun reduceRequest(state: State, action: Action.Request) = when (state) {
        is Ready -> Sent(state.session, action.frame, action.expectsResponse, action.timeout)

        is Received ->
            if (state.request == null && state.response.isAck)
                Sent(state.session, action.frame, action.expectsResponse, action.timeout)
            else
                throw UnexpectedActionForState(state, action)

        is Disconnecting, Disconnected -> state
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Only Sent can fail to write; the disconnect and Pending states absorb late failures.
     */
    private fun reduceRequestFail(state: State, action: Action.RequestFail) = when (state) {
        is Sent -> NotSent(state.session, state.frame)
        is Disconnected -> state
        is Disconnecting -> state
        is Pending -> state
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Frames arriving while disconnecting or dropping are ignored. Any other state without a
     * session cannot receive, so that is an assertion.
     */
    private fun reduceReceived(state: State, action: Action.Received) = when (state) {
        is Disconnecting -> state
        is DroppingConnection -> state
        !is AccessibilitySessionProvider -> throw AssertionError("Received command in unappropriated state")
        else -> {
            log.d("App <- Reader ${action.frame}")
            when (state) {
                is Sent -> when {
                    // An ack or the matching reply moves on; frames with other commands are
                    // ignored while waiting.
                    action.frame.isAck || action.frame.command == state.frame.command -> Received(state.session, state.frame, action.frame)
                    else -> state
                }

                is Received -> when {
                    action.frame.isAck -> when {
                        // Still waiting for the matching reply, so the ack replaces the response
                        // but keeps the request. Once the reply has already arrived, a later ack
                        // clears the request.
                        state.request == null || state.request.command != state.response.command -> Received(
                            state.session, state.request, action.frame)

                        else -> Received(state.session, null, action.frame)
                    }

                    // Non-ack frames replace the response only when they answer the pending
                    // request.
                    state.request == null || state.request.command != action.frame.command -> state
                    else -> Received(state.session, state.request, action.frame)
                }

                is NotSent -> when {
                    action.frame.isAck -> Received(state.session, null, action.frame)
                    // The device answered a frame whose write reported failure, so the connection
                    // is dropped.
                    state.frame.command == action.frame.command -> Disconnecting
                    else -> state
                }

                else ->
                    if (action.frame.isAck)
                        // Only Ready accepts an unsolicited ack; non-ack frames outside an
                        // exchange are ignored.
                        if (state is Ready)
                            Received(state.session, null, action.frame)
                        else
                            throw UnexpectedActionForState(state, action)
                    else
                        state
            }
        }
    }

    private fun reduceTimeout(state: State, action: Action.Timeout) = when (state) {
        is Sent ->
            if (state.frame === action.frame)
                // A timer that fires after the exchange ended, or for an older frame, is ignored
                // by the identity check.
                Timeout(state.session, state.frame)
            else
                state

        else -> state
    }

    /**
     * Pure apart from logging and throwing. Side effects for the resulting state belong to mutate.
     */
    fun reduce(state: State, action: Action): State = when (action) {
        is Action.Connect -> reduceConnect(state, action)

        is Action.MessageAction -> reduceResponse(state, action)
        is Action.Request -> reduceRequest(state, action)
        is Action.Received -> reduceReceived(state, action)
        is Action.ListenFor -> reduceListenFor(state, action)
        is Action.Ready -> reduceReady(state, action)
        is Action.RequestFail -> reduceRequestFail(state, action)
        is Action.Timeout -> reduceTimeout(state, action)
        is Action.Disconnect -> reduceDisconnect(state, action)
        is Action.Disconnected -> reduceDisconnected(state, action)
    }

    /**
     * Extends AssertionError, so unsupported action and state pairs are treated as programming
     * errors.
     */
    class UnexpectedActionForState(current: State, action: Action) : AssertionError("Action $action is not supported in state $current")

    sealed class Action {
        object Connect : Action() {
            override fun toString() = "Connect"
        }

        /**
         * Carries the session produced by a successful open; reduceResponse uses it.
         */
        abstract class MessageAction : Action() {
            abstract val session: AccessibilitySession
        }

        class Request(val frame: MirivoResponse, val expectsResponse: Boolean, val timeout: Long) : Action() {
            override fun toString() = "Request($frame, $expectsResponse, $timeout)"
        }

        abstract class Received : Action() {
            abstract val frame: MirivoResponse
        }

        class Timeout(val frame: MirivoResponse) : Action() {
            override fun toString() = "Timeout($frame)"
        }

        object RequestFail : Action() {
            override fun toString() = "RequestFail"
        }

        class ListenFor(val current: MirivoResponse, val expected: MirivoResponse) : Action() {
            override fun toString() = "ListenFor($current, $expected)"
        }

        /**
         * A null frame is used after Timeout and NotSent, where reduceReady does not check the
         * frame.
         */
        class Ready(val frame: MirivoResponse?) : Action() {
            override fun toString() = "Ready($frame)"
        }

        object Disconnect : Action() {
            override fun toString() = "Disconnect"
        }

        object Disconnected : Action() {
            override fun toString() = "Disconnected"
        }
    }
}
