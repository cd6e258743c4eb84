/*
 * Drives a card reader connection as a state machine. send turns each Command into an action, post
 * queues it on eventsLoop, and dispatch folds it through reduce under lock into the shared state.
 * The on* reducers pick the next State, and mutate, registered as the state's change callback,
 * does the I/O for it: it starts the worker thread, writes requests, schedules timeouts and closes
 * sessions. Those side effects post further actions, so one command usually walks through several
 * states before it settles. Actions that carry a message are matched by reference, so leftovers
 * from an earlier request are ignored.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderTouchV1Transport.Command
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderTouchV1Transport.State
import java.io.IOException
import java.util.concurrent.TimeUnit
import events.ReaderSettings
import cardreader2.AccessibilitySession
import cardreader2.AccessibilitySessionProvider
import pinpad.PinpadManagerWrapper

internal class ReaderTouchV1TransportImpl(
    private val eventsLoop: EventsLoop,
    private val connector: PinpadManagerWrapper
) : ReaderTouchV1Transport {

    /**
     * Guards both posting and dispatching. Java monitors are reentrant, so a thread that already
     * holds it, such as one posting from within dispatch, doesn't block.
     */
    private val lock = Any()

    private val log = Log.readerTouchV1Transport

    /**
     * Starts in IdleState. mutate receives the old and new state and runs the side effects of each
     * change.
     */
    private val state = MutableState.create<State>(State.IdleState) { old, new -> mutate(old, new) }

    /**
     * Connect and Disconnect map to object actions. A request keeps its message, its retry flag
     * and its timeout in seconds, which mutate later uses to schedule the timeout.
     */
    override fun send(command: Command) {
        log.d("Command: $command")
        post(
            when (command) {
                is Command.ConnectCommand -> Action2.ConnectAction
                is Command.RequestCommand -> Action2.RequestAction(command.message, command.retry, command.timeout)
                is Command.DisconnectCommand -> Action2.DisconnectAction
            }
        )
    }

    /**
     * Hands out the same state object that dispatch updates, typed as ReaderSettings.
     */
    override fun getState(): ReaderSettings<State> = state

    // Computes the next state for an action without side effects.
    fun reduce(current: State, action: Action2): State = when (action) {
        is Action2.ConnectAction -> onConnect(current, action)
        is Action2.ResultAction -> onResult(current, action)
        is Action2.RequestAction -> onRequest(current, action)
        is Action2.ResponseAction -> onResponse(current, action)
        is Action2.ListenForAction -> onListenFor(current, action)
        is Action2.ReadyAction -> onReady(current, action)
        is Action2.RequestFailAction -> onRequestFail(current, action)
        is Action2.TimeoutAction -> onTimeout(current, action)
        is Action2.DisconnectAction -> onDisconnect(current, action)
        is Action2.DisconnectedAction -> onDisconnected(current, action)

    }

    /**
     * Reducing under lock keeps two actions from computing from the same old state, and the log
     * pairs each transition with its action.
     */
    private fun dispatch(action: Action2) = synchronized(lock) {
        state.update { old ->
            reduce(old, action).also {
                log.d("State: $old -> $it Action: $action")
            }
        }
    }

    /**
     * Runs on the worker thread that mutate starts on entering RequestingState, and stays inside
     * connector.poll, with its 30 second limit, for as long as that call lasts.
     */
    private fun runReaderThread() {
        log.d("Starting reader thread")
        connector.poll(30L, TimeUnit.SECONDS)
        log.d("Could not open pinpad")
        // Once poll returns, Disconnected is posted, which onDisconnected turns into Idle
        // from any state.
        post(Action2.DisconnectedAction)
        log.d("Reader thread stopped")
    }

    // Runs the side effects of a state transition.
    private fun mutate(current: State, next: State) {
        when (next) {
            is State.RequestingState -> if (current !is State.RequestingState) {
                // Entering RequestingState from any other state starts one worker per connection
                // attempt, named with this object's hashCode.
                MonitoredThreads.thread("touchV1-${hashCode()}-worker") {
                    runReaderThread()
                }.start()
            } else if (current.disconnecting == next.disconnecting) {
                // Between two RequestingStates only a flip of disconnecting is allowed, as
                // onConnect and onDisconnect produce; any other such transition throws.
                throw AssertionError("The state transition is not allowed")
            }
            is State.ClosedState, is State.IdleState -> when (current) {
                is AccessibilitySessionProvider -> try {
                    // Leaving a state that holds a session for Closed or Idle closes that session.
                    // An IOException is only logged, so the state change still stands.
                    current.session.close()
                } catch (e: IOException) {
                    log.e("Can't close connection", e)
                }
                else -> {
                }
            }
            is State.WaitingState -> when {
                // Writes only when arriving from SendingState or from a ListenState with nothing
                // outstanding. A ListenFor step from a ListenState that has a sent request lands
                // here without writing again, so it keeps waiting for the reply to that request.
                current is State.SendingState || (current is State.ListenState && current.sent == null) -> {
                    log.d("App -> Reader ${next.request}")
                    try {
                        next.request.writeTo(next.session)
                        when {
                            // Without retry no reply is awaited, so Ready for this same request
                            // goes straight back to SendingState. With retry, a positive timeout
                            // schedules a Timeout; with timeout 0 nothing is scheduled and only a
                            // response ends the wait.
                            !next.retry -> post(Action2.ReadyAction(next.request))
                            next.timeout > 0 -> eventsLoop.schedule("TouchReaderV1TransportConnectionTimeout", next.timeout, TimeUnit.SECONDS) {
                                post(Action2.TimeoutAction(next.request))
                            }
                        }
                    } catch (e: IOException) {
                        log.e("Error sending data", e)
                        // A failed write becomes RequestFail, which onRequestFail turns into
                        // PendingState.
                        post(Action2.RequestFailAction)
                    }
                }
                else -> {
                }
            }
            is State.ListenState -> when {
                // Nothing outstanding means the response itself was awaited, so Ready for it
                // returns to SendingState.
                next.sent == null -> post(Action2.ReadyAction(next.expected))
                next.sent.command == next.expected.command -> {
                    // The expected reply matched the sent command, so the timer is cancelled by
                    // the name it was scheduled under. Example: request R with command X is
                    // waiting, and an ack gives ListenState(R, ack). If the ack's command is not
                    // X, ListenFor returns to WaitingState(R, true, 0). A later response with
                    // command X then ends here.
                    eventsLoop.cancel("TouchReaderV1TransportConnectionTimeout")
                    post(Action2.ReadyAction(next.expected))
                }
                else -> post(Action2.ListenForAction(next.sent, next.expected))
            }
            is State.ConnectedState -> post(Action2.DisconnectAction)
            is State.TimeoutState, is State.PendingState -> post(Action2.ReadyAction(null))
            else -> when {
                // For every other target, going from a state that holds a session to one without
                // it counts as a leak, since only the Closed and Idle branches close sessions.
                current is AccessibilitySessionProvider && next !is AccessibilitySessionProvider -> throw AssertionError("Leaked connection. $current -> $next")
                else -> {
                }
            }
        }
    }

    /**
     * Wraps dispatch in a task for eventsLoop.post; actions from send and from mutate's side
     * effects all take this path.
     */
    private fun post(action: Action2) = synchronized(lock) {
        eventsLoop.post { dispatch(action) }
    }

    private fun onListenFor(current: State, action: Action2.ListenForAction): State = when (current) {
        is State.ClosedState, is State.IdleState, is State.ListeningState -> current
        is State.ListenState -> when {
            // Applies only while the ListenState still expects the same message instance. It then
            // waits again for the earlier request with retry set and timeout 0, so no new timer is
            // scheduled.
            current.expected === action.to -> State.WaitingState(current.session, action.from, true, 0)
            else -> current
        }
        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * Ready(null), posted after a timeout or a failed write, returns to SendingState. In Waiting
     * or Listen the message must be the instance the state holds; otherwise the Ready is stale and
     * ignored.
     */
    private fun onReady(current: State, action: Action2.ReadyAction): State = when (current) {
        is State.TimeoutState -> State.SendingState(current.session)
        is State.PendingState -> State.SendingState(current.session)
        is State.ClosedState, is State.IdleState, is State.ListeningState -> current
        is State.SendingState -> current
        is State.WaitingState -> if (action.message !== current.request) {
            // A matching Ready while retry is set throws, because mutate posts Ready from
            // WaitingState only for requests sent without retry.
            current
        } else if (current.retry) throw UnexpectedActionForState(current, action) else State.SendingState(current.session)
        is State.ListenState -> if (action.message !== current.expected) current else State.SendingState(current.session)
        else -> throw UnexpectedActionForState(current, action)
    }

    private fun onRequest(current: State, action: Action2.RequestAction): State = when (current) {
        is State.ClosedState, is State.IdleState -> current
        is State.SendingState -> State.WaitingState(current.session, action.message, action.retry, action.timeout)
        is State.ListenState -> when {
            current.sent != null -> throw UnexpectedActionForState(current, action)
            // While listening, a new request is accepted only if nothing is outstanding and the
            // last message was an ack. mutate then writes it, since the ListenState it leaves had
            // sent == null.
            current.expected.isAck -> State.WaitingState(current.session, action.message, action.retry, action.timeout)
            else -> throw UnexpectedActionForState(current, action)
        }
        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * A failed write keeps the session and request in PendingState. Idle, Closed and Listening
     * ignore it, and other states throw.
     */
    private fun onRequestFail(current: State, action: Action2.RequestFailAction): State = when (current) {
        is State.WaitingState -> State.PendingState(current.session, current.request)
        is State.IdleState, is State.ClosedState, is State.ListeningState -> current
        else -> throw UnexpectedActionForState(current, action)
    }

    private fun onResponse(current: State, action: Action2.ResponseAction): State = when (current) {
        is State.ClosedState, is State.ConnectedState -> current
        // Closed and Connected drop late responses. Any other state without a session cannot have
        // received one, so it throws.
        !is AccessibilitySessionProvider -> throw AssertionError("Received command in unappropriated state")
        else -> {
            log.d("App <- Reader ${action.message}")
            when (current) {
                is State.WaitingState -> when {
                    // An unrelated non-ack response is ignored. An ack, or a response with the
                    // request's command, moves to ListenState with the request still recorded as
                    // sent.
                    !action.message.isAck && action.message.command != current.request.command -> current
                    else -> State.ListenState(current.session, current.request, action.message)
                }
                is State.ListenState -> when {
                    action.message.isAck -> when {
                        // An ack becomes the new expected message. The sent request is kept unless
                        // the previous expected message already answered it, in which case it is
                        // cleared.
                        current.sent == null || current.sent.command != current.expected.command -> State.ListenState(current.session, current.sent, action.message)
                        else -> State.ListenState(current.session, null, action.message)
                    }
                    // A non-ack with the sent request's command becomes the expected reply, which
                    // mutate then matches against the request.
                    current.sent != null && current.sent.command == action.message.command -> State.ListenState(current.session, current.sent, action.message)
                    else -> current
                }
                is State.PendingState -> when {
                    action.message.isAck -> State.ListenState(current.session, null, action.message)
                    // In PendingState, a response carrying the failed request's command closes the
                    // connection.
                    current.response.command == action.message.command -> State.ClosedState
                    else -> current
                }
                is State.SendingState -> when {
                    action.message.isAck -> State.ListenState(current.session, null, action.message)
                    else -> current
                }
                else -> when {
                    // The remaining session states ignore non-acks and throw on an ack.
                    action.message.isAck -> throw UnexpectedActionForState(current, action)
                    else -> current
                }
            }
        }
    }

    private fun onTimeout(current: State, action: Action2.TimeoutAction): State = when (current) {
        is State.WaitingState -> when {
            // A Timeout counts only for the same request instance still awaited, so a late timer
            // for an earlier request is ignored.
            current.request === action.message -> State.TimeoutState(current.session, current.request)
            else -> current
        }
        else -> current
    }

    /**
     * Connect while Requesting with disconnecting set cancels the pending disconnect. A second
     * Connect otherwise has no effect, and other states ignore it.
     */
    private fun onConnect(current: State, action: Action2.ConnectAction): State = when (current) {
        is State.IdleState -> State.RequestingState(false)
        is State.RequestingState -> when {
            !current.disconnecting -> current
            else -> State.RequestingState(false)
        }
        else -> current
    }

    private fun onResult(current: State, action: Action2.ResultAction): State = when (current) {
        is State.RequestingState -> when (current.disconnecting) {
            // The result's session opens SendingState, or ConnectedState if a disconnect was asked
            // for meanwhile; mutate answers ConnectedState with Disconnect, so the session gets
            // closed. Results outside Requesting are ignored.
            false -> State.SendingState(action.reply)
            else -> State.ConnectedState(action.reply)
        }
        else -> current
    }

    /**
     * During Requesting there is no session to close yet, so Disconnect is only flagged. Every
     * state other than Closed and Idle goes to ClosedState.
     */
    private fun onDisconnect(current: State, action: Action2.DisconnectAction): State = when (current) {
        is State.ClosedState -> current
        is State.IdleState -> current
        is State.RequestingState -> State.RequestingState(true)
        else -> State.ClosedState
    }

    /**
     * Posted once the worker's poll returns. It resets to Idle from any state, and mutate closes
     * the old state's session if it had one.
     */
    private fun onDisconnected(current: State, action: Action2.DisconnectedAction): State = when (current) {
        else -> State.IdleState
    }

    /**
     * Thrown by the reducers for actions a state must not receive, with both named in the message.
     */
    class UnexpectedActionForState(current: State, action: Action2) : AssertionError("Action $action is not supported in state $current")

    /**
     * Inputs to reduce. The toString overrides give the short names seen in the dispatch log.
     */
    sealed class Action2 {

        abstract class ResponseAction : Action2() {
            /**
             * onResponse compares this message's command and isAck flag against the current state.
             */
            abstract val message: MirivoResponse
        }

        class RequestAction(
            val message: MirivoResponse,
            val retry: Boolean,
            val timeout: Long
        ) : Action2() {
            override fun toString() = "Request($message, $retry, $timeout)"
        }

        object RequestFailAction : Action2() {
            override fun toString() = "RequestFail"
        }

        abstract class ResultAction : Action2() {
            /**
             * The session of the opened connection, which onResult carries into SendingState or
             * ConnectedState.
             */
            abstract val reply: AccessibilitySession
        }

        object ConnectAction : Action2() {
            override fun toString() = "Connect"
        }

        object DisconnectedAction : Action2() {
            override fun toString() = "Disconnected"
        }

        object DisconnectAction : Action2() {
            override fun toString() = "Disconnect"
        }

        /**
         * from is the request still awaited, and to is the ListenState's expected message at the
         * time of posting; onListenFor matches it by reference.
         */
        class ListenForAction(
            val from: MirivoResponse,
            val to: MirivoResponse
        ) : Action2() {
            override fun toString() = "ListenFor($from, $to)"
        }

        class ReadyAction(
            val message: MirivoResponse?
        ) : Action2() {
            override fun toString() = "Ready($message)"
        }

        class TimeoutAction(
            val message: MirivoResponse
        ) : Action2() {
            override fun toString() = "Timeout($message)"
        }
    }
}
