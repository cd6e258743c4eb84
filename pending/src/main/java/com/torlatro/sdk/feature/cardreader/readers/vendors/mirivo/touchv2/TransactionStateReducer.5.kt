package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import app.cardreader.CardReaderState
import readerstate.ReaderEvent as StateEvent
import readerstate.isSupported
import com.torlatro.sdk.feature.cardreader.payment.SignatureState
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.CancelTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.DescriptorFetcherBatchEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.DescriptorFetcherFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.DisconnectEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.FailGratuityEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.FailInstallmentEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.FinishConfigurationCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.GetCardStatusEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.InitTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.InitTransactionFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionSignatureCollectedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionSignatureFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionValidationRestartEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransportDisconnectedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransportReadyEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.UpdateDescriptorsBatchEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.UpdateDescriptorsDoneEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.UpdateDescriptorsFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.UpdateRebootTimeoutEvent
import status.UpdateEvent.ReadyEvent

// Maps each reader event onto the next reader state.
internal class TransactionStateReducer(
    private val reader: CalnoRaTouchV2,
) {

    private fun reduceCancelRequested(state: StateEvent, event: GetCardStatusEvent): StateEvent {
        // The transaction id must match the event's, so a status request for an older transaction
        // leaves the current state unchanged.
        if (state is CalnoRaState.ResultsReadyState && state.transaction.id == event.transactionId)
            return CalnoRaState.ReaderStateCheckCard(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                paymentDetails = state.paymentDetails
            )

        return state
    }

    private fun reduceCardRemoved(state: StateEvent, event: FailGratuityEvent): StateEvent {
        // Only InitialState and DisplayState fail on this event, and only when the transaction id
        // matches. Both drop transactionConfig.
        if (state is CalnoRaState.InitialState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        if (state is CalnoRaState.DisplayState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        // Unmatched events go to reduceUnhandled here, while some other reducers return the state
        // unchanged. Keep whichever behaviour each reducer already has.
        return reduceUnhandled(state, event)
    }

    private fun reduceCardDataRead(state: StateEvent, event: DescriptorFetcherBatchEvent): StateEvent {
        // A descriptor batch turns an aborted transaction into ResultsState, with the event's
        // descriptors as payment details and no messages yet.
        if (state is CalnoRaState.TransactionAbortedState)
            return CalnoRaState.ResultsState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                paymentDetails = event.descriptors,
                messages = emptyList()
            )

        return reduceUnhandled(state, event)
    }

    private fun reduceCardReadStarted(state: StateEvent, event: FinishConfigurationCommand): StateEvent {
        // Only info is taken from the cancel state. The configuration map, software update and PIN
        // bypass all come from the event.
        if (state is CalnoRaState.ReaderStateCancel)
            return CalnoRaState.ReaderStateReadStarted(
                info = state.info,
                configurationMap = event.configurationMap,
                softwareUpdate = event.softwareUpdate,
                pinBypass = event.pinBypass
            )

        return state
    }

    private fun reduceCardInserted(state: StateEvent, event: DescriptorFetcherFailedEvent): StateEvent {
        // A descriptor fetch failure on an aborted transaction becomes a FailedState that carries
        // the event's failure and no transactionConfig.
        if (state is CalnoRaState.TransactionAbortedState)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        return reduceUnhandled(state, event)
    }

    private fun reduceOnlineResult(state: StateEvent, event: InitTransactionEvent): StateEvent {
        // Only DoneNoticeState moves to signing. The card comes from the state, while the token
        // and command come from the event.
        if (state is CalnoRaState.DoneNoticeState)
            return CalnoRaState.ReaderStateSign(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                card = state.card,
                paymentToken = event.token,
                command = buildCommandFromBuilder(event.command, settings.commandOptions)
            )

        return reduceUnhandled(state, event)
    }

    private fun reduceFinished(state: StateEvent, event: TransportReadyEvent): StateEvent {
        return when (state) {
            is CalnoRaState.ReaderStateStart -> {
                CalnoRaState.StateCompleteRequest
            }
            is CalnoRaState.ReaderStateStop -> {
                CalnoRaState.ReaderStateWaitCard
            }

            else -> state
        }
    }

    private fun reduceIdle(state: StateEvent, event: DisconnectEvent): StateEvent {
        // Closed and failed states are kept on disconnect, so a recorded failure is not
        // overwritten. Every other state becomes a new IdleState.
        return when (state) {
            is StateEvent.ClosedState,
            is StateEvent.FailedState -> state
            else -> CalnoRaState.IdleState()
        }
    }

    private fun reduceTransactionUpdate(state: StateEvent, event: TransactionSignatureCollectedEvent): StateEvent {
        // A signature is stored only for the matching transaction in ReaderStateRefund. The new
        // state starts with action = false, and the transport-disconnect handler later sets it to
        // true.
        if (state is CalnoRaState.ReaderStateRefund && state.transaction.id == event.transactionId)
            return CalnoRaState.SignatureCollectedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                card = state.token,
                paymentDetails = state.paymentDetails,
                signature = event.signature,
                action = false
            )

        return state
    }

    private fun reducePinEntered(state: StateEvent, event: TransactionSignatureFailedEvent): StateEvent {
        // This matches on the SignatureState type rather than one concrete state. Unlike the other
        // failure paths, it keeps the existing transactionConfig instead of clearing it to null.
        if (state is SignatureState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                failure = event.failure,
            )

        return state
    }

    private fun reduceReset(state: StateEvent, event: UpdateRebootTimeoutEvent): StateEvent {
        // A reboot timeout resets to idle only from a ReadyEvent state. Any other state ignores
        // it.
        return if (state is ReadyEvent)
            CalnoRaState.IdleState()
        else state
    }

    private fun reduceMessageDisplayed(state: StateEvent, event: UpdateDescriptorsFailedEvent): StateEvent {
        // Both the awaiting and the partial results states end in ReaderStateRecordAlt. Only info
        // plus the event's message and error are kept.
        if (state is CalnoRaState.AwaitingResultsState)
            return CalnoRaState.ReaderStateRecordAlt(
                info = state.info,
                message = event.message,
                error = event.error
            )

        if (state is CalnoRaState.PartialResultsState)
            return CalnoRaState.ReaderStateRecordAlt(
                info = state.info,
                message = event.message,
                error = event.error
            )

        return reduceUnhandled(state, event)
    }

    private fun reducePinRequired(state: StateEvent, event: FailInstallmentEvent): StateEvent {
        // Both the started and the command-sent states fail on this event when the transaction id
        // matches, and both clear transactionConfig.
        if (state is CalnoRaState.TransactionStartedState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        if (state is CalnoRaState.CommandSentState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        return reduceUnhandled(state, event)
    }

    private fun reduceReceiptPrinting(state: StateEvent, event: UpdateDescriptorsDoneEvent): StateEvent {
        // Only the event's descriptors go into CardReaderState.create. The descriptors already
        // held by PartialResultsState are not carried into ReaderStateInit.
        if (state is CalnoRaState.AwaitingResultsState)
            return CalnoRaState.ReaderStateInit(
                info = state.info,
                cardReaderState = state.cardReaderState,
                requests = CardReaderState.create(descriptors = event.descriptors)
            )

        if (state is CalnoRaState.PartialResultsState)
            return CalnoRaState.ReaderStateInit(
                info = state.info,
                cardReaderState = state.cardReaderState,
                requests = CardReaderState.create(descriptors = event.descriptors)
            )

        return reduceUnhandled(state, event)
    }

    private fun reduceRetryRequested(state: StateEvent, event: TransactionValidationRestartEvent): StateEvent {
        if (state is CalnoRaState.ReaderStateTransactionPending && state.transaction.id == event.transaction.id) {
            // The disconnected flag set by the transport-disconnect handler decides the outcome
            // here. A restart for a pending transaction whose transport dropped becomes
            // ValidationFailedState carrying the event's failure. Otherwise it becomes
            // TransactionAbortedState, which takes the transaction from the event rather than from
            // the state.
            return if (state.disconnected) CalnoRaState.ValidationFailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                items = event.failure
            )
            else CalnoRaState.TransactionAbortedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = event.transaction
            )
        }

        return state
    }

    private fun reduceSignatureRequired(state: StateEvent, event: UpdateDescriptorsBatchEvent): StateEvent {
        // Only AwaitingResultsState accepts a batch. A further batch that arrives while in
        // PartialResultsState goes to reduceUnhandled instead.
        if (state is CalnoRaState.AwaitingResultsState)
            return CalnoRaState.PartialResultsState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                descriptors = event.descriptors,
                messages = emptyList(),
                batchId = event.batchId
            )

        return reduceUnhandled(state, event)
    }

    /**
     * Every state without its own branch is replaced by ReaderStateDefault, so a new state that
     * must survive a transport drop needs a branch here. Pending transactions stay pending with
     * disconnected = true, which is what the restart handler checks later. Detail and signature
     * states are rebuilt with action = true, and StoppingState goes to ReaderStateStop.
     */
    private fun reduceStateChanged(state: StateEvent, event: TransportDisconnectedEvent): StateEvent {
        return when (state) {
            is CalnoRaState.ReaderStateTransactionPending -> CalnoRaState.ReaderStateTransactionPending(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                items = state.items,
                disconnected = true,
                action = state.action
            )
            is ReadyEvent -> CalnoRaState.StatePending(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
            )
            is CalnoRaState.ReaderStateWithDetails -> CalnoRaState.ReaderStateWithDetails(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                paymentDetails = state.paymentDetails,
                action = true,
                null
            )
            is CalnoRaState.SignatureCollectedState -> CalnoRaState.SignatureCollectedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                card = state.token,
                paymentDetails = state.paymentDetails,
                signature = state.signature,
                action = true
            )
            is CalnoRaState.ReaderStateCardRead -> CalnoRaState.ReaderStateEmit(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                paymentDetails = state.paymentDetails
            )
            is CalnoRaState.StoppingState -> CalnoRaState.ReaderStateStop
            else -> CalnoRaState.ReaderStateDefault()
        }
    }

    private fun reduceTimeout(state: StateEvent, event: InitTransactionFailedEvent): StateEvent {
        // DoneNoticeState and StatusFailedState both fail here without any transaction id check.
        if (state is CalnoRaState.DoneNoticeState)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        if (state is CalnoRaState.StatusFailedState)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        return reduceUnhandled(state, event)
    }

    /**
     * create initial state from previous state.
     */
    private fun createInitialState(
        transaction: TransactionState,
        event: CancelTransactionEvent,
    ): StateEvent = if (transaction.info.isSupported())
        /**
         * The event's transactionId fills transactionConfig. The positional false and null are the
         * same in both branches, so only isSupported() on the info chooses the state type.
         */
        CalnoRaState.ReaderStateEmitAlt(
            info = transaction.info,
            cardReaderState = transaction.cardReaderState,
            configuration = transaction.configuration,
            transaction = transaction.transaction,
            transactionConfig = event.transactionId,
            false,
            null,
        )
    else
        CalnoRaState.AwaitingCardState(
            info = transaction.info,
            cardReaderState = transaction.cardReaderState,
            configuration = transaction.configuration,
            transaction = transaction.transaction,
            transactionConfig = event.transactionId,
            false,
            null,
        )
}
