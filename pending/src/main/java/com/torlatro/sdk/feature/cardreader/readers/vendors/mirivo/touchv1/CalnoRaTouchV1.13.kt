package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import cardreader.Reader
import app.cardreader.ReaderEvent
import app.cardreader.ReaderEvent.*
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildPrintCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.Event.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.Transport.Command.*
import commands.CommandBuilder
import calnora.SequenceGenerator
import scheduling.Scheduler
import app.cardreader.states.ReadyState

internal class CalnoRaTouchV1(
    private val idProvider: () -> String,
    private val onEvent: (Any?) -> Unit,
    private val eventsLoop: EventsLoop,
    private val transport: Transport,
    private val cipherProvider: SequenceGenerator,
    private val scheduler: Scheduler,
) : CalnoRa, Reader {

    /** Sends the reader command or event that belongs to the state being entered. */
    fun handleTransition(from: ReaderEvent, to: ReaderEvent) {
        // Branches are tested in order and the first match wins; a target state that no branch
        // lists sends nothing and does not throw.
        when {
            to is ReaderStateError -> {
                // Entering the error state from any other state triggers the transport state's
                // enter step; error to error is rejected.
                if (from !is ReaderStateError) transport.state.enter(scheduler, eventsLoop)
                else {
                    // AssertionError is an Error, not an Exception, so a catch of Exception around
                    // this call will not stop it.
                    throw AssertionError("The state transition is not allowed")
                }
            }
            to is ReaderStateStart || to is ReaderStateStop -> {
                // Start and stop are only legal coming out of error or pending; any other source
                // state throws instead of connecting.
                if (from is ReaderStateError || from is StatePending) {
                    transport.send(ConnectCommand)
                } else {
                    throw AssertionError("The state transition is not allowed")
                }
            }
            to is ReaderStateWaitCard -> {
                // Re-entering the same state sends nothing, so repeated transitions do not resend
                // the command or take another sequence value.
                if (from !is ReaderStateWaitCard) {
                    // Each command built here takes exactly one nextSequence value, so the number
                    // of commands sent and sequence values taken stay in step.
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x403).build()
                    transport.send(RequestCommand(command))
                }
            }
            // Init and reset have no same-state guard, so every entry sends a command, even a
            // repeat.
            to is ReaderStateInit -> transport.send(RequestCommand(ReadyState.toCommandBytes(cipherProvider.nextSequence())))
            to is ReaderStateReset -> {
                val command = CommandBuilder(cipherProvider.nextSequence(), 0x102).build()
                transport.send(RequestCommand(command))
            }
            to is ReaderStateReadCard -> {
                if (from !is ReaderStateReadCard) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateReadPin -> {
                if (from !is ReaderStateReadPin) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateSign -> {
                if (from !is ReaderStateSign) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x102).build()
                    transport.send(RequestCommand(command))
                }
            }
            // Authorize, cancel and refund send their message on every entry, including a repeat
            // of the same state.
            to is ReaderStateAuthorize ->
                transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()))
            to is ReaderStateCancel ->
                transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()))
            to is ReaderStateRefund ->
                transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()))
            to is ReaderStateEmvWrite -> {
                if (from !is ReaderStateEmvWrite) {
                    val command = to.command
                    // A null command means nothing is sent for this entry.
                    if (command != null) {
                        // Unlike the other requests, this one passes false as the second argument.
                        transport.send(RequestCommand(command, false))
                    }
                }
            }
            to is StateSendReceipt -> {
                if (from !is StateSendReceipt) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x406).build()
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateEmvApprove -> {
                if (from !is ReaderStateEmvApprove) {
                    transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()))
                }
            }
            to is ReaderStateEmvDecline -> {
                if (from !is ReaderStateEmvDecline) {
                    transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()))
                }
            }
            to is ReaderStateSendData -> {
                if (from !is ReaderStateSendData) {
                    val command = to.command
                    transport.send(RequestCommand(command))
                }
            }
            to is PinRequestedState -> {
                if (from !is PinRequestedState) {
                    val command = to.command
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateFinish -> {
                if (from !is ReaderStateFinish) {
                    val command = buildCommandFromBuilder(to.request, cipherProvider.nextSequence())
                    transport.send(RequestCommand(command))
                }
            }
            // Both LED states build the same command and send it on every entry.
            to is ReaderStateLed || to is ReaderStateLedOff -> {
                val command = CommandBuilder(cipherProvider.nextSequence(), 0x403).build()
                transport.send(RequestCommand(command))
            }
            to is ReaderStateCheckCard -> {
                if (from !is ReaderStateCheckCard) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x102).build()
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateRemoveCard -> {
                if (from !is ReaderStateRemoveCard) {
                    val command = to.state.toCommandBytes(cipherProvider.nextSequence())
                    transport.send(RequestCommand(command))
                }
            }
            // These three also send on every entry, with no same-state guard.
            to is StateSendAid -> transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()))
            to is ReaderStateSignature -> transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()))
            to is ReaderStateOnlinePin -> transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()))
            to is ReaderStateTimeout -> {
                when {
                    // Stored commands are replayed as responses with a null first argument, in
                    // list order. A timeout from any other state dispatches nothing.
                    from is PendingOnlineState -> from.commands.map { CommandResponseAction(null, it) }.forEach { dispatch(it) }
                    from is OnlineState -> from.commands.map { CommandResponseAction(null, it) }.forEach { dispatch(it) }
                }
            }
            to is AwaitingCardState -> {
                if (from !is AwaitingCardState) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x403).build()
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateRestart -> {
                if (from !is ReaderStateRestart) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x403).build()
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateRecordLink -> {
                // Only a transition from AwaitingCardState replays its pending command; from any
                // other state, or with a null command, nothing happens.
                if (from is AwaitingCardState) {
                    from.command?.let {
                        dispatch(CommandResponseAction(null, it))
                    }
                }
            }
            to is ReaderStateEmvRead -> {
                if (from !is ReaderStateEmvRead) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x501).payload(buildPrintCommand(to.message, mode = 3)).build()
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateEmvUpdate -> {
                if (from !is ReaderStateEmvUpdate) {
                    val command = buildCommandFromBuilder(to.request, cipherProvider.nextSequence())
                    // This is the only request here that sets a timeout of its own.
                    transport.send(RequestCommand(command, timeout = 10L))
                }
            }
            to is ReaderStateEmvReset -> {
                if (from !is ReaderStateEmvReset) {
                    val command = buildCommandFromBuilder(to.request, cipherProvider.nextSequence())
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateEmit -> {
                // The disconnect is dispatched locally once on entry; no command goes to the
                // transport.
                if (from !is ReaderStateEmit) dispatch(TransportDisconnected)
            }
            to is ReaderStateEmitAlt -> {
                if (from !is ReaderStateEmitAlt) dispatch(TransportDisconnected)
            }
            // Entering FailedState always asks the transport to disconnect, even if the source
            // state is also FailedState.
            to is FailedState -> transport.send(DisconnectCommand)
            // Closing or going inactive runs the transport state's exit step, which pairs with the
            // enter step on the error path.
            to is ClosedState || to is Inactive -> transport.state.exit(scheduler)
        }
    }

}
