package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import cardreader.CalnoRaState
import cardreader.isBluetoothSupported
import com.torlatro.sdk.feature.cardreader.payment.PaymentState
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copyWith
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate

/**
 * Turns the current reader state plus one response or event into the next state. When an input
 * does not apply, each mapper returns the given state unchanged, except where it hands off to
 * mapDefault.
 */
class TransactionStateReducer(private val reader: CalnoRaTouchV2) {

    private fun mapUseAnotherCard(
        state: CalnoRaState,
        response: MirivoResponse
    ): CalnoRaState = when {
        // Only a response with status 0 that arrives in the insert-card state leads to verify with
        // the use-another-card message. Anything else keeps the current state.
        response.status != 0 || state !is State.ReaderStateInsertCard -> state
        else -> State.VerifyState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            TransactionPaymentMessagesManager.MessageType.UseAnotherCard,
            state.cardInfo,
            state.context
        )
    }

    /**
     * Authorizing and online states become CancelState and keep their authorization data. Approved
     * and already-cancelled states are kept, so a batch-done event arriving late cannot reopen
     * them.
     */
    private fun mapCancelRequest(
        state: CalnoRaState,
        event: TouchV2Event.TransactionAuthorizerBatchDoneEvent
    ): CalnoRaState = when (state) {
        is State.AuthorizingState -> {
            state.cancelReason
            State.CancelState(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                state.transactionConfig,
                state.onlineData,
                state.authorization,
                null
            )
        }

        is State.OnlineState -> {
            state.cancelReason
            State.CancelState(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                state.transactionConfig,
                state.onlineData,
                state.authorization,
                null
            )
        }

        is State.ApprovedState, is State.CancelState -> state

        else -> mapDefault(state, event)
    }

    private fun mapInsertCard(state: CalnoRaState, response: MirivoResponse): CalnoRaState = when {
        // A non-zero status never advances the state.
        response.status != 0 -> state

        state is State.ReaderStateInsertCard -> State.VerifyState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            state.cardInfo,
            state.context
        )

        // Both insert-card and verify lead to verify with the insert-card message, so a repeated
        // response is idempotent.
        state is State.VerifyState -> State.VerifyState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            state.cardInfo,
            state.context
        )

        // An authorized state moves on to EMV write and carries its emvData forward.
        state is State.AuthorizedState -> State.ReaderStateEmvWrite(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            state.emvData
        )

        else -> state
    }

    private fun mapTransactionMatch(
        state: CalnoRaState,
        event: TouchV2Event.TransactionAuthorizerFailedEvent
    ): CalnoRaState = when {
        // The failure event applies only to payment states of the same transaction id. Events for
        // any other transaction pass through unchanged.
        state !is PaymentState -> state

        state.transaction.id != event.transactionId -> state

        // Order matters here: the state's own reverse flag wins over the event's flag. Only after
        // both are checked does Bluetooth support choose between record-alt and awaiting-card.
        state is State.PinEnteredState -> when {
            state.reverse -> State.ReaderStateFailed(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                state.transactionConfig,
                event.response
            )
            event.reverse -> State.AwaitingCardState(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                event.response,
                false,
                null,
                state.transactionConfig
            )
            state.readerInfo.isBluetoothSupported -> State.ReaderStateRecordAlt(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                event.response,
                true,
                null,
                null
            )
            else -> State.AwaitingCardState(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                event.response,
                true,
                null
            )
        }

        state is State.ReaderStateFailure -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            event.response
        )

        state is State.ReaderStateRejected -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            event.response
        )

        // && binds tighter than ||, so this reads as (PinEntryState with reverse) or any
        // AbortedState.
        state is State.PinEntryState && state.reverse || state is State.AbortedState ->
            State.ReaderStateFailed(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                state.transactionConfig,
                event.response
            )

        // Bluetooth-capable readers go to ReaderStateRecordAlt, and all others go to
        // AwaitingCardState.
        state.readerInfo.isBluetoothSupported -> State.ReaderStateRecordAlt(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            event.response,
            true,
            null
        )

        else -> State.AwaitingCardState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            event.response,
            true,
            null
        )
    }

    private fun applyUpdateState(
        state: State.UpdateProgressState,
        response: MirivoResponse?,
        newResponse: MirivoResponse
    ): CalnoRaState = when {
        // The response is applied only when it answers the same command as the previous response.
        response?.command != newResponse.command -> state

        else -> {
            val currentState = state.payload.updateState
            // Only UpdateStateImpl can accumulate bytes. Any other update state throws
            // AssertionError, so bytes are never silently dropped.
            if (currentState !is MirivoUpdate.UpdateStateImpl) {
                throw AssertionError("Not expected update state [$currentState] for current state [$state]")
            }

            // Appends newResponse.bytes to the accumulated commands and keeps source and version
            // unchanged.
            val updatedState = MirivoUpdate.UpdateStateImpl(
                currentState.commands + newResponse.bytes,
                currentState.source,
                currentState.version
            )
            val payload = state.payload.copyWith(updateState = updatedState)

            val transaction = state.transaction
            // An update tied to a transaction returns to InitialState with that transaction. An
            // update without one ends in ReaderStateUpdated.
            if (transaction != null) {
                State.InitialState(state.readerInfo, payload, state.metadata, transaction)
            } else {
                State.ReaderStateUpdated(state.readerInfo, payload, state.metadata)
            }
        }
    }

    private fun mapPinEntry(
        state: CalnoRaState,
        event: TouchV2Event.TransactionAuthorizerFastContactLessRequestEvent
    ): CalnoRaState = when {
        // Only a pin-entry state for the same transaction advances. The reverse flag is copied so
        // the failure mapping can still read it from PinEnteredState.
        state !is State.PinEntryState -> state

        state.transaction.id != event.transactionId -> state

        else -> State.PinEnteredState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            reverse = state.reverse
        )
    }

    private fun mapCancelOnId(
        state: CalnoRaState,
        event: TouchV2Event.CancelGratuityEvent
    ): CalnoRaState = when {
        // Unlike the other mappers, a wrong state or a different id is passed to mapDefault
        // instead of being returned unchanged.
        state !is State.ProcessingState -> mapDefault(state, event)

        state.transaction.id != event.transactionId -> mapDefault(state, event)

        else -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response
        )
    }

    private fun mapAbortTransaction(
        state: CalnoRaState,
        event: TouchV2Event.TransactionAuthorizerFastContactlessAbortEvent
    ): CalnoRaState = when {
        // Only an idle payment state for the same transaction moves to ReaderStateEmitAlt.
        state !is PaymentState.Idle -> state

        state.transaction.id != event.transactionId -> state

        else -> State.ReaderStateEmitAlt(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            event.response
        )
    }

    private fun applyTransactionEvent(
        state: CalnoRaState,
        event: TouchV2Event.CancelTransactionEvent
    ): CalnoRaState = when {
        // A cancel event applies only to transaction states with a matching id. Each state type
        // then has its own target, and unlisted types stay unchanged.
        state !is TransactionState -> state

        state.transaction.id != event.transactionId -> state

        // InitialState passes event.reverse through, while DoneNoticeState and
        // ReaderStateEmvApprove below always pass true.
        state is State.InitialState -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response,
            event.reverse
        )

        // EmvDecline, ErrorState, CardPromptState and CardRetryState keep their own type and only
        // attach event.response.
        state is State.ReaderStateEmvDecline -> State.ReaderStateEmvDecline(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.options,
            state.verification,
            event.response
        )

        state is State.ReaderStateSendData -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response
        )

        state is State.ReaderStateLedOn -> State.ProcessingState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.verifyData,
            state.amount,
            state.pan,
            event.response
        )

        state is State.ErrorState -> State.ErrorState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.verifyData,
            state.amount,
            state.pan,
            state.error,
            state.verification,
            event.response
        )

        state is State.DoneNoticeState -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response,
            true
        )

        state is State.ConfirmState -> State.ReaderStateSign(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            event.response
        )

        state is State.ReaderStateEmvApprove -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response,
            true
        )

        state is State.CardPromptState -> State.CardPromptState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.cardInfo,
            state.context,
            state.changed,
            event.response
        )

        state is State.CardRetryState -> State.CardRetryState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.cardInfo,
            state.context,
            state.changed,
            event.response
        )

        // These five states share applyTransactionEventFallback.
        state is State.ReaderStateInsertCard -> applyTransactionEventFallback(state, event)

        state is State.VerifyState -> applyTransactionEventFallback(state, event)

        state is State.PendingPinState -> applyTransactionEventFallback(state, event)

        state is State.PinRequestedState -> applyTransactionEventFallback(state, event)

        state is State.ReaderStateWaiting -> applyTransactionEventFallback(state, event)

        // The Led, Approved and Refund transitions ignore event.response.
        state is State.ReaderStateLed -> State.ReaderStateLedDone(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.selection,
            state.cardInfo,
            state.context
        )

        state is State.ApprovedState -> State.ReaderStateLedOff(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.selection,
            state.transactionConfig
        )

        state is State.ReaderStateRefund -> State.RefundDoneState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            state.refund,
            state.changed
        )

        else -> state
    }

}
