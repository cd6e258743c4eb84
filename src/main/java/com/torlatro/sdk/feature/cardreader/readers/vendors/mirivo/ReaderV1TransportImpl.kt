/*
 * Runs a card reader link over a serial-port-profile characteristic as a state machine. Public
 * commands and internal events become Action objects that are posted to the events loop. reduce
 * then folds each one into a new ReaderState under a lock. mutate is handed to the state holder
 * and performs the side effects of each transition: it starts the worker thread, writes requests,
 * schedules or cancels timeouts, and closes the reader and socket. The worker thread opens the
 * channel and hands the reader and writer to the state through Connected. It then posts every
 * response it reads as Response until the stream ends, and finally posts Disconnected.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.DeviceIsNotBondedException
import com.torlatro.sdk.feature.cardreader.readers.manager.transportLoop
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.withRecalculatedChecksum
import app.mirivo.CroneResponseReader
import app.scanner.BufferWriter
import app.scanner.ConnectedSession
import app.scanner.OutboundSession
import app.scanner.ServiceInfo
import app.scanner.UuidHolder
import app.scanner.RemoteDevice
import calnora.ReaderSessionHolder
import events.ReaderSettings
import java.io.Closeable
import java.io.IOException
import java.util.concurrent.TimeUnit

@Suppress("TooManyFunctions", "unused")
internal class ReaderV1TransportImpl(
  private val address: String,
  private val eventsLoop: EventsLoop = EventsLoop.transportLoop
) : ReaderStateMachine {
  /**
   * Guards both applying and posting actions, so reducers never run concurrently.
   */
  private val lock = Any()
  private val log = Log.transportLog.get(address)
  /**
   * The machine starts disconnected, and mutate is given as the callback that reacts to state
   * changes.
   */
  private val _state: MutableState<ReaderState> = MutableState.create(ReaderState.DisconnectedState, ::mutate)

  /**
   * Request, Response, Timeout, Ready and ListenFor are matched against the states by object
   * identity of their MirivoResponse, not by equality, so a stale event for an earlier request is
   * ignored.
   */
  sealed class Action {
    class Connect(val address: String, val device: RemoteDevice) : Action() {
      override fun toString() = "Connect(${device.address})"
    }

    class Connected(val reader: CroneResponseReader, val socket: BufferWriter) : Action() {
      override fun toString() = "Connected"
    }
    // timeout becomes SentState.acknowledged: when it is true, mutate schedules a 3-second
    // Timeout; when it is false, Ready follows right after the write.
    class Request(val command: MirivoResponse, val timeout: Boolean) : Action() {
      override fun toString() = "Request($command)"
    }

    class Response(val command: MirivoResponse) : Action() {
      override fun toString() = "Response($command)"
    }
    class Timeout(val command: MirivoResponse) : Action() {
      override fun toString() = "Timeout($command)"
    }

    object RequestFail : Action() {
      override fun toString() = "RequestFail"
    }

    // expectedCommand is the request still awaiting its reply, and actualCommand is the
    // acknowledgement just received for it.
    class ListenFor(val expectedCommand: MirivoResponse, val actualCommand: MirivoResponse) : Action() {
      override fun toString() = "ListenFor($expectedCommand, $actualCommand)"
    }
    // A null command is posted after a timeout or a failed write, and reduceReady does not inspect
    // the command for those two states.
    class Ready(val command: MirivoResponse?) : Action() {
      override fun toString() = "Ready($command)"
    }

    object Disconnect : Action() {
      override fun toString() = "Disconnect"
    }

    object Disconnected : Action() {
      override fun toString() = "Disconnected"
    }

    object NotPaired : Action() {
      override fun toString() = "NotPaired"
    }
  }

  override val state: ReaderSettings<ReaderState>
    get() = _state

  /**
   * dispatch always posts and never applies, so the caller's thread never runs a reducer or mutate
   * inline.
   */
  override fun dispatch(command: ReaderCommand) {
    log.d("Command: ${command::class.java.simpleName}")

    val action = when (command) {
      is ReaderCommand.ConnectCommand -> Action.Connect(command.address, command.device)
      is ReaderCommand.SendCommand -> Action.Request(command.response, command.acknowledge)
      is ReaderCommand.DisconnectCommand -> Action.Disconnect
    }

    postAction(action)
  }

  /**
   * Returns the result of _state.update, which runReader uses to learn whether Connected was
   * accepted; an UnexpectedActionForState thrown by a reducer propagates out of this call.
   */
  private fun applyAction(action: Action) = synchronized(lock) {
    _state.update { cur ->
      val new = reduce(cur, action)
      log.d("State: $cur -> $new Action: $action")
      new
    }
  }

  /**
   * Runs on the worker thread that mutate starts when the state enters ConnectingState.
   */
  private fun runReader(device: RemoteDevice) {
    log.d("Starting reader thread")

    var closeable: Closeable? = null
    var writer: BufferWriter? = null
    var reader: CroneResponseReader? = null
    try {
      // Finds the service whose uuid is sppUuid, then its characteristic with the same uuid; if
      // either is missing, char is null and the thread falls through to posting Disconnected.
      val char = device.services.filterIsInstance<ServiceInfo>()
        .firstOrNull { it.uuid == sppUuid }
        ?.characteristics?.filterIsInstance<UuidHolder>()
        ?.firstOrNull { char -> char.uuid == sppUuid }

      // Only a characteristic that is both connected and outbound yields a writer and reader; any
      // other kind is treated like a missing one.
      if (char is ConnectedSession && char is OutboundSession) {
        writer = char.openWriter()
        closeable = writer
        reader = CroneResponseReader(char.openReader())
      }
    } catch (e: DeviceIsNotBondedException) {
      // reduceNotPaired moves only ConnectingState to InvalidState. Disconnected still follows, because writer
      // stays null.
      applyAction(Action.NotPaired)
    } catch (e: SecurityException) {
      log.e("BLUETOOTH_CONNECT permission is denied", e)
      // closeable is set only after openWriter succeeds, so this releases the writer when opening
      // the reader failed.
      closeable?.close()
      writer = null
    } catch (e: IOException) {
      log.e("Can't open SPP characteristic", e)
      closeable?.close()
      writer = null
    }

    if (writer != null) {
      log.d("Connection to SPP is established")
      if (reader != null) {
        // Connected is applied directly rather than posted so this thread learns at once whether
        // the state took ownership of the reader and socket. If the state is no longer
        // ConnectingState, nothing else holds them, so they are closed here and Disconnected is
        // posted before returning.
        if (!applyAction(Action.Connected(reader, writer))) {
          log.d("Reader is in wrong state. Closing SPP")
          reader.close()
          writer.close()
          postAction(Action.Disconnected)
          return
        }

        // Reads responses until the reader returns null or fails
        try {
          // generateSequence stops at the first null from readResponse; each response gets its
          // checksum recalculated and is posted in the order it was read.
          generateSequence { reader.readResponse() }
            .map { it.withRecalculatedChecksum() }
            .map { Action.Response(it) }
            .forEach { postAction(it) }
        } catch (e: IOException) {
          log.e("Error reading data", e)
        }
      }
    }
    // Reached after a missing characteristic, a failed open, the end of the stream or a read
    // error; reduceDisconnected accepts any state.
    postAction(Action.Disconnected)
    log.d("Reader thread stopped")
  }

  /**
   * from is the previous state and to is the new one, so each side effect depends on the
   * transition and not only on the target state.
   */
  private fun mutate(from: ReaderState, to: ReaderState) {
    when (to) {
      is ReaderState.ConnectingState -> {
        // Entering ConnectingState from ConnectingState would start a second worker thread for the
        // same device.
        if (from is ReaderState.ConnectingState) {
          throw AssertionError("The state transition is not allowed")
        }

        MonitoredThreads.thread(tag = "${to.address}-${hashCode()}-worker") { runReader(to.device) }.start()
      }
      is ReaderState.TimeoutState,
      is ReaderState.NotSentState -> {
        // Both failure states go back to ReadyState, keeping the reader and session.
        postAction(Action.Ready(null))
      }
      is ReaderState.ReceivedState -> {
        // first is the request still awaiting a reply, or null, and second is the latest response.
        // When their command codes match, the reply has arrived, so the timeout is cancelled and
        // the machine returns to ready. A different code means second only acknowledged first, so
        // the machine keeps listening.
        when (val first = to.first) {
          null -> postAction(Action.Ready(to.second))
          else ->
            if (first.command == to.second.command) {
              eventsLoop.cancel(address)
              postAction(Action.Ready(to.second))
            } else {
              postAction(Action.ListenFor(first, to.second))
            }
        }
      }
      is ReaderState.ReadyState -> Unit //No action is needed on that state
      is ReaderState.SentState ->
        when {
          // A write happens only for a new request. SentState reached through ListenFor comes from
          // a ReceivedState with first set, so nothing is resent and the earlier timer keeps
          // running.
          from is ReaderState.ReadyState || (from is ReaderState.ReceivedState && from.first == null) -> {
            log.d("App -> Reader ${to.response}")
            try {
              to.response.writeTo(to.session)
              when {
                // Scheduled under the address key, which is the key cancelled when the awaited
                // reply arrives.
                to.acknowledged -> eventsLoop.schedule(address, 3, TimeUnit.SECONDS) {
                  postAction(Action.Timeout(to.response))
                }
                else ->
                  postAction(Action.Ready(to.response))
              }
            } catch (e: IOException) {
              log.e("Error sending data", e)
              // reduceRequestFail turns SentState into NotSentState, whose mutate branch then
              // posts Ready.
              postAction(Action.RequestFail)
            }
          }
          else -> Unit
        }
      is ReaderState.DisconnectingState,
      is ReaderState.DisconnectedState ->
        when (from) {
          is ReaderSessionHolder -> {
            // States implementing ReaderSessionHolder own the reader and socket, so they
            // are closed when such a state moves to disconnecting or disconnected.
            from.reader.close()
            from.session.close()
          }
          else -> Unit
        }
      else -> if (from is ReaderSessionHolder) {
        // Reaching a state with no branch here, such as InvalidState, from a session-holding state
        // would leave the reader and socket open, so it is treated as an error.
        throw AssertionError("Leaked connection. $from -> $to")
      }
    }
  }

  /**
   * Posting under the lock means a post from the worker thread waits while another action is being
   * applied.
   */
  private fun postAction(action: Action) {
    synchronized(lock) {
      eventsLoop.post {
        applyAction(action)
      }
    }
  }

  /**
   * Thrown by reducers for action and state pairs that the protocol treats as impossible.
   */
  class UnexpectedActionForState(current: ReaderState, action: Action) : AssertionError(
    "Action ${action::class.java} is " +
      "not supported in state $current"
  )

  /**
   * A Connect outside DisconnectedState leaves the state unchanged, so no second worker thread is
   * started.
   */
  private fun reduceConnect(state: ReaderState, action: Action.Connect) = when (state) {
    is ReaderState.DisconnectedState -> ReaderState.ConnectingState(action.address, action.device)
    else -> state
  }

  /**
   * Any other state is returned unchanged, which runReader treats as a refusal.
   */
  private fun reduceConnected(state: ReaderState, action: Action.Connected) = when (state) {
    is ReaderState.ConnectingState -> ReaderState.ReadyState(action.reader, action.socket)
    else -> state
  }

  /**
   * DisconnectedState itself is reached only through Disconnected, which the worker thread posts
   * when it ends.
   */
  private fun reduceDisconnect(state: ReaderState, action: Action.Disconnect) = when (state) {
    is ReaderState.DisconnectingState -> state
    is ReaderState.DisconnectedState -> state
    else -> ReaderState.DisconnectingState
  }

  private fun reduceDisconnected(state: ReaderState, action: Action.Disconnected) =
    ReaderState.DisconnectedState

  private fun reduceListenFor(state: ReaderState, action: Action.ListenFor) = when (state) {
    is ReaderState.ReceivedState -> when {
      // The ListenFor is dropped if another response replaced second after it was posted.
      state.second === action.actualCommand -> ReaderState.SentState(
        state.reader,
        state.session,
        action.expectedCommand,
        true
      )
      else -> state
    }
    is ReaderState.DisconnectingState -> state
    is ReaderState.DisconnectedState -> state
    is ReaderState.InvalidState -> state
    else -> throw UnexpectedActionForState(state, action)
  }

  /**
   * Any state other than these two throws, including DisconnectedState.
   */
  private fun reduceNotPaired(state: ReaderState, action: Action.NotPaired) = when (state) {
    is ReaderState.ConnectingState -> ReaderState.InvalidState
    is ReaderState.DisconnectingState -> state
    else -> throw UnexpectedActionForState(state, action)
  }

  private fun reduceReady(state: ReaderState, action: Action.Ready) = when (state) {
    is ReaderState.TimeoutState -> ReaderState.ReadyState(state.reader, state.session)
    is ReaderState.NotSentState -> ReaderState.ReadyState(state.reader, state.session)
    is ReaderState.ReceivedState -> when {
      // Only the Ready posted for the exact response object now held returns the machine to
      // ReadyState.
      action.command === state.second -> ReaderState.ReadyState(state.reader, state.session)
      else -> state
    }
    is ReaderState.SentState -> when {
      action.command === state.response -> when {
        // An acknowledged request is completed only through ReceivedState, so a Ready aimed at it
        // here is an error.
        !state.acknowledged -> ReaderState.ReadyState(state.reader, state.session)
        else -> throw UnexpectedActionForState(state, action)
      }
      else -> state
    }
    is ReaderState.ReadyState -> state
    is ReaderState.DisconnectingState -> state
    is ReaderState.DisconnectedState -> state
    is ReaderState.InvalidState -> state
    else -> {
      throw UnexpectedActionForState(state, action)
    }
  }

  private fun reduceRequestFail(state: ReaderState, action: Action.RequestFail) = when (state) {
    is ReaderState.SentState -> ReaderState.NotSentState(state.reader, state.session, state.response)
    is ReaderState.DisconnectedState -> state
    is ReaderState.DisconnectingState -> state
    is ReaderState.InvalidState -> state
    else -> {
      throw UnexpectedActionForState(state, action)
    }
  }

  /**
   * Callers must wait for ReadyState, or for a ReceivedState with no pending request whose last
   * response is an acknowledgement. A Request in SentState, TimeoutState or NotSentState throws.
   */
  private fun reduceRequest(state: ReaderState, action: Action.Request) = when (state) {
    is ReaderState.ReadyState -> ReaderState.SentState(
      state.reader,
      state.session,
      action.command,
      action.timeout
    )
    is ReaderState.ReceivedState -> when {
      state.first != null || !state.second.isAck ->
        throw UnexpectedActionForState(
          state,
          action
        )
      else -> ReaderState.SentState(
        state.reader,
        state.session,
        action.command,
        action.timeout
      )
    }
    is ReaderState.DisconnectedState -> state
    is ReaderState.DisconnectingState -> state
    else -> {
      throw UnexpectedActionForState(state, action)
    }
  }

  /**
   * Identity check: a timer scheduled for an earlier request cannot time out the current one.
   */
  private fun reduceTimeout(state: ReaderState, action: Action.Timeout) = when (state) {
    is ReaderState.SentState -> when {
      state.response === action.command -> ReaderState.TimeoutState(
        state.reader,
        state.session,
        state.response
      )
      else -> state
    }
    else -> state
  }

  /**
   * Each reducer returns the next state from the current one without side effects; all effects are
   * left to mutate.
   */
  fun reduce(state: ReaderState, action: Action) = when (action) {
    is Action.Connect -> reduceConnect(state, action)
    is Action.Connected -> reduceConnected(state, action)
    is Action.Request -> reduceRequest(state, action)
    is Action.Response -> reduceResponse(state, action)
    is Action.ListenFor -> reduceListenFor(state, action)
    is Action.Ready -> reduceReady(state, action)
    is Action.RequestFail -> reduceRequestFail(state, action)
    is Action.Timeout -> reduceTimeout(state, action)
    is Action.Disconnect -> reduceDisconnect(state, action)
    is Action.Disconnected -> reduceDisconnected(state, action)
    is Action.NotPaired -> reduceNotPaired(state, action)
  }

  /**
   * Responses are accepted only in states that hold a session, or ignored while disconnecting; any
   * other state throws.
   */
  private fun reduceResponse(state: ReaderState, action: Action.Response) = when (state) {
    is ReaderSessionHolder -> {
      log.d("App <- Reader ${action.command}")
      when (state) {
        is ReaderState.SentState -> when {
          // For example, after sending a request with command code X, an acknowledgement or any
          // response with code X moves the machine to ReceivedState with the request as first.
          action.command.isAck || action.command.command == state.response.command ->
            ReaderState.ReceivedState(
              state.reader,
              state.session,
              state.response,
              action.command
            )
          else -> state
        }
        is ReaderState.ReceivedState -> when {
          // An acknowledgement clears first when nothing is pending or the pending request was
          // already answered; otherwise the pending request is kept.
          action.command.isAck -> when (val first = state.first) {
            null -> ReaderState.ReceivedState(
              state.reader,
              state.session,
              null,
              action.command
            )
            else -> when {
              first.command == state.second.command -> ReaderState.ReceivedState(
                state.reader,
                state.session,
                null,
                action.command
              )
              else -> ReaderState.ReceivedState(
                state.reader,
                state.session,
                first,
                action.command
              )
            }
          }
          else -> when (val cur = state.first) {
            null -> state
            else -> when {
              // A response that is not an acknowledgement is recorded only when its code answers
              // the pending request.
              cur.command == action.command.command ->
                ReaderState.ReceivedState(
                  state.reader,
                  state.session,
                  cur,
                  action.command
                )
              else -> state
            }
          }
        }
        is ReaderState.NotSentState -> when {
          action.command.isAck -> ReaderState.ReceivedState(state.reader, state.session, null, action.command)
          else -> when {
            // A reply to the request that failed to send ends the session.
            state.response.command == action.command.command -> ReaderState.DisconnectingState
            else -> state
          }
        }
        is ReaderState.ReadyState -> when {
          action.command.isAck -> ReaderState.ReceivedState(state.reader, state.session, null, action.command)
          else -> state
        }
        else -> when {
          // An acknowledgement in any other session-holding state is an error.
          action.command.isAck -> throw UnexpectedActionForState(state, action)
          else -> state
        }
      }
    }
    is ReaderState.DisconnectingState -> state
    else -> throw AssertionError("Received command in unappropriated state")
  }
}
