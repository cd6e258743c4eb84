package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.PaymentState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copyWith
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.ApprovalState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.AwaitingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.FailedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.GratuityDoneState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.GratuityPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.GratuityState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.InitialState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.InstallmentSelectedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.InstallmentWaitState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.OnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.PendingApprovalEndState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.PendingApprovalState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.PendingCancelState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.PendingRemovalState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.ReaderStateDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.ReaderStateEmvWrite
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.ReaderStateIdle
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.ReaderStateInit
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.ValidationWaitState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.State.VerifyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.SoftwareUpdate
import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import transport.ReaderTransport

class CalnoRaTouchV1(
    private val serialNumber: String,
    private val idProvider: () -> String?,
    private val onEvent: (Event) -> Unit,
    private val eventsLoop: EventsLoop,
    private val commandsManager: CommandsManager,
    private val log: Log,
    private val transport: ReaderTransport,
) : CalnoRa, StateSupplier {

    /**
     * A non-zero status leaves any state unchanged. On status zero, both CardPresentState and
     * VerifyState end up as VerifyState showing the InsertCard message, and every other state
     * passes through as is.
     */
    private fun ReaderEvent.applyStatus(response: MirivoResponse): ReaderEvent = if (response.status != 0) this else when (this) {
        is CardPresentState -> VerifyState(
            info,
            readerState,
            settings,
            transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            mode,
            context
        )
        is VerifyState -> VerifyState(
            info,
            readerState,
            settings,
            transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            mode,
            context
        )
        else -> this
    }

    private fun ReaderEvent.applyStop(action: Event.StopTransaction): ReaderEvent = when (this) {
        // Stop is only accepted while waiting for card removal. It resets to ReaderStateInit,
        // which drops the transaction.
        !is PendingRemovalState -> rejectUnexpectedAction(this, action)
        else -> ReaderStateInit(info, settings, readerState)
    }

    private fun applyUpdateBatch(
        state: ReaderStateEmvWrite,
        response: MirivoResponse?,
        next: MirivoResponse
    ): ReaderEvent {
        // A response whose command differs from the next batch's command is not this batch's
        // reply, so the state is kept and no chunk is appended.
        return if (response?.command != next.command) state else {
            val update = state.readerState.update
            // The write path must already be in the Updating phase. Any other update value aborts
            // with an AssertionError instead of producing a state.
            if (update !is SoftwareUpdate.Updating) {
                throw AssertionError("Not expected update state [$update] for current state [$state]")
            }
            // Append the received chunk to the items already collected for the update
            val updating = SoftwareUpdate.Updating(update.items + next.bytes, update.version, update.size)
            val readerState = state.readerState.copyWith(update = updating)
            // After a chunk is stored, a reader with a transaction returns to InitialState, and
            // one without a transaction returns to idle.
            val pending = if (state.transaction != null) {
                InitialState(state.info, readerState, state.settings, state.transaction)
            } else {
                ReaderStateIdle(state.info, readerState, state.settings)
            }
            pending
        }
    }

    /**
     * An approval for another transaction id leaves the pending state untouched. Outside the two
     * pending states, the action is rejected.
     */
    private fun applyApproved(state: ReaderEvent, action: Event.TransactionApproved): ReaderEvent = when (state) {
        is PendingApprovalState -> if (state.transaction.id == action.transactionId) {
            ApprovalState(
                state.info,
                state.readerState,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.approval,
                state.details
            )
        } else state
        is PendingApprovalEndState -> if (state.transaction.id == action.transactionId) {
            ApprovalState(
                state.info,
                state.readerState,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.approval,
                state.details
            )
        } else state
        else -> rejectUnexpectedAction(state, action)
    }

    /**
     * The event is handled later on the events loop, not on the calling thread.
     */
    private fun postAction(action: Event) {
        eventsLoop.post { isAccepted(action) }
    }

    /**
     * States other than these two, or a mismatched transaction id, are returned unchanged rather
     * than rejected.
     */
    private fun applyAuthorizerBatch(state: ReaderEvent, action: Event.TransactionAuthorizerBatch): ReaderEvent = when (state) {
        is InstallmentWaitState -> if (state.transaction.id == action.transactionId) {
            // The new state holds a one-element list with the current selection value.
            InstallmentSelectedState(
                state.info,
                state.readerState,
                state.settings,
                state.transaction,
                action.transactionConfig,
                listOf(state.selection.value),
                false
            )
        } else state
        is ValidationWaitState -> if (state.transaction.id == action.transactionId) {
            // The receipt is read but not carried over into the new state
            action.receipt
            // Gratuity starts with empty option selections and a null final value, while approval
            // and authorization come from the batch.
            GratuityPendingState(
                state.info,
                state.readerState,
                state.settings,
                state.transaction,
                action.transactionConfig,
                action.options,
                emptyList(),
                emptyList(),
                action.approval,
                action.authorization,
                null
            )
        } else state
        else -> state
    }

    /**
     * Cancel is ignored unless the reader is in PendingCancelState for the same transaction. It
     * then restarts from InitialState with that transaction.
     */
    private fun applyCancelConfig(state: ReaderEvent, action: Event.CancelAccessibilityModeConfiguration): ReaderEvent = when (state) {
        !is PendingCancelState -> state
        else -> if (state.transaction.id != action.transactionId) state else {
            InitialState(state.info, state.readerState, state.settings, state.transaction)
        }
    }

    /**
     * Transaction ids are not checked here. A repeated batch-done in ReaderStateDone or
     * GratuityDoneState is absorbed, and any other state rejects the action.
     */
    private fun applyBatchDone(state: ReaderEvent, action: Event.TransactionAuthorizerBatchDone): ReaderEvent {
        return when (state) {
            is GratuityPendingState -> {
                // The receipt is read but not carried over into the new state
                state.receipt
                GratuityDoneState(
                    state.info,
                    state.readerState,
                    state.settings,
                    state.transaction,
                    state.transactionConfig,
                    state.approval,
                    state.authorization,
                    null
                )
            }
            is OnlineState -> {
                // The receipt is read but not carried over into the new state
                state.receipt
                GratuityDoneState(
                    state.info,
                    state.readerState,
                    state.settings,
                    state.transaction,
                    state.transactionConfig,
                    state.approval,
                    state.authorization,
                    null
                )
            }
            is ReaderStateDone -> state
            is GratuityDoneState -> state
            else -> rejectUnexpectedAction(state, action)
        }
    }

    private fun applyCancelGratuity(state: ReaderEvent, action: Event.CancelGratuity): ReaderEvent {
        // The transaction is cancelled before the FailedState is built. The state carries no
        // transaction config, only the action's failure.
        if (state is GratuityState && state.transaction.id == action.transactionId) {
            state.transaction.cancel()
            return FailedState(state.info, state.readerState, state.settings, state.transaction, null, action.failure)
        }
        return rejectUnexpectedAction(state, action)
    }

    /**
     * This only acts on a PaymentState whose transaction id matches. Any other state, or a
     * different transaction, is returned unchanged.
     */
    private fun applyAuthorizerFailed(state: ReaderEvent, action: Event.TransactionAuthorizerFailed): ReaderEvent = when {
        state is PaymentState && state.transaction.id == action.transactionId -> when {
            // Failure is final only during PIN validation or installment wait. Every other payment
            // state goes back to AwaitingCardState, keeping the transaction and carrying the
            // failure.
            state is ValidationWaitState && state.pin ||
                    state is InstallmentWaitState -> FailedState(
                state.info,
                state.readerState,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.failure
            )
            else -> AwaitingCardState(
                state.info,
                state.readerState,
                state.settings,
                state.transaction,
                action.failure,
                true,
                null
            )
        }
        else -> state
    }
}
