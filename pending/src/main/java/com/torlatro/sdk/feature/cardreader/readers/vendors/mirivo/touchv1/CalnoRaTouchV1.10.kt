package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import readerflow.TransactionStepState
import calnora.SequenceGenerator

// Handlers that move the reader state machine on incoming responses and events;
// events that are not expected in the current state go to rejectUnexpectedAction.
internal class CalnoRaTouchV1(
    private val cipherProvider: SequenceGenerator,
    private val log: Log,
    private val idProvider: () -> ID,
    override val deviceId: String,
) : CalnoRa, StateSupplier {

    /**
     * Thrown only by the response handlers (onStatusResponse2, onFinalResponse) when a response
     * arrives in a state with no transition for it. The event handlers route such cases to
     * rejectUnexpectedAction instead.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) : AssertionError("Command $response is not expected in state $current")

    /**
     * Only PendingPinState accepts this event. The PIN request command is built unencrypted, and
     * every accepted event takes a new number from cipherProvider.nextSequence().
     */
    private fun onTransactionResponse(
        state: ReaderEvent,
        event: CalnoRaEvent.TransactionResponseEvent,
    ): ReaderEvent {
        return when (state) {
            is CalnoRaState.PendingPinState -> {
                // A response tagged with a different transaction id is rejected rather than
                // applied, so a reply meant for another transaction cannot move this one into PIN
                // entry.
                if (state.transaction.id != event.transactionId) {
                    rejectUnexpectedAction(state, event)
                } else CalnoRaState.PinRequestedState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = state.transaction,
                    command = event.command.toCommandBytes(
                        sequence = cipherProvider.nextSequence(),
                        encrypt = false
                    ),
                    pinAttempts = state.pinAttempts,
                    context = state.context,
                )
            }
            else -> rejectUnexpectedAction(state, event)
        }
    }

    private fun appendResults(
        state: TransactionStepState,
        current: MirivoResponse?,
        response: MirivoResponse,
    ): ReaderEvent {
        return when {
            // Results are appended only when the response repeats the command of the pending
            // response. A null current or a different command leaves the state unchanged. For
            // example, ResultsState with results [a] plus a same-command response b gives results
            // [a, b].
            current != null && current.command == response.command && state is CalnoRaState.ResultsState -> CalnoRaState.ResultsState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction,
                items = state.items,
                results = state.results + response.bytes,
            )
            // An ErrorState that receives a same-command response ends in FailedState. It keeps
            // the error reason and leaves details null.
            current != null && current.command == response.command && state is CalnoRaState.ErrorState -> CalnoRaState.FailedState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction,
                details = null,
                reason = state.reason
            )
            else -> state
        }
    }

    private fun onCommandSent(
        state: ReaderEvent,
        event: CalnoRaEvent.CommandEvent,
    ): ReaderEvent {
        // Only CommandSentState accepts the reply, and only for the same transaction id. It
        // becomes ResponseReceivedState carrying the event's reply.
        return when (state) {
            is CalnoRaState.CommandSentState -> when (state.transaction.id) {
                event.transactionId -> CalnoRaState.ResponseReceivedState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = state.transaction,
                    reply = event.reply,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            else -> rejectUnexpectedAction(state, event)
        }
    }

    private fun appendPartialResults(
        state: CalnoRaState.PartialResultsState,
        current: MirivoResponse?,
        response: MirivoResponse,
    ): ReaderEvent {
        return when {
            // This follows the same rule as appendResults. The rebuilt PartialResultsState is
            // given readerInfo, readerConfig, items, results and context only.
            current != null && current.command == response.command -> CalnoRaState.PartialResultsState(
                readerInfo = state.readerInfo,
                readerConfig = state.readerConfig,
                items = state.items,
                results = state.results + response.bytes,
                context = state.context,
            )
            else -> state
        }
    }

    private fun onReady(
        state: ReaderEvent,
        event: CalnoRaEvent.ReadyEvent,
    ): ReaderEvent {
        // A ready event for another transaction, or in any other state, returns the state
        // unchanged instead of rejecting it.
        return when {
            state is CalnoRaState.ReadyState && state.transaction.id == event.transactionId -> CalnoRaState.CompletedState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                result = state.result,
            )
            // When the state is Authorized, the authorization is carried into CompletedState as
            // its result.
            state is TransactionState.Authorized && state.transaction.id == event.transactionId -> CalnoRaState.CompletedState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                result = state.authorization,
            )
            else -> state
        }
    }

    private fun onStatusResponse2(
        state: ReaderEvent,
        response: MirivoResponse,
    ): ReaderEvent {
        return when (state) {
            is CalnoRaState.ReaderStateSendData -> when {
                // A non-zero status is checked first, so it fails the step even when responses are
                // present.
                response.status != 0 -> CalnoRaState.StatusFailedState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = state.transaction
                )
                // Non-null responses lead to AwaitingCardState with online = false. Null responses
                // lead to CardPresentState, which keeps the pin attempts.
                state.responses != null -> CalnoRaState.AwaitingCardState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = state.transaction,
                    info = state.responses,
                    online = false,
                )
                else -> CalnoRaState.CardPresentState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = state.transaction,
                    pinAttempts = state.pinAttempts,
                    context = state.context,
                )
            }
            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    private fun onAbort(
        state: ReaderEvent,
        event: CalnoRaEvent.AbortEvent,
    ): ReaderEvent {
        // An abort is accepted only in TransactionStartedState or ResponseReceivedState, and only
        // for the same transaction id. The aborted state takes the event's transaction object, not
        // the stored one.
        return when {
            state is CalnoRaState.TransactionStartedState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionAbortedState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            state is CalnoRaState.ResponseReceivedState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionAbortedState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            else -> rejectUnexpectedAction(state, event)
        }
    }

    private fun onFinalResponse(
        state: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent = when {
        // A non-zero status resets to a fresh IdleState from any state, including states that
        // would otherwise throw UnexpectedResponseForState.
        response.status != 0 -> CalnoRaState.IdleState()
        else -> when (state) {
            is CalnoRaState.CardPresentState -> CalnoRaState.ProcessingState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCvm()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            is CalnoRaState.VerifyState -> CalnoRaState.ProcessingState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCvm()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            is CalnoRaState.SelectAppState -> CalnoRaState.ProcessingState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCvm()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            is CalnoRaState.EnterPinState -> CalnoRaState.ProcessingState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCvm()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            is CalnoRaState.CancelState -> CalnoRaState.ProcessingState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCvm()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            // Only the transaction's CVM is updated; the state itself stays the same.
            is CalnoRaState.AwaitingCardState -> {
                state.transaction.withCvm(response.parseCvm())
                state
            }
            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    private fun onShow(
        state: ReaderEvent,
        event: CalnoRaEvent.ShowEvent,
    ): ReaderEvent {
        // A show event starts the transaction from InitialState, DisplayState or ConfirmState when
        // the ids match. The started state adopts the event's transaction.
        return when (state) {
            is CalnoRaState.InitialState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionStartedState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            is CalnoRaState.DisplayState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionStartedState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            is CalnoRaState.ConfirmState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionStartedState(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    readerConfig = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            else -> rejectUnexpectedAction(state, event)
        }
    }

    /**
     * This turns OnlineRequestState into OnlineState. The response is appended to responses and
     * any error is cleared.
     */
    private fun CalnoRaState.OnlineRequestState.copyWithResults(
        current: MirivoResponse?,
        response: MirivoResponse,
    ): ReaderEvent = CalnoRaState.OnlineState(
        readerInfo = readerInfo,
        readerState = readerState,
        readerConfig = readerConfig,
        transaction = transaction,
        transactionConfig = transactionConfig,
        items = items,
        results = results,
        responses = responses + response,
        paymentDetails = paymentDetails,
        authorization = authorization,
        error = null
    ).also {
        // Pending responses are cleared in also, so this runs only after the new state has been
        // built.
        clearPendingResponses()
    }

    private fun onCancel(
        state: ReaderEvent,
        event: CalnoRaEvent.CancelEvent,
    ): ReaderEvent {
        // Cancelling an ErrorState keeps the stored error reason. Cancelling a ResultsState uses
        // the reason carried by the event.
        return when (state) {
            is CalnoRaState.ErrorState -> CalnoRaState.FailedState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction,
                details = null,
                reason = state.reason
            )
            is CalnoRaState.ResultsState -> CalnoRaState.DoneNoticeState(
                readerInfo = state.readerInfo,
                readerState = state.readerState,
                readerConfig = state.readerConfig,
                transaction = state.transaction,
                reason = event.reason
            )
            else -> rejectUnexpectedAction(state, event)
        }
    }

    /**
     * This works like copyWithResults, except that paymentDetails and authorization are not passed
     * to the new OnlineState.
     */
    private fun CalnoRaState.OnlineState.appendOnlineResults(
        current: MirivoResponse?,
        response: MirivoResponse,
    ): ReaderEvent = CalnoRaState.OnlineState(
        readerInfo = readerInfo,
        readerState = readerState,
        readerConfig = readerConfig,
        transaction = transaction,
        transactionConfig = transactionConfig,
        items = items,
        results = results,
        responses = responses + response,
        error = null
    ).also {
        clearPendingResponses()
    }

    private fun onAbortRequested(
        state: ReaderEvent,
        event: CalnoRaEvent.ContinueEvent
    ): ReaderEvent {
        // Only ReadingState accepts this event, and the resulting DoneState keeps only readerInfo.
        return when (state) {
            is CalnoRaState.ReadingState -> CalnoRaState.DoneState(
                readerInfo = state.readerInfo,
            )
            else -> rejectUnexpectedAction(state, event)
        }
    }
}
