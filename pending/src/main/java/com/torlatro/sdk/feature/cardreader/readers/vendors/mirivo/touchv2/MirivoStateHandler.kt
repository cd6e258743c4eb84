/*
 * Maps each change of reader state to one side effect: a command sent to the reader's transport,
 * an event posted back to the reader, or a change to the reader's subscription. The reader calls
 * onStateChange with both the previous and the next state. Many branches check the old state and
 * do nothing when the state type repeats, so their command goes out only when the state is first
 * entered. Framed commands get a sequence number from the reader's buffer at the moment they are
 * built, so the order of transitions sets the order of those numbers. A few transitions are
 * treated as impossible and throw AssertionError instead of being ignored.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import app.cardreader.ReaderEvent
import app.commands.CommandKind
import app.mirivo.CroneCommand
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildPrintCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes

/**
 * Reacts to reader state transitions by sending commands to the transport
 * or posting events back to the reader.
 */
internal class MirivoStateHandler(
    private val reader: CalnoRaTouchV2
) {
    private val log = Log.CalnoRaTouchV2

    /**
     * This is a getter, so each use reads reader.buffer again and the handler never keeps its own
     * reference. Every framed command below calls nextSequence() exactly once, while it is being
     * built. Branches that forward ready-made bytes, such as SendData and PinRequested, do not use
     * a number.
     */
    private val session
        get() = reader.buffer

    /**
     * Runs synchronously on the caller's thread and returns nothing. Exceptions thrown by
     * sendToTransport, post or the command builders reach the caller, as do the AssertionErrors
     * thrown here. The branch is chosen by the type of the new state, and the old state only
     * decides whether that branch acts.
     */
    fun onStateChange(
        old: ReaderEvent,
        new: ReaderEvent,
    ) {
        // Each branch runs at most one send or post per element it handles. The only exception is
        // the Timeout, Failure and Completed group, which can post several events in a row.
        when (new) {
            // Entering the error state from any other state starts a new subscription. Moving from
            // error to error is treated as a broken invariant and throws, so callers must not
            // report the error state twice.
            CalnoRa.CalnoRaState.ReaderStateError -> {
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateError ->
                        throw AssertionError("The state transition is not allowed")

                    else -> {
                        // Re-subscribing here means the reader will receive later transitions
                        // after an error.
                        reader.subscribe()
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateStart,
            is CalnoRa.CalnoRaState.ReaderStateStop,
                -> {
                // Start and Stop are valid only right after Error or Pending, and both then send
                // Connect2. Any other previous state throws, so reaching Start from, say, WaitCard
                // crashes the caller instead of being skipped.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateError,
                    is CalnoRa.CalnoRaState.StatePending,
                        ->
                        reader.sendToTransport(ConnectionController.ConnectionCommand.Connect2)

                    else -> throw AssertionError("The state transition is not allowed")
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateWaitCard -> {
                // Sends command code 1027 only on entry. WaitCard→WaitCard sends nothing, while
                // CheckCard→WaitCard sends one command with a fresh sequence number.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateWaitCard -> {
                    }

                    else ->
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    1027
                                ).build()
                            )
                        )
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateInit -> {
                // Has no guard on the old state. Entering Init again sends INIT again and uses
                // another sequence number.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(CommandKind.INIT.toCommandBytes(session.nextSequence()))
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateReset -> {
                // Sends command code 258 on every Reset, including Reset→Reset.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            258
                        ).build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateReadCard -> {
                // Sends command code 1281 with a payload built from new.data by
                // buildPrintCommand(type = 3). It is skipped when the previous state was also
                // ReadCard, so a changed data value within the same state is never sent.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateReadCard -> {
                    }

                    else ->
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    1281
                                ).addPayload(
                                    new.data.buildPrintCommand(type = 3)
                                ).build()
                            )
                        )
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateReadPin -> {
                // Works like ReadCard: the same 1281 command is built from new.data, and it is
                // suppressed when ReadPin repeats.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateReadPin -> {
                    }

                    else ->
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    1281
                                ).addPayload(
                                    new.data.buildPrintCommand(type = 3)
                                ).build()
                            )
                        )
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateSign -> {
                // Sends command code 258, the same code Reset uses, but only when Sign is newly
                // entered.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateSign -> {
                    }

                    else ->
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    258
                                ).build()
                            )
                        )
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateAuthorize -> {
                // Has no repeat guard. Every Authorize transition sends a 1281 command built from
                // its own data, so two Authorize states in a row send two commands.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            1281
                        ).addPayload(
                            new.data.buildPrintCommand(type = 3)
                        )
                            .build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateCancel -> {
                // Builds the same kind of command as Authorize and, like it, sends one on every
                // transition into Cancel.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            1281
                        ).addPayload(
                            new.data.buildPrintCommand(type = 3)
                        )
                            .build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateRefund -> {
                // Also has no guard. Each Refund transition sends a 1281 command built from
                // new.data.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            1281
                        ).addPayload(
                            new.data.buildPrintCommand(type = 3)
                        )
                            .build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ConfirmState -> {
                // Only the first Confirm in a row can send anything.
                when (old) {
                    is CalnoRa.CalnoRaState.ConfirmState -> Unit

                    else -> {
                        // A null data sends nothing and leaves the state change without a side
                        // effect.
                        new.data?.let {
                            // Sends the bytes as they are, with no sequence number, and passes
                            // false as the second argument. No other branch passes that argument.
                            reader.sendToTransport(ConnectionController.ConnectionCommand.Send(it, false))
                        }
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateEmvApprove -> {
                // This branch takes its payload from new.extra, not new.data. Approve→Approve
                // sends nothing.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateEmvApprove -> Unit

                    else ->
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    1281
                                ).addPayload(
                                    new.extra.buildPrintCommand(type = 3)
                                )
                                    .build()
                            )
                        )
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateEmvDecline -> {
                // Mirrors EmvApprove: a 1281 command is built from new.extra and sent only on
                // entry.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateEmvDecline -> Unit

                    else ->
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    1281
                                ).addPayload(
                                    new.extra.buildPrintCommand(type = 3)
                                )
                                    .build()
                            )
                        )
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateSendData -> {
                // Sends only on entry.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateSendData -> Unit
                    else -> {
                        // Forwards new.data unchanged, so the bytes must already be a complete
                        // command. No sequence number is taken.
                        reader.sendToTransport(ConnectionController.ConnectionCommand.Send(new.data))
                    }
                }
            }

            is CalnoRa.CalnoRaState.PinRequestedState -> {
                // Works like SendData: the state's data is forwarded unchanged on entry and
                // skipped on a repeat.
                when (old) {
                    is CalnoRa.CalnoRaState.PinRequestedState -> Unit
                    else -> {
                        reader.sendToTransport(ConnectionController.ConnectionCommand.Send(new.data))
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateFinish -> {
                // Sends only on entry.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateFinish -> Unit

                    else -> {
                        // The command is built by buildCommandFromBuilder from new.extra together
                        // with a fresh sequence number, not from a fixed command code.
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                buildCommandFromBuilder(
                                    new.extra,
                                    session.nextSequence()
                                )
                            )
                        )
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateBeep -> {
                // Sends command code 1032 on every Beep transition, with no repeat guard.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            1032
                        ).build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateLed,
            is CalnoRa.CalnoRaState.ReaderStateLedOff,
            -> {
                // Led and LedOff share this branch and send the same 1027 command code, with no
                // repeat guard. The state type alone does not choose between them here.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            1027
                        ).build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateCheckCard -> {
                // Sends command code 258 only when CheckCard is newly entered.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateCheckCard -> Unit
                    else -> {
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    258
                                ).build()
                            )
                        )
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateRemoveCard -> {
                // Only the first RemoveCard in a row sends.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateRemoveCard -> Unit
                    else -> {
                        // Unlike the fixed-code branches, this turns the state's own data into
                        // command bytes with toCommandBytes and a fresh sequence number.
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                new.data.toCommandBytes(
                                    session.nextSequence()
                                )
                            )
                        )
                    }
                }
            }

            is CalnoRa.CalnoRaState.StateSendAid -> {
                // Sends a 1281 command built from new.data each time, with no repeat guard.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            1281
                        ).addPayload(
                            new.data.buildPrintCommand(type = 3)
                        )
                            .build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateSignature -> {
                // Same as StateSendAid: one 1281 command per transition into Signature, even when
                // it repeats.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            1281
                        ).addPayload(
                            new.data.buildPrintCommand(type = 3)
                        )
                            .build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateOnlinePin -> {
                // Same as StateSendAid: one 1281 command per transition into OnlinePin, even when
                // it repeats.
                reader.sendToTransport(
                    ConnectionController.ConnectionCommand.Send(
                        CroneCommand(
                            session.nextSequence(),
                            1281
                        ).addPayload(
                            new.data.buildPrintCommand(type = 3)
                        )
                            .build()
                    )
                )
            }

            is CalnoRa.CalnoRaState.ReaderStateTimeout,
            is CalnoRa.CalnoRaState.ReaderStateFailure,
            is CalnoRa.CalnoRaState.ReaderStateCompleted,
            -> {
                // These three end states send nothing. They only drain results collected by the
                // online states. From any other previous state nothing happens at all.
                when (old) {
                    is CalnoRa.CalnoRaState.PendingOnlineState -> {
                        // Each element of old.extra becomes its own ResponseEvent with a null
                        // first argument, posted in list order. An extra of [a, b] posts (null, a)
                        // and then (null, b), and an empty list posts nothing.
                        old.extra
                            .map {
                                TouchV2Event.ResponseEvent(null, it)
                            }
                            .forEach {
                                reader.post(it)
                            }
                    }

                    is CalnoRa.CalnoRaState.OnlineState -> {
                        // Same draining as PendingOnlineState, applied to the extra list of
                        // OnlineState.
                        old.extra
                            .map {
                                TouchV2Event.ResponseEvent(null, it)
                            }
                            .forEach {
                                reader.post(it)
                            }
                    }
                }
            }

            is CalnoRa.CalnoRaState.AwaitingCardState -> {
                // Sends command code 1027, the same code WaitCard uses, but only when AwaitingCard
                // is newly entered.
                when (old) {
                    is CalnoRa.CalnoRaState.AwaitingCardState -> Unit

                    else -> {
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    1027
                                ).build()
                            )
                        )
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateRecordAlt -> {
                // Sends command code 1034 only on entry, and no other branch sends this code.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateRecordAlt -> Unit
                    else -> {
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    1034
                                ).build()
                            )
                        )
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateRecordLink -> {
                // Sends nothing. It only passes on the data held by the state being left, and only
                // when that state was AwaitingCard or RecordAlt. From any other previous state
                // nothing happens.
                when (old) {
                    is CalnoRa.CalnoRaState.AwaitingCardState -> {
                        // A null old.data posts nothing, so a RecordLink reached without data
                        // produces no event.
                        old.data?.let {
                            reader.post(TouchV2Event.ResponseEvent(null, it))
                        }
                    }

                    is CalnoRa.CalnoRaState.ReaderStateRecordAlt -> {
                        old.data?.let {
                            reader.post(TouchV2Event.ResponseEvent(null, it))
                        }
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateEmvRead -> {
                // Sends only on entry, using the same 1281 command built from new.data as
                // ReadCard.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateEmvRead -> Unit
                    else -> {
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                CroneCommand(
                                    session.nextSequence(),
                                    1281
                                ).addPayload(
                                    new.data.buildPrintCommand(type = 3)
                                )
                                    .build()
                            )
                        )
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateEmvWrite -> {
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateEmvWrite -> Unit
                    else -> {
                        // This is the only branch that sets timeoutMillis. EmvReset builds its
                        // command the same way but leaves that argument at its default.
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                buildCommandFromBuilder(
                                    new.data,
                                    session.nextSequence()
                                ),
                                timeoutMillis = 10
                            )
                        )
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateEmvReset -> {
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateEmvReset -> Unit
                    else -> {
                        // Works like EmvWrite but without a timeout argument. The command is built
                        // from new.data with a fresh sequence number and sent only on entry.
                        reader.sendToTransport(
                            ConnectionController.ConnectionCommand.Send(
                                buildCommandFromBuilder(
                                    new.data,
                                    session.nextSequence()
                                )
                            )
                        )
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateEmit -> {
                // Sends nothing to the transport. On entry it posts TransportDisconnectedEvent
                // back to the reader, and a repeated Emit posts nothing more.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateEmit -> Unit

                    else -> {
                        reader.post(TouchV2Event.TransportDisconnectedEvent)
                    }
                }
            }

            is CalnoRa.CalnoRaState.ReaderStateEmitAlt -> {
                // Posts the same TransportDisconnectedEvent as Emit, also only on entry, so the
                // two states cannot be told apart by the event.
                when (old) {
                    is CalnoRa.CalnoRaState.ReaderStateEmitAlt -> Unit

                    else -> {
                        reader.post(TouchV2Event.TransportDisconnectedEvent)
                    }
                }
            }

            is ReaderEvent.FailedState -> {
                // Every FailedState transition asks the transport to disconnect, whatever the
                // previous state was.
                reader.sendToTransport(ConnectionController.ConnectionCommand.Disconnect)
            }

            is ReaderEvent.ClosedState,
            is ReaderEvent.Other,
            -> {
                // ClosedState and Other both end the subscription that the Error branch can
                // restart.
                reader.unsubscribe()
            }
        }
    }
}
