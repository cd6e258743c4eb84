package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import reader.ReaderEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.resolvePaymentMethod

internal class TransactionStateReducer {

    /**
     * Maps the current state and one reader response to the next state. Some states return
     * themselves, ignoring the response. States with no branch throw UnexpectedResponseForState.
     */
    private fun nextState(state: ReaderEvent, response: MirivoResponse): ReaderEvent = when {
        state is CalnoRaState.ReaderStateWaitCard -> state

        // Chip is the fallback method passed to parsePaymentMethod. The new response list holds
        // only this response's bytes, so earlier responses are not kept.
        state is CalnoRaState.CardPresentState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.VerifyState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.PendingPinState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.PinRequestedState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.CancelState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        // Application selection and PIN entry resolve the payment method from the response alone,
        // with no Chip fallback.
        state is CalnoRaState.SelectAppState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            resolvePaymentMethod(response),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.EnterPinState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            resolvePaymentMethod(response),
            listOf(response.bytes),
            state.context
        )

        // StartState keeps its transaction as is and clears pending work. StartConfigState below
        // cancels the transaction and does not call clearPending.
        state is CalnoRaState.StartState -> CalnoRaState.ReadyState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            listOf(response.bytes),
            false,
            state.clearPending()
        )

        state is CalnoRaState.StartConfigState -> CalnoRaState.ReadyState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.transactionConfig,
            listOf(response.bytes),
            false
        )

        // With payment details present the reader goes to the details variant of the ready state
        state is CalnoRaState.ReaderStateTimeout -> {
            // Binding paymentDetails to a val lets the else branch use it as non-null. Without
            // details the state goes to the plain ReadyState and clears pending work.
            when (val paymentDetails = state.paymentDetails) {
                null -> CalnoRaState.ReadyState(
                    state.readerInfo,
                    state.readerState,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    listOf(response.bytes),
                    false,
                    state.clearPending()
                )

                else -> CalnoRaState.ReadyDetailsState(
                    state.readerInfo,
                    state.readerState,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    paymentDetails,
                    false
                )
            }
        }

        // Re-created with the latest response attached. Reason and isRetry are kept, so a retry
        // stays flagged as one.
        state is CalnoRaState.AwaitingCardState -> CalnoRaState.AwaitingCardState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.reason,
            state.isRetry,
            response
        )

        // Same as AwaitingCardState, and it also keeps the transaction config.
        state is CalnoRaState.ReaderStateRecordAlt -> CalnoRaState.ReaderStateRecordAlt(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.reason,
            state.isRetry,
            response,
            state.transactionConfig
        )

        // Any response in this state ends in FailedState, keeping the reason and the reversal
        // flag.
        state is CalnoRaState.ReaderStateRecordLink -> {
            CalnoRaState.FailedState(
                state.readerInfo,
                state.readerState,
                state.configuration,
                state.transaction,
                null,
                state.reason,
                state.isReversal
            )
        }

        // The following states ignore responses and stay as they are
        state is CalnoRaState.ReadyState -> {
            state
        }

        state is CalnoRaState.ReadyDetailsState -> {
            state
        }

        state is CalnoRaState.ReaderStateApproved -> {
            state
        }

        state is CalnoRaState.DecisionState -> {
            state
        }

        state is CalnoRaState.ReaderStateSigned -> {
            state
        }

        state is CalnoRaState.StateSendAid -> {
            state
        }

        state is CalnoRaState.ReaderStateRefund -> {
            state
        }

        // A failure is not final here: the next response moves it to DecisionState with the same
        // payment details.
        state is CalnoRaState.ReaderStateFailure -> CalnoRaState.DecisionState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.paymentDetails,
            false
        )

        // Completion leads to AuthorizationState, passing the stored authorization forward.
        state is CalnoRaState.ReaderStateCompleted -> CalnoRaState.AuthorizationState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.authorization,
            false
        )

        // A response is required to move on from online processing. A status of exactly 0 throws
        // instead, and any other status leads to AuthorizingState.
        state is CalnoRaState.ProcessingOnlineState -> {
            // A status of 0 is not a valid answer while processing online
            if (response.status == 0) {
                throw UnexpectedResponseForState(state, response)
            } else {
                CalnoRaState.AuthorizingState(
                    state.readerInfo,
                    state.readerState,
                    state.configuration,
                    state.transaction.cancel(),
                    state.transactionConfig,
                    response
                )
            }
        }

        state is CalnoRaState.ReaderStateFinished -> {
            state
        }

        // The items collected while batching are passed to BatchState unchanged.
        state is CalnoRaState.BatchingState -> CalnoRaState.BatchState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.items
        )

        // Any other state does not expect a response
        else -> {
            throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Only AuthorizingState, ProcessingOnlineState and ReaderStateApproved take an update, and
     * only when their transaction id equals event.transactionId. Any other state, or any id
     * mismatch, comes back unchanged. The value of this first when is discarded: it only acts as a
     * guard.
     */
    private fun applyTransactionUpdate(
        state: ReaderEvent,
        event: TouchV2Event.TransactionAuthorizerBatchEvent,
    ): ReaderEvent {
        // Only states waiting on the same transaction take the update
        when {
            state is CalnoRaState.AuthorizingState &&
                state.transaction.id == event.transactionId -> state.transaction

            state is CalnoRaState.ProcessingOnlineState &&
                state.transaction.id == event.transactionId -> state.transaction

            state is CalnoRaState.ReaderStateApproved &&
                state.transaction.id == event.transactionId -> state.transaction

            else -> return state
        }

        // The guard above means only the three matched types reach this point. The else branch
        // keeps the when exhaustive over ReaderEvent.
        return when (state) {
            is CalnoRaState.AuthorizingState -> {
                // An authorizing state returns to ReadyState. It uses the event's request as its
                // transaction config and the bytes of the last stored response. The event's items,
                // approval, decline and pending result are not carried over.
                CalnoRaState.ReadyState(
                    state.readerInfo,
                    state.readerState,
                    state.configuration,
                    state.transaction,
                    event.request,
                    listOf(state.lastResponse.bytes),
                    false
                )
            }

            is CalnoRaState.ProcessingOnlineState -> CalnoRaState.PendingOnlineState(
                state.readerInfo,
                state.readerState,
                state.configuration,
                state.transaction,
                event.request,
                event.items,
                emptyList(),
                emptyList(),
                event.approval,
                event.decline,
                event.pendingResult
            )

            is CalnoRaState.ReaderStateApproved -> CalnoRaState.PendingOnlineState(
                state.readerInfo,
                state.readerState,
                state.configuration,
                state.transaction,
                event.request,
                event.items,
                listOf(),
                listOf(),
                event.approval,
                event.decline,
                event.pendingResult
            )

            else -> state
        }
    }
}
