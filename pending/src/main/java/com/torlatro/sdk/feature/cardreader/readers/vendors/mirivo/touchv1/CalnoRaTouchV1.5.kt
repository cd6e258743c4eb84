package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.SignatureState
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.*
import connection.ConnectionEvent
import crypto.CipherProvider

/**
 * Each apply function maps the current state and one action to the next state without side
 * effects. Unrelated states are returned as the same object.
 */
class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> Any?,
    private val onEvent: (Any?) -> Any?,
    private val transport: ReaderConnection2,
    private val log: Log,
    private val cipherProvider: CipherProvider
) : CalnoRa, StateSupplier {

    /**
     * Raised when an action arrives in a state that has no transition for it; the message names
     * both.
     */
    class UnexpectedActionForState(current: ReaderEvent, action: Event) :
        AssertionError("Action $action is not supported in state $current")

    /**
     * Cancel acts only when the current state is a TransactionState for the same transaction id;
     * every other state comes back unchanged. Early states become FailedState, card and PIN states
     * fall back to AwaitingCardState with the flag false, and some states are rebuilt as the same
     * type carrying action.payment.
     */
    private fun applyTransactionUpdate(state: ReaderEvent, action: Event.CancelTransaction): ReaderEvent = when (state) {
        is TransactionState -> if (state.transaction.id == action.transactionId) when (state) {
            is InitialState -> FailedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                null,
                action.payment,
                action.userInitiated
            )
            is ReaderStateEmvDecline -> ReaderStateEmvDecline(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.options,
                state.selectedOption,
                action.payment
            )
            is CommandSentState -> FailedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                null,
                action.payment
            )
            is ConfirmState -> DoneNoticeState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.cardData,
                state.cardScheme,
                state.entryMode,
                action.payment
            )
            is ReaderStateEmvApprove -> ReaderStateEmvApprove(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.cardData,
                state.cardScheme,
                state.entryMode,
                state.error,
                state.errorCode,
                action.payment
            )
            is LedOnState -> FailedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                null,
                action.payment,
                true
            )
            is SelectAccountState -> FailedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                null,
                action.payment,
                true
            )
            is ResultsState -> ErrorState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                action.payment
            )
            is DisplayNoticeState -> FailedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                null,
                action.payment,
                true
            )
            is ReaderStateSign -> ReaderStateSign(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.data,
                state.context,
                state.attempt,
                action.payment
            )
            is ReaderStateSendData -> ReaderStateSendData(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.data,
                state.context,
                state.attempt,
                action.payment
            )
            is CardPresentState -> AwaitingCardState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                action.payment,
                false
            )
            is VerifyState -> AwaitingCardState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                action.payment,
                false
            )
            is PendingPinState -> AwaitingCardState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                action.payment,
                false
            )
            is PinRequestedState -> AwaitingCardState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                action.payment,
                false
            )
            is PinEntryState -> AwaitingCardState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                action.payment,
                false
            )
            is ReaderStateLed -> LedDoneState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.card,
                state.data,
                state.context
            )
            is LedOffState -> LedResetState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.card,
                state.transactionConfig
            )
            is RefundState -> RefundStartState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.transactionConfig,
                state.card,
                state.verification
            )
            else -> state
        } else {
            // A cancel for a different transaction id is ignored, so a late cancel for an earlier
            // transaction cannot disturb the current one.
            state
        }
        else -> state
    }

    /**
     * Only PendingOnlineState and OnlineState can take a command response; any other state goes to
     * rejectUnexpectedAction.
     */
    private fun applyTransactionResults(
        state: ReaderEvent,
        action: Event.CommandResponseAction
    ): ReaderEvent = when (state) {
        is PendingOnlineState -> with(state) {
            // read but not carried into the next state
            pendingCommand
            // The final argument is always null on this path. pendingCommand is dropped, so
            // ReaderStateFinish keeps only the accumulated commands, results and responses plus
            // action.response.
            ReaderStateFinish(
                readerInfo,
                readerStatus,
                readerConfig,
                transaction,
                transactionConfig,
                commands,
                results,
                responses,
                action.response,
                paymentDetails,
                emvData,
                null
            )
        }
        is OnlineState -> with(state) {
            // read but not carried into the next state
            pendingCommand
            // Same transition as the pending case, so a response ends the transaction in either
            // state.
            ReaderStateFinish(
                readerInfo,
                readerStatus,
                readerConfig,
                transaction,
                transactionConfig,
                commands,
                results,
                responses,
                action.response,
                paymentDetails,
                emvData,
                null
            )
        }
        else -> rejectUnexpectedAction(state, action)
    }

    /**
     * Closed and ready states are kept as they are; every other state, including one
     * mid-transaction, resets to IdleState.
     */
    private fun applyCommandNotSent(state: ReaderEvent, action: Event.CommandNotSent): ReaderEvent = when (state) {
        is ReaderEvent.ClosedState -> state
        is ConnectionEvent.ReadyEvent -> state
        else -> IdleState()
    }

    /**
     * Only RetryState accepts this action. Card, verification and signature come from the action,
     * while reader and transaction fields come from the state.
     */
    private fun applyRetryState(
        state: ReaderEvent,
        action: Event.TransactionRequireSignature
    ): ReaderEvent = when (state) {
        is RetryState -> RefundState(
            state.readerInfo,
            state.readerStatus,
            state.readerConfig,
            state.transaction,
            state.transactionConfig,
            action.card,
            action.verification,
            action.signature
        )
        else -> rejectUnexpectedAction(state, action)
    }

    /**
     * Same reset rule as a command that was not sent: closed and ready states survive, and all
     * others fall back to IdleState.
     */
    private fun applyAbort(
        state: ReaderEvent,
        action: Event.TransportDisconnected
    ): ReaderEvent = when (state) {
        is ReaderEvent.ClosedState -> state
        is ConnectionEvent.ReadyEvent -> state
        else -> IdleState()
    }

    /**
     * Only a RefundState for the same transaction id moves on; every other state, and a mismatched
     * id, is returned unchanged.
     */
    private fun applyTransactionConfirmed(
        state: ReaderEvent,
        action: Event.TransactionSignatureCollected
    ): ReaderEvent = when (state) {
        is RefundState -> if (state.transaction.id == action.transactionId) {
            // The collected signature replaces nothing in the state; it comes only from the
            // action, and the last flag is always false here.
            TransactionApprovedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.transactionConfig,
                state.card,
                state.verification,
                action.signature,
                false
            )
        } else state
        else -> state
    }

    /**
     * Idle and NotConnected states accept this action silently. Any state not listed goes to
     * rejectUnexpectedAction, and matching states with another transaction id stay unchanged.
     */
    private fun applyTransactionCancellation(
        state: ReaderEvent,
        action: Event.CancelGratuity
    ): ReaderEvent = when (state) {
        is AuthorizingState -> if (state.transaction.id == action.transactionId) {
            CancelledState(state.readerInfo, state.readerStatus, state.readerConfig, state.transaction)
        } else state
        is AuthorizationPendingState -> if (state.transaction.id == action.transactionId) {
            CancelledState(state.readerInfo, state.readerStatus, state.readerConfig, state.transaction)
        } else state
        is AwaitingSignatureState -> if (state.transaction.id == action.transactionId) {
            // A matching id alone is not enough here: without requiresConfirmation the cancel is
            // thrown as UnexpectedActionForState, not ignored.
            if (state.requiresConfirmation) ConfirmedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.transactionConfig,
                state.confirmation
            ) else throw UnexpectedActionForState(state, action)
        } else state
        is IdleState -> state
        is NotConnectedState -> state
        else -> rejectUnexpectedAction(state, action)
    }

    /**
     * Only a SignatureState whose transaction id matches fails, with the authorizer's reason; all
     * other states ignore the failure.
     */
    private fun applyTransactionTimeout(
        state: ReaderEvent,
        action: Event.TransactionAuthorizerFailed
    ): ReaderEvent = when (state) {
        is SignatureState -> if (state.transaction.id == action.transactionId) {
            FailedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.transactionConfig,
                action.reason
            )
        } else state
        else -> state
    }

    /**
     * Both emit states start a configuration run with an empty list and the action's batchId. Any
     * other state ignores the batch.
     */
    private fun applyCardDataRead(state: ReaderEvent, action: Event.ConfigurationBatch): ReaderEvent = when (state) {
        is ReaderStateEmit -> ConfigurationStartState(
            state.readerInfo,
            state.settings,
            action.configuration,
            emptyList(),
            action.batchId
        )
        is ReaderStateEmitAlt -> ConfigurationStartState(
            state.readerInfo,
            state.settings,
            action.configuration,
            emptyList(),
            action.batchId
        )
        else -> state
    }

    /**
     * Only a CompletionPendingState for the same transaction id changes; anything else is returned
     * as it is.
     */
    private fun applyCompletion(
        state: ReaderEvent,
        action: Event.TransactionValidationRestart
    ): ReaderEvent = when (state) {
        is CompletionPendingState -> if (state.transaction.id == action.transaction.id) {
            // requiresConfirmation picks the outcome. The aborted branch takes action.transaction,
            // not state.transaction; the id check above makes both ids equal.
            if (state.requiresConfirmation) CompletedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.transactionConfig,
                action.result
            ) else TransactionAbortedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                action.transaction
            )
        } else state
        else -> state
    }

}
