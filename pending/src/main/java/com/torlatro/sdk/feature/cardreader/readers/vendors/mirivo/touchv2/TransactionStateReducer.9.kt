package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import reader.ReaderEvent as CardReaderEvent
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CancelState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardReadState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.DoneState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.EnterPinState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.FailedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.IdleState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingOnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PinEntryState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PinRequestedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ProcessingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmitAlt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvRead
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFinish
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateReadCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateReadPin
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRecordAlt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadingCompleteState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadingDoneState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadyAltState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SelectAppState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SendingAltState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateSendAid
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifiedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifyingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod

// Private helpers that compute the next reader state for each kind of response and reader event.
class TransactionStateReducer {

    /**
     * Only ReadingState completes to DoneState, keeping just its reader info. Every other state is
     * left to fallbackState.
     */
    private fun advanceWithResponse(
        state: CardReaderEvent,
        event: MirivoEvent.ReadingFinished
    ): CardReaderEvent =
        when (state) {
            is ReadingState -> DoneState(state.readerInfo())
            else -> fallbackState(state, event)
        }

    /**
     * Applies a command response. The five pre-processing states all become ProcessingState, with
     * the CVM and payment method parsed from this response and its raw bytes as the only list
     * entry. A state with no case here throws UnexpectedResponseForState.
     */
    private fun applyCommandResult(
        state: CardReaderEvent,
        response: MirivoResponse
    ): CardReaderEvent {
        // Any non-zero status sends the reader back to IdleState before the current state is even
        // looked at. Only status 0 reaches the per-state transitions below.
        return if (response.status != 0) IdleState()
        else when (state) {
            is CardPresentState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            is EnterPinState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            is CardReadState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            is SelectAppState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            is CancelState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            // These states only record the CVM on their transaction and stay as they are
            is ReaderStateRecordAlt -> {
                state.transaction.withCvm(response.parseCvm())
                state
            }
            is AwaitingCardState -> {
                state.transaction.withCvm(response.parseCvm())
                state
            }
            is ReadingCompleteState -> ReadingDoneState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction,
                state.transactionConfig,
                state.cardData()
            )
            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Both ready states start a card read tagged with the event id. A repeated input while a card
     * or PIN read is already under way returns the same state, so it does not restart the read.
     * Other states go to fallbackState.
     */
    private fun applyInputEvent(
        state: CardReaderEvent,
        event: MirivoEvent.Input
    ): CardReaderEvent =
        when (state) {
            is ReadyState -> ReaderStateReadCard(state.readerInfo(), state.readerSettings(), state.readerSession(), event.id)
            is ReadyAltState -> ReaderStateReadCard(state.readerInfo(), state.readerSettings(), state.readerSession(), event.id)
            is ReaderStateReadCard, is ReaderStateReadPin -> state
            else -> fallbackState(state, event)
        }

    private fun buildFinalState(
        state: PendingOnlineState,
        result: MirivoResponse,
        response: MirivoResponse
    ): CardReaderEvent {
        val readerInfo = state.readerInfo()
        val readerSettings = state.readerSettings()
        val readerSession = state.readerSession()
        val transaction = state.transaction
        val transactionConfig = state.transactionConfig
        val records = state.records()
        val results = state.results
        val extensions = state.commands().plus(response)
        val details = state.details()
        val outcome = state.outcome()
        // The old state's timer is stopped only after every field has been copied out, just before
        // it is replaced by OnlineState.
        state.clearTimer()
        return OnlineState(
            readerInfo,
            readerSettings,
            readerSession,
            transaction,
            transactionConfig,
            records,
            results,
            extensions,
            details,
            outcome,
            disconnectFurther = null
        )
    }

    private fun applyTransactionMatch(
        state: CardReaderEvent,
        event: MirivoEvent.TransactionVerified
    ): CardReaderEvent =
        when (state) {
            is VerifyingState -> {
                // Moves to VerifiedState only when the event names the transaction under
                // verification. A different id, or any state other than VerifyingState, leaves the
                // state unchanged.
                if (state.transaction.id == event.transactionId) VerifiedState(
                    state.readerInfo(),
                    state.readerSettings(),
                    state.readerSession(),
                    state.transaction,
                    state.transactionConfig,
                    event.approval,
                    state.approved()
                )
                else state
            }
            else -> state
        }

    /**
     * Rebuilds the online state with this response appended to its commands. Unlike
     * buildFinalState, details and outcome are not passed on.
     */
    private fun applyRefresh(
        state: OnlineState,
        result: MirivoResponse,
        response: MirivoResponse
    ): CardReaderEvent {
        val readerInfo = state.readerInfo()
        val readerSettings = state.readerSettings()
        val readerSession = state.readerSession()
        val transaction = state.transaction
        val transactionConfig = state.transactionConfig
        val records = state.records()
        val results = state.results
        val extensions = state.commands().plus(response)
        state.clearTimer()
        return OnlineState(
            readerInfo,
            readerSettings,
            readerSession,
            transaction,
            transactionConfig,
            records,
            results,
            extensions,
            disconnectFurther = null
        )
    }

    /**
     * Only ReadyState starts an EMV read on a card event. ReadyAltState, which does start a read
     * on input, falls through to fallbackState here.
     */
    private fun applyCardEvent(
        state: CardReaderEvent,
        event: MirivoEvent.Card
    ): CardReaderEvent =
        when (state) {
            is ReadyState -> ReaderStateEmvRead(state.readerInfo(), state.readerSettings(), state.readerSession(), event.id)
            else -> fallbackState(state, event)
        }

    // A result for the same command as the previous response moves the state on to pending online
    private fun mergeCompletion(
        state: ReaderStateFinish,
        response: MirivoResponse?,
        result: MirivoResponse
    ): CardReaderEvent =
        if (response == null || response.command != result.command) {
            // There is no previous response, or it was for a different command. The finish state
            // is kept and result is appended to its extensions. For example, a previous response
            // for command A and a result for B still give ReaderStateFinish, with one more
            // extension.
            val readerInfo = state.readerInfo()
            val readerSettings = state.readerSettings()
            val readerSession = state.readerSession()
            val transaction = state.transaction
            val transactionConfig = state.transactionConfig
            val records = state.records()
            val results = state.results
            val extensions = state.extensions().plus(result)
            val completion = state.completion()
            val details = state.details()
            val outcome = state.outcome()
            // Every field is read before the timer is cleared, so the new state is built from
            // values taken before that call.
            state.clearTimer()
            ReaderStateFinish(
                readerInfo,
                readerSettings,
                readerSession,
                transaction,
                transactionConfig,
                records,
                results,
                extensions,
                completion,
                details,
                outcome,
                null
            )
        } else {
            // The previous response was for the same command. The result bytes go into results
            // instead of extensions, and completion is not carried into PendingOnlineState.
            val readerInfo = state.readerInfo()
            val readerSettings = state.readerSettings()
            val readerSession = state.readerSession()
            val transaction = state.transaction
            val transactionConfig = state.transactionConfig
            val records = state.records()
            val results = state.results.plus(result.bytes)
            val extensions = state.extensions()
            val details = state.details()
            val outcome = state.outcome()
            state.clearTimer()
            PendingOnlineState(
                readerInfo,
                readerSettings,
                readerSession,
                transaction,
                transactionConfig,
                records,
                results,
                extensions,
                details,
                outcome,
                null
            )
        }

    private fun applyRetry(
        state: CardReaderEvent,
        event: MirivoEvent.ValidateRetry
    ): CardReaderEvent =
        when (state) {
            is VerifyingState -> {
                // A retry only counts for the transaction being verified; another id leaves the
                // state as it is. An already approved transaction goes to ReaderStateEmitAlt,
                // otherwise to FailedState. Both carry the event's failure.
                if (state.transaction.id == event.transactionId) {
                    if (state.approved()) {
                        ReaderStateEmitAlt(
                            state.readerInfo(),
                            state.readerSettings(),
                            state.readerSession(),
                            state.transaction,
                            state.transactionConfig,
                            event.failure
                        )
                    } else {
                        FailedState(
                            state.readerInfo(),
                            state.readerSettings(),
                            state.readerSession(),
                            state.transaction,
                            state.transactionConfig,
                            event.failure
                        )
                    }
                } else {
                    state
                }
            }
            else -> state
        }

    /**
     * A response that arrives while verifying or already verified leaves the state unchanged. Any
     * other unhandled state throws.
     */
    private fun finishWithCards(
        state: CardReaderEvent,
        result: MirivoResponse
    ): CardReaderEvent =
        when (state) {
            is SendingState -> {
                val readerInfo = state.readerInfo()
                val readerSettings = state.readerSettings()
                val readerSession = state.readerSession()
                val transaction = state.transaction
                val transactionConfig = state.transactionConfig
                val extensions = listOf(result.bytes)
                // Only SendingState clears its timer and passes null. SendingAltState below goes
                // to SentState with emit = true and clears no timer.
                state.clearTimer()
                SentState(
                    readerInfo,
                    readerSettings,
                    readerSession,
                    transaction,
                    transactionConfig,
                    extensions,
                    null
                )
            }
            is SendingAltState -> SentState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction,
                state.transactionConfig,
                listOf(result.bytes),
                emit = true
            )
            is VerifyingState, is VerifiedState -> state
            else -> throw UnexpectedResponseForState(state, result)
        }

    /**
     * ReadyState and PinEntryState start a PIN read with the event value. A repeated request
     * during a card or PIN read leaves the state as it is.
     */
    private fun applyCancelRequest(
        state: CardReaderEvent,
        event: MirivoEvent.PinRequested
    ): CardReaderEvent =
        when (state) {
            is ReadyState -> ReaderStateReadPin(state.readerInfo(), state.readerSettings(), state.readerSession(), event.value)
            is PinEntryState -> ReaderStateReadPin(state.readerInfo(), state.readerSettings(), state.readerSession(), event.value)
            is ReaderStateReadCard, is ReaderStateReadPin -> state
            else -> fallbackState(state, event)
        }

    /**
     * Unlike applyCommandResult, this also rejects a response that is not valid. Either check
     * failing gives IdleState whatever the state. Only PinRequestedState accepts a good response
     * and moves to CancelState.
     */
    private fun checkValidity(
        state: CardReaderEvent,
        response: MirivoResponse
    ): CardReaderEvent =
        if (!response.isValid || response.status != 0)
            IdleState()
        else when (state) {
            is PinRequestedState -> CancelState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction,
                state.amount(),
                state.context
            )
            else -> throw UnexpectedResponseForState(state, response)
        }

    private fun applyPaymentResult(
        state: CardReaderEvent,
        event: MirivoEvent.ApprovalStatus
    ): CardReaderEvent =
        when (state) {
            is TransactionState.Authorized -> {
                // Only an authorized transaction whose id matches the event moves to StateSendAid,
                // carrying its authorization result and the event message. An approval for another
                // transaction is ignored.
                if (state.transaction.id == event.transactionId) {
                    StateSendAid(
                        state.readerInfo(),
                        state.readerSettings(),
                        state.readerSession(),
                        state.transaction,
                        state.transactionConfig,
                        state.result,
                        event.message
                    )
                } else state
            }
            else -> state
        }
}
