package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate
import calnora.SequenceGenerator
import events.EventObserver
import status.UpdateEvent

class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> String?,
    private val transport: ReaderConnection,
    private val log: Log,
    private val cipherProvider: SequenceGenerator,
    private val events: EventObserver,
) : CalnoRa, StateSupplier {

    /**
     * Extends AssertionError, so a catch of Exception does not stop it; it escapes any handler
     * that catches only Exception.
     */
    class UnexpectedActionForState(current: ReaderEvent, action: CalnoRaEvent) :
        AssertionError("Action $action is not supported in state $current")

    /**
     * Runs the reducer inside state.update and logs each transition. An action that is not allowed
     * in an active state throws from reduce, so the log line is skipped.
     */
    private fun dispatchAction(action: CalnoRaEvent): Boolean =
        state.update { x ->
            val x1 = reduce(x, action)
            log.info("State: $x -> $x1. Action: $action")
            x1
        }

    private fun sendCommand(command: ReaderCommand) {
        // Every write uses the next value from cipherProvider, so each call advances the sequence
        // even when the same command is sent again.
        transport.send(ReaderConnection.Request.Write(toCommandBytes(command, cipherProvider.nextSequence())))
    }

    private fun applyPaymentStarted(
        x: ReaderEvent,
        action: CalnoRaEvent.FinishConfigurationCommand
    ): ReaderEvent = when (x) {
        is PrepareState -> ConfigurationState(
            x.reader,
            action.params,
            action.pinBypass,
            action.softwareUpdate
        )
        else -> x
    }

    private fun applyUpdateAvailable(
        x: ReaderEvent,
        action: CalnoRaEvent.UpdateSetInProgress
    ): ReaderEvent =
        when (x) {
            is ReaderEvent.Session -> when (x) {
                is UpdateState -> if (x.readerInfo.update is MirivoUpdate.Available) {
                    val update = MirivoUpdate.InProgress(emptyList(), action.progress, action.total)
                    UpdateState(x.reader, x.readerInfo.copy(update = update), x.sessionId)
                } else {
                    x
                }
                else -> rejectUnexpectedAction(x, action)
            }
            else -> x
        }

    private fun applyCommandResponse(
        x: ReaderEvent,
        action: CalnoRaEvent.InitTransaction
    ) = when (x) {
        is DoneNoticeState -> ReaderStateSign(
            x.reader,
            x.readerInfo,
            x.sessionId,
            x.transaction,
            x.transactionConfig,
            action.token,
            buildCommandFromBuilder(action.callback, cipherProvider.nextSequence())
        )
        else -> rejectUnexpectedAction(x, action)
    }

    private fun applyCommandStatus(x: ReaderEvent, response: MirivoResponse): ReaderEvent =
        when (x) {
            is ConfirmState -> {
                // The amount is parsed only when status is 0; every other status records 0L.
                val amount = if (response.status == 0) response.parseAmount() else 0L
                DisplayState(
                    x.reader,
                    x.readerInfo,
                    x.sessionId,
                    x.transaction,
                    x.transactionConfig,
                    x.token,
                    x.command,
                    amount,
                    when (response.status) {
                        0 -> GratuityStatus.Ok
                        18 -> GratuityStatus.Canceled
                        9 -> GratuityStatus.Timeout
                        else -> GratuityStatus.GeneralError
                    }
                )
            }
            is StateSendReceipt -> FailedState(
                x.reader,
                x.readerInfo,
                x.sessionId,
                x.transaction,
                null,
                x.reason
            )
            else -> x
        }

    /**
     * Only these five states carry presence. In any other state the new presence value is dropped.
     */
    private fun applyPresenceState(x: ReaderEvent, presenceState: CardPresenceState): ReaderEvent =
        when (x) {
            is ConnectedState -> ConnectedState(
                x.reader,
                x.readerInfo.copy(presenceState),
                x.sessionId
            )
            is ReadyState -> ReadyState(
                x.reader,
                x.readerInfo.copy(presenceState),
                x.sessionId
            )
            is CardProcessingState -> CardProcessingState(
                x.reader,
                x.readerInfo.copy(presenceState),
                x.sessionId,
                x.transaction,
                x.transactionConfig,
                x.context,
                x.stage,
                x.result
            )
            is CardPresentState -> CardPresentState(
                x.reader,
                x.readerInfo.copy(presenceState),
                x.sessionId,
                x.transaction,
                x.transactionConfig,
                x.context
            )
            is VerifyState -> VerifyState(
                x.reader,
                x.readerInfo.copy(presenceState),
                x.sessionId,
                x.transaction,
                x.message,
                x.transactionConfig,
                x.context
            )
            else -> x
        }

    private fun applyPinEntered(
        x: ReaderEvent,
        action: CalnoRaEvent.UpdateTransaction
    ): ReaderEvent =
        when (x) {
            is VerifyState -> CardPresentState(
                x.reader,
                x.readerInfo,
                x.sessionId,
                action.transaction,
                x.transactionConfig,
                x.context
            )
            else -> x
        }

    private fun applyTransactionFinished(
        x: ReaderEvent,
        action: CalnoRaEvent.RemoveCard
    ): ReaderEvent = when (x) {
        is TransactionCompletingState -> when (x.transaction.id) {
            action.transactionId -> TransactionFinishedState(
                x.reader,
                x.readerInfo,
                x.sessionId,
                x.transaction,
                x.transactionConfig,
                x.token
            )
            else -> x
        }
        is CompletedState -> when (x.transaction.id) {
            action.transactionId -> TransactionFinishedState(
                x.reader,
                x.readerInfo,
                x.sessionId,
                x.transaction,
                x.transactionConfig,
                x.token
            )
            else -> x
        }
        is TransactionEndingState -> when (x.transaction.id) {
            action.transactionId -> TransactionFinishedState(
                x.reader,
                x.readerInfo,
                x.sessionId,
                x.transaction,
                x.transactionConfig,
                x.token
            )
            else -> x
        }
        else -> x
    }

    private fun applyTransactionStarted(
        x: ReaderEvent,
        v: CalnoRaEvent.InitTransactionFailed
    ): ReaderEvent =
        when (x) {
            is DoneNoticeState -> FailedState(
                x.reader,
                x.readerInfo,
                x.sessionId,
                x.transaction,
                null,
                v.failure
            )
            is StatusFailedState -> FailedState(
                x.reader,
                x.readerInfo,
                x.sessionId,
                x.transaction,
                null,
                v.failure
            )
            else -> rejectUnexpectedAction(x, v)
        }

    private fun applyTransactionRetry(
        x: ReaderEvent,
        v: CalnoRaEvent.WaitForInstallment
    ): ReaderEvent =
        when (x) {
            is TransactionStartedState -> {
                // Here a mismatched transaction id is rejected, unlike the RemoveCard and
                // GetCardStatus handlers, which ignore it.
                when (x.transaction.id) {
                    v.transactionId -> ReaderStateEmvDecline(
                        x.reader,
                        x.readerInfo,
                        x.sessionId,
                        x.transaction,
                        v.message,
                        v.installments
                    )
                    else -> rejectUnexpectedAction(x, v)
                }
            }
            else -> rejectUnexpectedAction(x, v)
        }

    private fun applyTransactionResult(
        x: ReaderEvent,
        r: CalnoRaEvent.FailInstallment
    ): ReaderEvent =
        when (x) {
            is TransactionStartedState -> {
                when (x.transaction.id) {
                    r.transactionId -> FailedState(
                        x.reader,
                        x.readerInfo,
                        x.sessionId,
                        x.transaction,
                        null,
                        r.failure
                    )
                    else -> rejectUnexpectedAction(x, r)
                }
            }
            is CommandSentState -> {
                when (x.transaction.id) {
                    r.transactionId -> FailedState(
                        x.reader,
                        x.readerInfo,
                        x.sessionId,
                        x.transaction,
                        null,
                        r.failure
                    )
                    else -> rejectUnexpectedAction(x, r)
                }
            }
            else -> rejectUnexpectedAction(x, r)
        }

    private fun applyCardRemoved(
        x: ReaderEvent,
        t: CalnoRaEvent.UpdateSetRebooting
    ): ReaderEvent =
        when (x) {
            is ReaderEvent.Session -> when (x) {
                is ReaderStateCardRead -> ReaderStateEmvReset(
                    x.reader,
                    x.readerInfo,
                    x.sessionId,
                    t.command
                )
                else -> rejectUnexpectedAction(x, t)
            }
            else -> x
        }

    private fun applyTransactionCancelled(
        x: ReaderEvent,
        t: CalnoRaEvent.GetCardStatus
    ): ReaderEvent =
        when (x) {
            is CompletedState -> when (x.transaction.id) {
                // Needs CompletedState with a matching transaction id; anything else is left as it
                // is.
                t.transactionId -> CheckCardState(
                    x.reader,
                    x.readerInfo,
                    x.sessionId,
                    x.transaction,
                    x.transactionConfig,
                    x.token
                )
                else -> x
            }
            else -> x
        }

    private fun applyCardRead(x: ReaderEvent, r: CalnoRaEvent.UpdateSetFailed): ReaderEvent =
        when (x) {
            is ReaderEvent.Session -> when (x) {
                is UpdateState -> UpdateFailedState(x.reader, x.readerInfo, x.sessionId, r.failure)
                is UpdateEvent -> x
                else -> rejectUnexpectedAction(x, r)
            }
            else -> x
        }

    /**
     * Moves to ResetState from any state, with no check on the current one.
     */
    private fun applyReset(x: ReaderEvent, w: CalnoRaEvent.InvalidTransport): ReaderEvent {
        return ResetState
    }

    // Idle, disconnected, error and stopped states tolerate unexpected actions; all others reject them.
    private fun isActiveState(x: ReaderEvent): Boolean =
        when (x) {
            is IdleState -> false
            is ReaderStateDisconnected -> false
            is ReaderStateError -> false
            is ReaderStateStop -> false
            else -> true
        }

    private fun rejectUnexpectedAction(x: ReaderEvent, action: CalnoRaEvent): ReaderEvent {
        // Throws only in active states. Idle, disconnected, error and stopped states return x
        // unchanged, so the action is ignored there.
        if (isActiveState(x)) {
            throw UnexpectedActionForState(x, action)
        }
        return x
    }
}
