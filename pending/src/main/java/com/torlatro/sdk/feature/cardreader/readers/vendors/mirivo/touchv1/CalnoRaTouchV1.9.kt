package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.TransactionState.Closed
import com.torlatro.sdk.feature.cardreader.payment.TransactionState.Unavailable
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CollectingResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CommandAcknowledgedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CommandPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CommandSentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfirmState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.FailedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.IdleState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.InitialState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineRequestState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineSentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PartialResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingOnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderInfoReadyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateApprovePending
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateAuthorize
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateDeclinePending
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvApprove
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvDecline
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvRead
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvWrite
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateError
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFinish
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateInit
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateOnlinePin
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateReadCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateReadPin
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRemoveCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRemoveRequest
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRemoved
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateReset
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSendCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSignature
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateUnknown
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateCompleteRequest
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateSendAid
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ValidationPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ValidationResultState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.Action.CommandResponseAction
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.Action.PaymentRefundAction
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.Action.PaymentStartedAction
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.Action.ReaderResultAction
import calnora.SequenceGenerator
import cardreader.session.ReaderResultEvent

/**
 * Applies reader replies and payment actions to the current reader state. Each apply method
 * returns the next state, or the same instance when nothing changes.
 */
class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> String?,
    private val onEvent: (ReaderEvent) -> Unit,
    private val eventsLoop: EventsLoop,
    private val log: Log,
    private val cipherProvider: SequenceGenerator,
) : CalnoRa, StateSupplier {
    /**
     * Starts a payment only for the state's own transaction. States of other transactions and
     * non-transaction states are returned as they are.
     */
    private fun applyPaymentStarted(event: ReaderEvent, action: PaymentStartedAction) = when {
        // This check comes first, so every later branch works on a state whose transaction id
        // matches the action.
        event !is TransactionState || event.transaction.id != action.transaction.id -> event
        // A sequence number is drawn only in the two confirm branches. A start action that is
        // ignored or rejected consumes none.
        event is InitialState -> ConfirmState(
            reader = event.reader,
            command = event.command,
            callback = event.callback,
            transaction = action.transaction,
            amount = action.amount,
            gratuity = action.gratuity,
            willPrintReceipt = action.receipt,
            pendingCommand = action.builder.buildCommandFromBuilder(cipherProvider.nextSequence())
        )

        // An error state restarts the same way as the initial state. Each retry builds its command
        // with a fresh sequence number, never the previous one.
        event is ReaderStateError -> ConfirmState(
            reader = event.reader,
            command = event.command,
            callback = event.callback,
            transaction = action.transaction,
            amount = action.amount,
            gratuity = action.gratuity,
            willPrintReceipt = action.receipt,
            pendingCommand = action.builder.buildCommandFromBuilder(cipherProvider.nextSequence())
        )

        // Failed and unavailable states absorb a late start action silently instead of rejecting
        // it.
        event is FailedState || event is Unavailable -> event

        // A closed state also ignores the action; only other live states fall through to
        // rejection.
        event is Closed -> event

        else -> rejectUnexpectedAction(event, action)
    }

    /**
     * Appends the reply's fields only when a command is outstanding and the reply has the same
     * command type. For example, results [a] plus reply fields [b] give [a, b]. A null command or
     * a different type returns the state unchanged, so stray replies are dropped.
     */
    private fun appendResults(
        state: CollectingResultsState,
        response: MirivoResponse?,
        reply: MirivoResponse
    ) = state.takeIf { response != null && response.commandType == reply.commandType }
        ?.let { CollectingResultsState(it.reader, it.response, it.handler, it.results + reply.fields, it.context) }
        ?: state

    /**
     * Refunds follow the same transitions as payment start but leave pendingCommand null, so no
     * sequence number is drawn.
     */
    private fun applyPaymentRefund(event: ReaderEvent, action: PaymentRefundAction) = when {
        event !is TransactionState || event.transaction.id != action.transaction20.id -> event
        event is InitialState -> ConfirmState(
            reader = event.reader,
            command = event.command,
            callback = event.callback,
            transaction = action.transaction20,
            amount = action.amount,
            gratuity = action.gratuity,
            willPrintReceipt = action.receipt,
            pendingCommand = null
        )

        event is ReaderStateError -> ConfirmState(
            reader = event.reader,
            command = event.command,
            callback = event.callback,
            transaction = action.transaction20,
            amount = action.amount,
            gratuity = action.gratuity,
            willPrintReceipt = action.receipt,
            pendingCommand = null
        )

        event is FailedState || event is Unavailable -> event

        event is Closed -> event

        else -> rejectUnexpectedAction(event, action)
    }

    /**
     * A non-zero status leaves the state untouched. Otherwise the state moves to a verify step
     * carrying the on-device CVM message.
     */
    private fun applyCvmRequired(
        event: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent = when {
        response.status != 0 -> event

        event is CardPresentState -> VerifyState(
            reader = event.reader,
            command = event.command,
            callback = event.callback,
            transaction = event.transaction,
            message = TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
            cvm = event.cvm,
            context = event.context
        )

        // A verify state that already carries this message is returned as is. Repeated
        // notifications then produce no new state object.
        event is VerifyState -> when {
            event.message == TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired -> event
            else -> VerifyState(
                reader = event.reader,
                command = event.command,
                callback = event.callback,
                transaction = event.transaction,
                message = TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                cvm = event.cvm,
                context = event.context
            )
        }

        else -> event
    }

    /**
     * Only a validation-pending state for the same transaction takes the result. A pending state
     * for another transaction is rejected like any other state.
     */
    private fun applyReaderResult(event: ReaderEvent, action: ReaderResultAction) = when {
        event is ValidationPendingState && event.transaction.id == action.transactionId ->
            ValidationResultState(event.reader, event.command, event.callback, event.transaction, action.validation, action.items, false)

        else -> rejectUnexpectedAction(event, action)
    }

    /**
     * A failed status or a reply without tag or name yields ReaderStateUnknown, whatever the
     * current state was.
     */
    private fun applyReaderInfo(event: ReaderEvent, response: MirivoResponse): ReaderEvent {
        if (response.status != 0) return ReaderStateUnknown

        val info = parseDeviceInfo(response)
        if (info.tag == null || info.name == null) return ReaderStateUnknown

        // Tag and name were checked for null above, so the `!!` below cannot throw on them.
        return when (event) {
            is ReadingState -> ReaderInfoReadyState(
                CardReaderInfo(
                    ReaderModel.MirivoTouchV1,
                    deviceId,
                    ReaderColor.Unknown,
                    info.tag!!,
                    ReaderCapabilities(
                        supportApplePay = false,
                        supportContactlessCards = true,
                        supportRefunds = false,
                        supportSdkTipping = true,
                        supportSwipe = false
                    ),
                    info.name!!,
                    info.code
                )
            )

            is ReaderStateInit -> ReaderStateReset(
                event.reader,
                event.callback,
                event.command.create(cardReader = info.status)
            )

            else -> event
        }
    }

    /**
     * States that collect results are matched by type first. They see every reply before the
     * validity check and the code dispatch below.
     */
    private fun applyAction(event: ReaderEvent, action: CommandResponseAction) = when (event) {
        is CollectingResultsState -> appendResults(event, action.command, action.reply)

        is PartialResultsState -> appendPartialResults(event, action.command, action.reply)

        is ReaderResultEvent -> appendEventResults(event, action.command, action.reply)

        is PendingOnlineState -> copyWithResults(event, action.command, action.reply)

        is OnlineState -> appendOnlineResults(event, action.command, action.reply)

        is ReaderStateFinish -> reduceTransactionResponse(event, action.command, action.reply)

        is ReaderStateEmvWrite -> onEmvWrite(event, action.command, action.reply)

        else -> when {
            // Outside the collecting states, any invalid reply drops the current state and returns
            // to idle.
            !action.reply.isValid -> {
                log.w("Not valid command received: ${action.reply}")

                IdleState()
            }

            // Dispatch on the command code carried by the reply
            else -> when (action.reply.code) {
                // Codes must match exactly. An unlisted code keeps the current state and is only
                // logged.
                257 -> applyReaderInfo(event, action.reply)

                258 -> applyResponse(event, action.reply)

                1025 -> onProceedResponse(event, action.reply)

                1027 -> onNextCommand(event, action.reply)

                1029 -> applyCommandStatus(event, action.reply)

                1031 -> reduceStatusResponse(event, action.reply)

                1153 -> onFinalResponse(event, action.reply)

                1154 -> onPaymentResponse(event, action.reply)

                1155 -> reduceCommandResponse(event, action.reply)

                1156 -> onStatusResponse(event, action.reply)

                1178 -> onRetryResponse(event, action.reply)

                1180 -> onPinResponse(event, action.reply)

                1183 -> reduceStatusEvent(event, action.reply)

                1190 -> reduceDataResponse(event, action.reply)

                1281 -> applyCommandResponse(event, action.reply)

                // Inserted, swiped and contactless-read codes all go through applyPresenceState
                // and differ only in the presence value.
                33171 -> applyPresenceState(event, CardPresenceState.CardInserted)

                33172 -> onCardRemoved(event, action.reply)

                33173 -> applyPresenceState(event, CardPresenceState.CardSwiped)

                33174 -> applyPresenceState(event, CardPresenceState.CtlsCardRead)

                33182 -> applyCvmRequired(event, action.reply)

                33185 -> onCardResponse(event, action.reply)

                33186 -> resetPresence(event, action.reply)

                // This pair of codes calls updatePresence with true and false respectively.
                33431 -> updatePresence(event, true)

                33432 -> updatePresence(event, false)

                else -> event.also { log.w("Unknown command: ${action.reply}") }
            }
        }
    }

    /**
     * A non-zero status sends any state to idle. On success, each awaiting state advances to its
     * acknowledged counterpart, and states not listed stay as they are.
     */
    private fun applyCommandResponse(
        event: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent {
        return if (response.status != 0) IdleState()
        else when (event) {
            is ReaderStateAuthorize -> ReaderStateSignature(
                event.reader,
                event.response
            )

            is StateCompleteRequest -> ReaderStateOnlinePin(event.reader, event.error)

            is ReaderStateReadCard -> ReaderStateReadPin(event.reader, event.command, event.callback)

            is ReaderStateApprovePending -> ReaderStateEmvApprove(event.reader, event.command, event.callback)

            is ReaderStateDeclinePending -> ReaderStateEmvDecline(
                event.reader,
                event.command,
                event.callback,
                event.transaction,
                event.reason
            )

            is StateSendAid -> ReaderStateRemoveCard(
                event.reader,
                event.command,
                event.callback,
                event.transaction,
                event.transactionConfig,
                event.payload
            )

            is OnlineRequestState -> OnlineSentState(
                event.reader,
                event.command,
                event.callback,
                event.transaction,
                event.transactionConfig,
                event.payload
            )

            is CommandPendingState -> CommandAcknowledgedState(
                event.reader,
                event.command,
                event.callback
            )

            is ReaderStateEmvRead -> if (event.failure != null) {
                // A failure recorded before the acknowledgement wins: the EMV read ends as failed,
                // with no method passed.
                FailedState(
                    event.reader,
                    event.command,
                    event.callback,
                    event.transaction,
                    null,
                    event.failure
                )
            } else {
                // Without a recorded failure, the read moves to the error state and keeps its
                // method and error.
                ReaderStateError(
                    event.reader,
                    event.command,
                    event.callback,
                    event.transaction,
                    event.method,
                    event.error
                )
            }

            is ReaderStateSendCommand -> when {
                // A command sent without a recorded failure moves on with its options. A recorded
                // failure turns the acknowledgement into a failed state.
                event.failure == null -> CommandSentState(
                    event.reader,
                    event.command,
                    event.callback,
                    event.transaction,
                    event.options
                )

                else -> FailedState(
                    event.reader,
                    event.command,
                    event.callback,
                    event.transaction,
                    null,
                    event.failure
                )
            }

            is ReaderStateRemoveRequest -> ReaderStateRemoved(
                event.reader,
                event.command,
                event.callback,
                event.transaction,
                event.transactionConfig,
                event.payload
            )

            else -> event
        }
    }
}
