package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateStatus
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import status.UpdateEvent

// Private steps that turn the current reader state and an incoming action into the next state.
class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> String,
    private val eventsLoop: EventsLoop,
    private val transport: ReaderConnection2,
    private val log: Log
) : CalnoRa, StateSupplier {

    /**
     * A card read is accepted only right after insertion. Any other state is rejected.
     */
    private fun applyCardRead(
        current: ReaderEvent,
        event: Event.CardReadResult
    ): ReaderEvent =
        when (current) {
            is ReaderStateCardInserted -> ReaderStateCardRead(
                current.info,
                current.card,
                event.source,
                event.data
            )

            else -> rejectUnexpectedAction(current, event)
        }

    /**
     * Disconnect of the transport keeps transaction, amount and signature steps alive by
     * rebuilding them with the flag set to true. A PIN request becomes ReaderStateEmit and an
     * error becomes StopTransaction. Any state not listed becomes ReaderStateUnhandled rather than
     * going through rejectUnexpectedAction.
     */
    private fun applyTransactionUpdate(
        current: ReaderEvent,
        event: Event.TransportDisconnected
    ): ReaderEvent =
        when (current) {
            is UpdateEvent.ReadyEvent -> ReaderStateStart(
                current.info,
                current.state,
                current.configuration
            )

            is ErrorState -> StopTransaction

            is ReaderStateTransaction -> ReaderStateTransaction(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.items,
                true,
                null
            )

            is ReaderStateRequestAmount -> ReaderStateRequestAmount(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.details,
                true
            )

            is ReaderStateRequestSignature -> ReaderStateRequestSignature(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.token,
                current.details,
                current.signature,
                true
            )

            is ReaderStateRequestPin -> ReaderStateEmit(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.details
            )

            else -> ReaderStateUnhandled()
        }

    /**
     * Both card states adopt the configuration from the event, not the one they held. Any other
     * state is unchanged.
     */
    private fun applyCardPresenceChange(
        current: ReaderEvent,
        event: Event.ConfigurationDone
    ): ReaderEvent =
        when (current) {
            is ReaderStateCardPresent -> ReaderStateHold(current.info, event.configuration)
            is ReaderStateCardPending -> ReaderStateHold(current.info, event.configuration)
            else -> current
        }

    /**
     * Only waiting-for-card and stopping states advance. Every other state is kept.
     */
    private fun applyCardRemoval(
        current: ReaderEvent,
        event: Event.TransportReady
    ): ReaderEvent =
        when (current) {
            is ReaderStateWaitCard -> StateCompleteRequest
            is StopTransaction -> TransactionStopped
            else -> current
        }

    /**
     * The failure moves any card-related state to Pending with the event's error and message.
     * Every other state ignores it instead of rejecting it.
     */
    private fun applyDataResponse(
        current: ReaderEvent,
        event: Event.ConfigurationFailed
    ): ReaderEvent =
        when (current) {
            is ReaderStateCardPending -> ReaderStatePending(current.info, event.error, event.message)
            is ReaderStateCardInserted -> ReaderStatePending(current.info, event.error, event.message)
            is ReaderStateCardPresent -> ReaderStatePending(current.info, event.error, event.message)
            is ReaderStateCardRead -> ReaderStatePending(current.info, event.error, event.message)
            else -> current
        }

    /**
     * The awaiting state starts with the event's items, an empty second list and the event's
     * label.
     */
    private fun applyTransactionStart(
        current: ReaderEvent,
        event: Event.ConfigurationBatchResult
    ): ReaderEvent =
        when (current) {
            is ReaderStateHold -> ReaderStateAwaitingResponse(
                current.info,
                current.configuration,
                event.items,
                emptyList(),
                event.label
            )

            else -> rejectUnexpectedAction(current, event)
        }

    /**
     * Authorization starts only from ReaderStateDone. Any other state is returned as is.
     */
    private fun applyOptionsReply(
        current: ReaderEvent,
        event: Event.ConfigurationStart
    ): ReaderEvent =
        when (current) {
            is ReaderStateDone -> ReaderStateAuthorize(current.info, event.token, event.configuration)
            else -> current
        }

    /**
     * The raw error is wrapped through CardReaderState.create so the error state carries a full
     * reader state.
     */
    private fun applyErrorHandling(
        current: ReaderEvent,
        event: Event.ErrorReceived
    ): ReaderEvent =
        when (current) {
            is ReaderStateHold -> ReaderStateConfigurationError(
                current.info,
                current.configuration,
                CardReaderState.create(error = event.error)
            )

            is ReaderStateAwaitingResponse -> ReaderStateConfigurationError(
                current.info,
                current.configuration,
                CardReaderState.create(error = event.error)
            )

            else -> rejectUnexpectedAction(current, event)
        }

    private fun applyTransactionReplacement(
        current: ReaderEvent,
        event: Event.ReplacementRequested
    ): ReaderEvent {
        // Unlike the failure path, a wrong state or a wrong id here keeps the current state
        // without rejecting it.
        if (current !is ReaderStateTransactionCreated) {
            return current
        }
        // Only the transaction the request refers to is replaced
        if (current.transaction.id != event.transactionId) {
            return current
        }
        // The transaction's replace call builds the updated copy from the event's key and payment.
        return ReaderStateTransactionUpdated(
            current.info,
            current.state,
            current.configuration,
            current.transaction.replace(event.key, event.payment)
        )
    }

    /**
     * Abort is accepted only while configuration is on hold or awaiting a response. Any other
     * state is rejected.
     */
    private fun applyConfigurationAbort(
        current: ReaderEvent,
        event: Event.ConfigurationAborted
    ): ReaderEvent =
        when (current) {
            is ReaderStateHold -> ReaderStatePending(current.info, event.error, event.message)
            is ReaderStateAwaitingResponse -> ReaderStatePending(current.info, event.error, event.message)
            else -> rejectUnexpectedAction(current, event)
        }

    /**
     * Only failed or closed states react to this event, both collapsing to ErrorState.
     */
    private fun applyCancel(
        current: ReaderEvent,
        event: Event.Connect2
    ): ReaderEvent =
        when (current) {
            is ReaderEvent.Failed,
            is ReaderEvent.ClosedState -> ErrorState

            else -> current
        }

    /**
     * Reset affects only the ready state. All other states are unchanged.
     */
    private fun applyReset(
        current: ReaderEvent,
        event: Event.Reset
    ): ReaderEvent =
        when (current) {
            is UpdateEvent.ReadyEvent -> IdleState()
            else -> current
        }

    /**
     * A running transaction starts with the event's request and an empty list.
     */
    private fun applyPaymentStart(
        current: ReaderEvent,
        event: Event.TransactionStarted
    ): ReaderEvent =
        when (current) {
            is ReaderStateTransactionReady -> ReaderStateTransactionRunning(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                event.request,
                emptyList()
            )

            else -> rejectUnexpectedAction(current, event)
        }

    private fun applyWaitForCard(
        current: ReaderEvent,
        event: Event.WaitForCard
    ): ReaderEvent {
        // States outside ReaderEvent.Active pass through untouched. Only an active state other
        // than ReaderStateStart is rejected.
        if (current !is ReaderEvent.Active) {
            return current
        }
        if (current is ReaderStateStart) {
            return ReaderStateWaitCard(current.info, current.state, current.configuration)
        }
        return rejectUnexpectedAction(current, event)
    }

    /**
     * Rejection before running records no intermediate value (null) alongside the failure.
     */
    private fun applyTransactionRejected(
        current: ReaderEvent,
        event: Event.TransactionRejected
    ): ReaderEvent =
        when (current) {
            is ReaderStateTransactionReady -> ReaderStateTransactionFailed(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                event.failure
            )

            else -> rejectUnexpectedAction(current, event)
        }

    private fun applyRetry(
        current: ReaderEvent,
        event: Event.UpdateReconnect
    ): ReaderEvent =
        when (current) {
            is ReaderStateUpdating -> {
                // Re-entering Updating happens only once the current update reports Done. Any
                // other status leaves the same instance in place, so a retry mid-update is a
                // no-op.
                if (current.state.updateStatus is UpdateStatus.Done) {
                    ReaderStateUpdating(current.info, current.state, current.configuration)
                } else {
                    current
                }
            }

            is ReaderStateUpdateReady -> ReaderStateUpdating(
                current.info,
                current.state,
                current.configuration
            )

            else -> current
        }

    /**
     * Closed and failed states survive a disconnect as they are. Every other state, active or not,
     * resets to a fresh IdleState.
     */
    private fun applyTerminalOutcome(
        current: ReaderEvent,
        event: Event.Disconnect
    ): ReaderEvent =
        when (current) {
            is ReaderEvent.ClosedState,
            is ReaderEvent.FailedState -> current

            else -> IdleState()
        }

    private fun applyRebootTimeout(
        current: ReaderEvent,
        event: Event.UpdateRebootTimeout
    ): ReaderEvent {
        // Inactive states ignore the timeout. Among active states only an installing update turns
        // into a timed-out one, carrying the event's timeout value.
        if (current !is ReaderEvent.Active) {
            return current
        }
        if (current is ReaderStateUpdateInstalling) {
            return ReaderStateUpdateTimedOut(
                current.info,
                current.state,
                current.configuration,
                event.timeout
            )
        }
        return rejectUnexpectedAction(current, event)
    }

    private fun applyOnlineResponse(
        current: ReaderEvent,
        event: Event.FailGratuity
    ): ReaderEvent {
        // The failure applies only when the transaction id matches the event. A mismatched id
        // falls through to rejection rather than being ignored.
        if (current is ReaderStateTransactionUpdated && current.transaction.id == event.transactionId) {
            return ReaderStateTransactionFailed(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                event.failure
            )
        }
        if (current is ReaderStateTransactionProcessing && current.transaction.id == event.transactionId) {
            return ReaderStateTransactionFailed(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                event.failure
            )
        }
        return rejectUnexpectedAction(current, event)
    }

    private fun applyRunCommand(
        current: ReaderEvent,
        event: Event.UpdateRunCommand
    ): ReaderEvent {
        // Same guard pattern as the other update steps: inactive states are returned unchanged,
        // and active ones other than Updating are rejected.
        if (current !is ReaderEvent.Active) {
            return current
        }
        if (current is ReaderStateUpdating) {
            return ReaderStateUpdateInstalling(current.info, current.state, current.configuration)
        }
        return rejectUnexpectedAction(current, event)
    }
}
