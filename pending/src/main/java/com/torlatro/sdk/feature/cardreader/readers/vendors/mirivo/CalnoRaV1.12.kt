package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent
import app.cardreader.states.ReadyState
import app.mirivo.CroneCommand
import app.scanner.RemoteDevice
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.displayData
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import calnora.SequenceGenerator
import events.EventObserver
import events.ReaderSettings

/**
 * This class maps reader state transitions to transport commands or posted actions. Every frame it
 * builds takes its sequence number from buffer at send time.
 */
class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,

    private val eventsLoop: EventsLoop,
    private val transport: ReaderStateMachine,
    private val log: Log,

    private val buffer: SequenceGenerator,
    private val currentState: ReaderSettings,
    private val eventSink: EventObserver,
) : CalnoRa {

    /**
     * Reacts to a reader state change by sending the matching command to the transport
     * or posting the matching actions.
     */
    fun handleStateChange(previousState: ReaderEvent?, event: ReaderEvent) {
        // Each branch reacts to entering a state. Most branches skip the send when previousState
        // is already the same type, so a repeated event for the current state sends nothing and
        // uses no sequence number. Branches without that guard send on every event.
        when (event) {
            CalnoRaState.ReaderStateError -> {
                if (previousState is CalnoRaState.ReaderStateError) {
                    throw AssertionError("The state transition is not allowed")
                }
                // This observer is only removed on ClosedState or IdleState. Any path out of Error
                // that never reaches one of those keeps eventSink subscribed.
                transport.state.addObserver(eventSink, eventsLoop)
            }
            is CalnoRaState.ReaderStateStart, is CalnoRaState.ReaderStateStop -> {
                // Connecting is only allowed from Error or StatePending. Any other previous state,
                // including null, throws. Start and Stop both send the same ConnectCommand.
                if (previousState is CalnoRaState.ReaderStateError ||
                    previousState is CalnoRaState.StatePending
                ) transport.send(ReaderStateMachine.ReaderCommand.ConnectCommand(readerId, address))
                else throw AssertionError("The state transition is not allowed")
            }

            is CalnoRaState.ReaderStateInit -> transport.send(
                ReaderStateMachine.ReaderCommand.SendCommand(
                    toCommandBytes(
                        ReadyState,
                        buffer.nextSequence()
                    )
                )
            )

            is CalnoRaState.ReaderStateReset -> transport.send(
                ReaderStateMachine.ReaderCommand.SendCommand(
                    CroneCommand(
                        buffer.nextSequence(),
                        0x0102,
                    ).build()
                )
            )

            is CalnoRaState.ReaderStateReadCard -> {
                // nextSequence() is called inside the guard, so the counter only advances when a
                // frame is actually built and sent. Moving the call outside the guard would burn
                // sequence numbers on repeated events.
                if (previousState !is CalnoRaState.ReaderStateReadCard) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(displayData(event.displayMessage, mode = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateReadPin -> {
                if (previousState !is CalnoRaState.ReaderStateReadPin) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(displayData(event.displayMessage, mode = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateSign -> {
                if (previousState !is CalnoRaState.ReaderStateSign) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0102,
                            ).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateAuthorize -> {
                // This branch has no guard, so each Authorize event sends a new display frame. The
                // same holds for Cancel, Refund, SendAid, Signature and OnlinePin.
                transport.send(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(displayData(event.displayMessage, mode = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateCancel -> {
                transport.send(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(displayData(event.displayMessage, mode = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateRefund -> {
                transport.send(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(displayData(event.displayMessage, mode = 3)).build()
                    )
                )
            }

            is CalnoRaState.ConfirmState -> {
                // The prebuilt command is sent as-is, with false as the second argument, and no
                // sequence number is drawn. A null command throws instead of sending, but only on
                // first entry into ConfirmState.
                if (previousState !is CalnoRaState.ConfirmState) {
                    (event.command ?: throw AssertionError("In app tipping not implemented for reader"))
                        .let { transport.send(ReaderStateMachine.ReaderCommand.SendCommand(it, false)) }
                }
            }
            is CalnoRaState.StateSendReceipt -> {
                if (previousState !is CalnoRaState.StateSendReceipt) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0406
                            ).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmvApprove -> {
                if (previousState !is CalnoRaState.ReaderStateEmvApprove) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(displayData(event.displayMessage, mode = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmvDecline -> {
                if (previousState !is CalnoRaState.ReaderStateEmvDecline) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(displayData(event.displayMessage, mode = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateSendData -> {
                // event.command is forwarded unchanged. Unlike most branches, no sequence number
                // is drawn here.
                if (previousState !is CalnoRaState.ReaderStateSendData) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            event.command
                        )
                    )
                }
            }


            is CalnoRaState.ReaderStateFinish -> {
                // The builder is turned into bytes here with the next sequence number. A repeated
                // Finish event does not rebuild or resend it.
                if (previousState !is CalnoRaState.ReaderStateFinish) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            buildCommandFromBuilder(event.commandBuilder,
                                buffer.nextSequence()
                            )
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateLed, is CalnoRaState.ReaderStateLedOff -> transport.send(
                ReaderStateMachine.ReaderCommand.SendCommand(
                    CroneCommand(
                        buffer.nextSequence(),
                        0x0403,
                    ).build()
                )
            )

            is CalnoRaState.ReaderStateCheckCard -> {
                if (previousState !is CalnoRaState.ReaderStateCheckCard) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0102
                            ).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateRemoveCard -> {
                // The screen is encoded with a fresh sequence number only on the first RemoveCard
                // event.
                if (previousState !is CalnoRaState.ReaderStateRemoveCard) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            toCommandBytes(event.screen, buffer.nextSequence())
                        )
                    )
                }
            }

            is CalnoRaState.StateSendAid -> {
                transport.send(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(displayData(event.displayMessage, mode = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateSignature -> {
                transport.send(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(displayData(event.displayMessage, mode = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateOnlinePin -> {
                transport.send(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(displayData(event.displayMessage, mode = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateTimeout,
            is CalnoRaState.ReaderStateFailure,
            is CalnoRaState.ReaderStateCompleted -> {
                when (previousState) {
                    is CalnoRaState.PendingOnlineState -> {
                        // A pending online state is left by timeout, failure or completion. Each
                        // of its pendingCommands is answered with Response2(null, it), in list
                        // order. Nothing is posted for any other previous state, and an empty list
                        // posts nothing.
                        previousState.pendingCommands.map {
                            Action2.Response2(null, it)
                        }.forEach { postAction(it) }
                    }

                    is CalnoRaState.OnlineState -> {
                        previousState.pendingCommands.map {
                            Action2.Response2(null, it)
                        }.forEach { postAction(it) }
                    }

                    else -> {}
                }
            }

            is CalnoRaState.AwaitingCardState -> {
                // Entering AwaitingCardState sends this command once. Its stored command is
                // answered later, when the state moves to RecordLink.
                if (previousState !is CalnoRaState.AwaitingCardState) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0403
                            ).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateRecordLink -> {
                if (previousState is CalnoRaState.AwaitingCardState) {
                    // Only an AwaitingCardState that holds a command gets an answer, and that
                    // answer has a null first argument. Reaching RecordLink from any other state
                    // posts nothing.
                    previousState.command?.let {
                        postAction(Action2.Response2(null, it))
                    }
                }
            }

            is CalnoRaState.ReaderStateEmvRead -> {
                if (previousState !is CalnoRaState.ReaderStateEmvRead) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(displayData(event.displayMessage, mode = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmvWrite -> {
                if (previousState !is CalnoRaState.ReaderStateEmvWrite) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            buildCommandFromBuilder(event.commandBuilder, buffer.nextSequence())
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmvReset -> {
                if (previousState !is CalnoRaState.ReaderStateEmvReset) {
                    transport.send(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            buildCommandFromBuilder(event.commandBuilder, buffer.nextSequence())
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmit -> {
                // TransportDisconnected is posted once per entry. Alternating between Emit and
                // EmitAlt posts it on each switch.
                if (previousState !is CalnoRaState.ReaderStateEmit) {
                    postAction(Action2.TransportDisconnected)
                }
            }

            is CalnoRaState.ReaderStateEmitAlt -> {
                if (previousState !is CalnoRaState.ReaderStateEmitAlt) {
                    postAction(Action2.TransportDisconnected)
                }
            }

            is ReaderEvent.FailedState -> {
                // This branch has no guard, so every FailedState event sends another
                // DisconnectCommand.
                transport.send(ReaderStateMachine.ReaderCommand.DisconnectCommand)
            }

            is ReaderEvent.ClosedState, is ReaderEvent.IdleState -> {
                // This undoes the subscription made on entering ReaderStateError. It runs on every
                // Closed or Idle event, whether or not an observer was added.
                transport.state.removeObserver(eventSink)
            }
        }
    }
}
