/*
 * Drives a Touch v1 card reader as one state machine: handle maps each SDK command to a
 * CalnoRaEvent, dispatchAction runs reduce on the current state inside mutableState.update, and
 * reduce routes the event to a single reducer that returns the next state. Transport state changes
 * enter the same path through the scheduler observer, and device replies arrive as
 * CommandResponseAction, which applyAction routes first by the current state and then by the
 * reply's code. mutableState is the only shared state; it passes each old and new state to
 * handleTransition, which writes commands to the transport, each stamped with a value from
 * cipherProvider.nextSequence(). Follow-up actions raised during a transition go through
 * postAction onto eventsLoop rather than being dispatched in place. The shown paths lead from
 * Connect through the link coming up, the device description and configuration, to payment steps
 * matched by transaction id, and end in failure, idle or close.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import com.torlatro.sdk.commons.state.MutableState
import events.ReaderSettings
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState.PinRequestedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState.ConfirmedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import calnora.SequenceGenerator
import events.EventObserver
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Authorized as FiscalLabels
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.PinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toExtAppsList
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toPinAttemptInfo
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.PaymentState
import com.torlatro.sdk.feature.cardreader.readers.updateState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ApprovalState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.FailedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.GratuityDoneState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.GratuityPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.GratuityState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.InitialState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.InstallmentSelectedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.InstallmentWaitState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingApprovalEndState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingApprovalState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingCancelState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingRemovalState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvWrite
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateIdle
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateInit
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ValidationWaitState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate as SoftwareUpdate
import app.cardreader.ReaderTransport
import com.torlatro.sdk.feature.cardreader.payment.SignatureState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import status.UpdateEvent as ConnectionEvent
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateStatus
import app.cardreader.CardReaderState
import status.UpdateEvent
import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toGratuityAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate
import app.cardreader.AccessibilityConfiguration
import app.cardreader.DefaultAccessibilityConfiguration
import app.cardreader.ReaderEvent.Ready
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Configuration2.BatchCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AmountState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfigurationStart
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfirmState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.IdleState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PartialResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingPinState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateAwaitingAuth
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCardDetected
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCheckCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateDisplay
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFinished
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateInProgress
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStatePresence
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRemoveCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState.ReaderStateReset
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSelectConfig
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSendData
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSign
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateTransactionConfig
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands.UpdateBlock
import com.torlatro.sdk.feature.cardreader.readers.withPresent
import com.torlatro.sdk.feature.cardreader.readers.ReaderRequests
import cardreader.session.PaymentEvent.ResultReceived
import app.cardreader.states.ReadyState
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.payment.TransactionState.Closed
import com.torlatro.sdk.feature.cardreader.payment.TransactionState.Unavailable
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CollectingResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CommandAcknowledgedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CommandPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CommandSentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineRequestState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineSentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingOnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderInfoReadyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateApprovePending
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateAuthorize
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateDeclinePending
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvApprove
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvDecline
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState.ReaderStateEmvRead
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateError
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState.ReaderStateFinish
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateOnlinePin
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState.ReaderStateReadCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState.ReaderStateReadPin
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRemoveRequest
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRemoved
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSendCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSignature
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateUnknown
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateCompleteRequest
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateSendAid
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ValidationPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ValidationResultState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.CalnoRaEvent.CommandResponseAction
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.CalnoRaEvent.PaymentRefundAction
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.CalnoRaEvent.PaymentStartedAction
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.CalnoRaEvent.ReaderResultAction
import cardreader.session.ReaderResultEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseCVM
import cardreader.session.ReaderResultEvent as TransactionStepState
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerEvent
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction
import com.torlatro.sdk.feature.cardreader.payment.VariantParser
import com.torlatro.sdk.feature.cardreader.payment.ReaderMessageAction
import com.torlatro.sdk.feature.cardreader.payment.ReaderPromptState
import cardreader.session.ReaderController
import com.torlatro.sdk.feature.cardreader.payment.PaymentEvent as TransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateActions
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands
import cardreader.session.PaymentEvent
import app.cardreader.states.FinishedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderTouchV1Transport.Command.ConnectCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderTouchV1Transport.Command.RequestCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderTouchV1Transport.Command.DisconnectCommand
import app.cardreader.states.ConnectingState
import app.cardreader.states.ProcessingState
import app.cardreader.states.PromptState
import app.cardreader.states.ErrorPromptState
import app.cardreader.states.ShowPromptState
import app.payment.cardreader.PaymentRequest
import app.payment.cardreader.CardReaderRequest
import app.payment.cardreader.ReaderStatusEvent
import app.payment.cardreader.PaymentInitiatedEvent
import app.payment.cardreader.TransactionResult
import app.payment.cardreader.PaymentCancelEvent
import app.payment.cardreader.RefundEvent
import app.cardreader.ReaderEvent.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildPrintCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1.CalnoRaEvent.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderTouchV1Transport.Command.*
import app.mirivo.CroneCommand as CommandBuilder
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import cardreader.ReaderConfiguration
import java.util.UUID
import app.cardreader.CommandSpec
import app.cardreader2.AuthorizationResult
import app.cardreader2.OfflineResult
import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.ItemsHolder
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentRequest2
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.Token
import com.torlatro.sdk.feature.cardreader.payment.CardEntryResult
import com.torlatro.sdk.feature.cardreader.payment.PaymentPromptEvent
import com.torlatro.sdk.feature.cardreader.payment.TippingMessage
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import tipping.GratuityStyle as Gratuity
import status.UpdateState
import reader.protocol.NetworkRequest
import status.OperationState
import app.payment.Amount
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration

/**
 * Reader for the Touch v1 device. Every incoming ReaderCommand is translated into one Action and
 * passed to dispatchAction, so the reader's behaviour lives in how those actions are handled.
 * Each reducer maps the current state plus one incoming response, action or UI event to the next
 * state without side effects; fields not touched by an input are copied into the new state object
 * instead of being mutated, and unrelated states are returned as the same object. Transitions that
 * no branch covers either throw, reject (events not expected in the current state go to
 * rejectUnexpectedAction), reset to IdleState or keep the current state.
 */
internal class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> List<AccessibilityModeType>,
    private val onEvent: (AccessibilityModeType) -> List<AccessibilityConfiguration>,
    private val eventsLoop: EventsLoop,
    private val transport: ReaderTouchV1Transport,
    initialState: ReaderState
) : CalnoRa, StateSupplier {

    /**
     * Thrown by the reply reducers when a device reply arrives in a state that has no branch for
     * it. Being an AssertionError, it propagates out of reduce and dispatchAction instead of being
     * turned into a state, so the state holder sees an error rather than a new state. The message
     * names both the state and the reply so the log shows which pairing was missing.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
        AssertionError("Command $response is not expected in state $current")

    /**
     * Shared logger for state transitions, dropped commands, invalid replies and unknown reply
     * codes; every dispatch writes one info line through it.
     */
    private val log: Log = Log.LOG
    /**
     * Single source of sequence values for every command this class builds, whether in a reducer
     * (ConfirmState's pending command, PIN commands, sign commands) or in handleTransition and
     * sendCommand. Each of those call sites calls nextSequence() exactly once per command it
     * builds.
     */
    private val cipherProvider: SequenceGenerator = SequenceGenerator()

    /**
     * The state holder starts from the constructor's state and is given handleTransition as its
     * callback, so reducers only compute states while all transport writes happen in
     * handleTransition with the old and new state.
     */
    private val mutableState = MutableState.create<ReaderEvent>(initialState, ::handleTransition)

    /**
     * Exposes the same holder the reducers update, so anything reading the supplier sees each
     * state that dispatchAction installs.
     */
    override fun getState(): ReaderSettings<ReaderEvent> = mutableState

    // Turns transport state changes into reader actions.
    private val scheduler = EventObserver<ReaderTouchV1Transport.State> {
        // This observer is added with eventsLoop in handleTransition when the reader enters
        // ReaderStateError and removed when it enters ClosedState or Inactive, so transport
        // changes only become actions between those points. Each transport state is logged before
        // it is mapped.
        log.log("New transport state: $it")
        // ListenState carries both the command that was sent and the reply received; they become
        // the command and reply of CommandResponseAction, which the accumulating reducers compare
        // by command code. Every other mapped transport state becomes a parameterless event.
        when (it) {
            is ReaderTouchV1Transport.State.SendingState -> dispatchAction(CalnoRaEvent.TransportReady)
            is ReaderTouchV1Transport.State.IdleState -> dispatchAction(CalnoRaEvent.TransportDisconnected)
            is ReaderTouchV1Transport.State.TimeoutState -> dispatchAction(CalnoRaEvent.CommandTimeout)
            is ReaderTouchV1Transport.State.ListenState -> dispatchAction(
                CalnoRaEvent.CommandResponseAction(
                    it.sent, it.expected
                )
            )

            is ReaderTouchV1Transport.State.ListeningState -> dispatchAction(CalnoRaEvent.InvalidTransport)
            is ReaderTouchV1Transport.State.PendingState -> dispatchAction(CalnoRaEvent.CommandNotSent)
            // Opening, connected, waiting and closed links need no action from the reader.
            else -> Unit
        }
    }

    // A response to the last sent command is stored as a result, any other one is queued.
    private fun reduceTransactionResponse(
        current: ReaderState.ReaderStateFinish,
        sent: MirivoResponse?,
        received: MirivoResponse
    ): ReaderEvent = if (sent?.command == received.command) {
        // The reply answers the command that was sent, so its bytes are kept and the state falls
        // back to PendingOnlineState to wait for the next step. The listener is not passed to
        // PendingOnlineState and the last slot is null.
        current.run {
            // Adds the reply's bytes as one more element; for example two stored results plus this
            // reply give a list of three.
            val results = this.results + received.bytes
            // resetRetry is called on the finishing state before it is replaced, on both branches
            // of this reducer.
            resetRetry()
            ReaderState.PendingOnlineState(
                readerInfo,
                cardReaderState,
                configuration,
                transaction,
                transactionConfig,
                commands,
                results,
                pendingResponses,
                paymentDetails,
                authorizationResult,
                null,
            )
        }
    } else {
        // A reply whose command differs from the one sent, or any reply when nothing was sent,
        // stays in ReaderStateFinish and is appended to pendingResponses; results, listener and
        // the other fields are carried over unchanged.
        current.run {
            resetRetry()
            ReaderState.ReaderStateFinish(
                readerInfo,
                cardReaderState,
                configuration,
                transaction,
                transactionConfig,
                commands,
                results,
                pendingResponses + received,
                listener,
                paymentDetails,
                authorizationResult,
                null
            )
        }
    }

    /**
     * Handles SetReady, which handle builds from ShowPromptState. Either card-present state moves
     * to ReaderStateReadCard with the event's token as its message, and handleTransition prints
     * that message once on entry. States already reading a card or PIN, or already dispatched for
     * a payment, return unchanged so no second print is sent.
     */
    private fun reduceCardRead(current: ReaderEvent, action: CalnoRaEvent.SetReady): ReaderEvent =
        when (current) {
            is ReaderState.ReaderStateCardPresent -> current.run {
                ReaderState.ReaderStateReadCard(
                    readerInfo, cardReaderState, configuration, action.token
                )
            }

            is ReaderState.ReaderStateCardPresentAlt -> current.run {
                ReaderState.ReaderStateReadCard(
                    readerInfo, cardReaderState, configuration, action.token
                )
            }

            is ReaderState.ReaderStateReadCard,
            is ReaderState.ReaderStateReadPin,
            // A reader ready for a payment (no card step under way) is greeted as it is.
            is ReaderStateDispatch -> current

            else -> rejectUnexpectedAction(current, action)
        }

    /**
     * Handles replies with code 1155. From ReaderStateTransaction or its alternate form the
     * reply's bytes become the one-element starting list of ReaderStateTransactionStart; waiting
     * and completed states ignore the reply; any other state throws UnexpectedResponseForState.
     */
    private fun reduceCommandResponse(
        current: ReaderEvent,
        received: MirivoResponse
    ): ReaderEvent = when (current) {
        is ReaderState.ReaderStateTransaction -> current.run {
            // Only the primary transaction state resets its retry count before moving on; the
            // alternate branch below does not call resetRetry.
            resetRetry()
            ReaderState.ReaderStateTransactionStart(
                readerInfo, cardReaderState, configuration, transaction,
                transactionConfig, listOf(
                    received.bytes
                ), null
            )
        }

        is ReaderState.ReaderStateTransactionAlt -> current.run {
            // The alternate transaction state, which reduceStatusEvent enters on a code 1183
            // success, starts the same way but marks the start with isSelectFallback = true.
            ReaderState.ReaderStateTransactionStart(
                readerInfo, cardReaderState, configuration, transaction, transactionConfig,
                listOf(received.bytes), isSelectFallback = true
            )
        }

        is ReaderState.ReaderStateAwaitingResult,
        is ReaderState.ReaderStateCompleted -> current

        else -> throw UnexpectedResponseForState(current, received)
    }

    /**
     * Handles SetTransactionValidated, built from PaymentInitiatedEvent. Only
     * ReaderStateAwaitingResult for the same transaction moves to ReaderStateCompleted, taking the
     * event's approval and keeping isRetry. A different transaction id or any other state is
     * returned unchanged, never rejected.
     */
    private fun reduceConfirmed(current: ReaderEvent, action: CalnoRaEvent.SetTransactionValidated): ReaderEvent =
        when (current) {
            is ReaderState.ReaderStateAwaitingResult -> current.run {
                if (transaction.id == action.transactionId)
                    ReaderState.ReaderStateCompleted(
                        readerInfo,
                        cardReaderState,
                        configuration,
                        transaction,
                        transactionConfig,
                        action.approval,
                        isRetry
                    ) else current
            }

            else -> current
        }

    /**
     * Handles replies with code 1031. The reply must be both valid and have status 0; anything
     * else drops the reader to a fresh IdleState whatever the current state. On success only
     * PinRequestedState is expected, and it moves to CancelState keeping its responses and
     * context; every other state throws.
     */
    private fun reduceStatusResponse(current: ReaderEvent, received: MirivoResponse): ReaderEvent =
        if (received.isValid && received.status == 0) when (current) {
            is ReaderState.PinRequestedState -> current.run {
                ReaderState.CancelState(
                    readerInfo, cardReaderState, configuration, transaction, responses, context
                )
            }

            else -> throw UnexpectedResponseForState(current, received)
        } else ReaderState.IdleState()

    /**
     * Handles SetUpdating, built from a PromptState command. Only a card-present state moves on,
     * to ReaderStateEmvRead with the event's message, which handleTransition prints once on entry.
     * Other states are rejected, which throws when they are active.
     */
    private fun reduceAcknowledged(current: ReaderEvent, action: CalnoRaEvent.SetUpdating): ReaderEvent =
        when (current) {
            is ReaderState.ReaderStateCardPresent -> current.run {
                ReaderState.ReaderStateEmvRead(
                    readerInfo, cardReaderState, configuration, action.message, transaction
                )
            }

            else -> rejectUnexpectedAction(current, action)
        }

    /**
     * Handles replies with code 1190. Success needs status 0 and a reply of exactly one byte, and
     * that byte, response[0], is stored in the rebuilt state; a two-byte or empty reply, or a
     * nonzero status, yields IdleState instead.
     */
    private fun reduceDataResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent =
        if (response.status == 0 && response.size == 1) when (current) {
            is ReaderState.SelectAppState -> current.run {
                // The state keeps its type; only its value field takes the reply byte, and the
                // responses and context are copied over.
                ReaderState.SelectAppState(
                    readerInfo,
                    cardReaderState,
                    configuration,
                    transaction,
                    response[0],
                    responses,
                    context
                )
            }

            is ReaderState.ReaderStateTransaction -> current.run {
                // The retry count is reset before the transaction state is rebuilt with the reply
                // byte; its last slot is null.
                resetRetry()
                ReaderState.ReaderStateTransaction(
                    readerInfo, cardReaderState, configuration, transaction,
                    response[0], transactionConfig, null
                )
            }

            is ReaderState.ReaderStateLed -> current.run {
                // The LED state is rebuilt with the reply byte in its value position; responses
                // and context are kept.
                ReaderState.ReaderStateLed(
                    readerInfo,
                    cardReaderState,
                    configuration,
                    transaction,
                    response[0],
                    responses,
                    context
                )
            }

            is ReaderState.ReaderStateLedOff -> current.run {
                // The LED-off state takes the reply byte and keeps its transaction configuration.
                ReaderState.ReaderStateLedOff(
                    readerInfo, cardReaderState, configuration, transaction,
                    response[0], transactionConfig
                )
            }

            else -> throw UnexpectedResponseForState(current, response)
        } else ReaderState.IdleState()

    /**
     * Handles SetValidationFailed, built from PaymentCancelEvent. In ReaderStateAwaitingResult for
     * the same transaction, a retry moves to ReaderStateEmitAlt, whose entry posts
     * TransportDisconnected, while a first attempt moves to FailedState, whose entry sends
     * DisconnectCommand. Any other id or state is returned unchanged.
     */
    private fun reduceResultReceived(
        current: ReaderEvent,
        action: CalnoRaEvent.SetValidationFailed
    ): ReaderEvent = when (current) {
        is ReaderState.ReaderStateAwaitingResult -> current.run {
            // The transaction id is checked before isRetry; a mismatched id leaves the state as it
            // is even when it is a retry.
            if (transaction.id == action.transactionId) if (isRetry) {
                ReaderState.ReaderStateEmitAlt(
                    readerInfo, cardReaderState, configuration, transaction,
                    transactionConfig, action.failure
                )
            } else ReaderState.FailedState(
                readerInfo, cardReaderState, configuration, transaction,
                transactionConfig, action.failure
            ) else current
        }

        else -> current
    }

    /**
     * Handles replies with code 1183. With status 0, app selection moves on to EnterPinState and
     * the transaction state moves to its alternate form, both keeping the stored value; other
     * states are kept. A nonzero status resets to IdleState.
     */
    private fun reduceStatusEvent(current: ReaderEvent, response: MirivoResponse): ReaderEvent =
        if (response.status == 0) when (current) {
            is ReaderState.SelectAppState -> current.run {
                ReaderState.EnterPinState(
                    readerInfo, cardReaderState, configuration, transaction, value,
                    responses, context
                )
            }

            is ReaderState.ReaderStateTransaction -> current.run {
                ReaderState.ReaderStateTransactionAlt(
                    readerInfo, cardReaderState, configuration, transaction, value,
                    transactionConfig
                )
            }

            else -> current
        } else ReaderState.IdleState()

    /**
     * Handles SetWaitingForAmount, built from ErrorPromptState. Both the card-present and
     * PIN-entry states move to ReaderStateReadPin with the event's amount text as the message,
     * which handleTransition prints once. States already reading a card or PIN stay unchanged, and
     * anything else is rejected.
     */
    private fun reduceDisplayed(
        current: ReaderEvent,
        action: CalnoRaEvent.SetWaitingForAmount
    ): ReaderEvent = when (current) {
        is ReaderState.ReaderStateCardPresent -> current.run {
            ReaderState.ReaderStateReadPin(readerInfo, cardReaderState, configuration, action.amount)
        }

        is ReaderState.ReaderStatePinEntry -> current.run {
            ReaderState.ReaderStateReadPin(readerInfo, cardReaderState, configuration, action.amount)
        }

        is ReaderState.ReaderStateReadCard,
        is ReaderState.ReaderStateReadPin -> current

        else -> rejectUnexpectedAction(current, action)
    }

    // Moves to app selection, or to a PIN retry prompt when the reader reports remaining attempts.
    private fun onPinResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when {
        // A nonzero status always ends the card step in IdleState, checked before the state type.
        response.status != 0 -> CalnoRaState.IdleState()
        // The card-present, verify and cancel states each go to app selection with the retry count
        // restarted at 0; their records and context are copied.
        current is CalnoRaState.CardPresentState -> CalnoRaState.SelectAppState(current.info, current.state, current.configuration, current.transaction, 0, current.records, current.context)
        current is CalnoRaState.VerifyState -> CalnoRaState.SelectAppState(current.info, current.state, current.configuration, current.transaction, 0, current.records, current.context)
        current is CalnoRaState.CancelState -> CalnoRaState.SelectAppState(current.info, current.state, current.configuration, current.transaction, 0, current.records, current.context)
        // A timed-out reader moves to TransactionConfigState with a retry count of 0; stopTimeout
        // is called on the timed-out state while its transaction configuration is being read.
        current is CalnoRaState.ReaderStateTimeout -> CalnoRaState.TransactionConfigState(current.info, current.state, current.configuration, current.transaction, 0, current.transactionConfig.also {
            current.stopTimeout()
        }, null)
        // In app selection the reply is read as PIN attempt information: Retry gives PinRetryState
        // with false, LastAttempt gives it with true, and any other value restarts app selection
        // at 0. A later code 1178 reply takes PinRetryState back to app selection.
        current is CalnoRaState.SelectAppState -> when (response.toPinAttemptInfo()) {
            PinAttemptInfo.Retry -> CalnoRaState.PinRetryState(current.info, current.state, current.configuration, current.transaction, false, current.records, current.context)
            PinAttemptInfo.LastAttempt -> CalnoRaState.PinRetryState(current.info, current.state, current.configuration, current.transaction, true, current.records, current.context)
            else -> CalnoRaState.SelectAppState(current.info, current.state, current.configuration, current.transaction, 0, current.records, current.context)
        }
        else -> throw UnexpectedResponseForState(current, response)
    }

    /**
     * Handles ShowApprovedMessage. An authorized state for the same transaction moves to
     * StateSendAid with the message, which handleTransition prints on entry; the code 1281 reply
     * to that print then moves StateSendAid to ReaderStateRemoveCard. Other states or ids are
     * returned unchanged.
     */
    private fun applyPaymentResult(current: ReaderEvent, result: CalnoRaEvent.ShowApprovedMessage): ReaderEvent = when {
        current is CalnoRaState.Authorized && current.transaction.id == result.transactionId -> {
            CalnoRaState.StateSendAid(current.info, current.state, current.configuration, current.transaction, current.transactionConfig, current.cardDetails, result.message)
        }
        else -> current
    }

    /**
     * Handles replies with code 1178: a nonzero status resets to IdleState, PinRetryState returns
     * to app selection at retry count 0, and every other state is kept.
     */
    private fun onRetryResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when {
        response.status != 0 -> CalnoRaState.IdleState()
        current is CalnoRaState.PinRetryState -> CalnoRaState.SelectAppState(current.info, current.state, current.configuration, current.transaction, 0, current.records, current.context)
        else -> current
    }

    /**
     * Handles ShowGratuityErrorMessage. A display state for the same transaction moves to
     * ReaderStateEmvApprove carrying the error's title and the message, which is printed once on
     * entry. A mismatched id or any other state is rejected, which throws for active states.
     */
    private fun onAuthorization(current: ReaderEvent, result: CalnoRaEvent.ShowGratuityErrorMessage): ReaderEvent = when {
        current is CalnoRaState.DisplayState && current.transaction.id == result.transactionId -> {
            CalnoRaState.ReaderStateEmvApprove(current.info, current.state, current.configuration, current.transaction, current.authorizationData, current.cardData, current.displayData, result.error.title, result.message)
        }
        else -> rejectUnexpectedAction(current, result)
    }

    /**
     * Handles replies with code 1156. An invalid reply or a nonzero status resets to IdleState. A
     * card-present state moves to PendingPinState with the external app list parsed from the
     * reply; a later SelectExtApp then turns PendingPinState into PinRequestedState, which sends
     * the chosen app's command.
     */
    private fun onStatusResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent =

        if (!response.isValid || response.status != 0) CalnoRaState.IdleState()

        else when (current) {
            is CalnoRaState.CardPresentState -> CalnoRaState.PendingPinState(current.info, current.state, current.configuration, current.transaction, response.toExtAppsList(), current.records, current.context)
            else -> throw UnexpectedResponseForState(current, response)
        }

    /**
     * Handles ShowPaymentCanceledMessage, built from a reader prompt. A failed state for the same
     * transaction that can be retried moves to ReaderStateSignature, which prints the message;
     * otherwise it becomes PaymentCanceledState. Everything else is left as it is.
     */
    private fun onErrorResult(current: ReaderEvent, action: CalnoRaEvent.ShowPaymentCanceledMessage): ReaderEvent = when {
        current is CalnoRaState.FailedState && current.transaction.id == action.transactionId ->
            when {
                current.isRetryable() -> CalnoRaState.ReaderStateSignature(current.info, current.state, current.configuration, current.transaction, current.reason, action.message)
                else                  -> CalnoRaState.PaymentCanceledState(current.info, current.state, current.configuration, current.transaction, current.reason)
            }

        else                                                                      -> current
    }

    /**
     * Handles replies with code 1027; each state maps to the step that follows it, and the reply
     * itself is only used in the error thrown for states with no branch.
     */
    private fun onNextCommand(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // CompletingState goes to the shared StateCompleteRequest object, whose code 257 reply is
        // later turned into DoneState by applyReaderInfo.
        return when (current) {
            is CalnoRaState.CompletingState       -> CalnoRaState.StateCompleteRequest
            is CalnoRaState.ReaderStateLed        -> CalnoRaState.SelectAppState(current.info, current.state, current.configuration, current.transaction, current.retryCount, current.records, current.context)
            is CalnoRaState.ReaderStateLedOff     -> CalnoRaState.TransactionConfigState(current.info, current.state, current.configuration, current.transaction, current.retryCount, current.transactionConfig)
            is CalnoRaState.AwaitingCardState     -> CalnoRaState.ReaderStateRecordLink(current.info, current.state, current.configuration, current.transaction, current.reason, current.recordLink)
            // A wait-card state entered from the start state holds no transaction: the reply is not one it can take.
            is CalnoRaState.ReaderStateWaitCard   -> CalnoRaState.ReaderStateRemoveCard(current.info, current.state, current.configuration, current.transaction ?: throw UnexpectedResponseForState(current, response), current.outcome ?: throw UnexpectedResponseForState(current, response), current.prompt)
            is CalnoRaState.ReaderStateRemoveCard -> current
            else -> throw UnexpectedResponseForState(current, response)
        }
    }

    /**
     * Handles ShowRemoveCardMessage. FiscalLabels is the import alias for the authorized state;
     * when its transaction id matches the shown prompt's id, the state moves to
     * TransactionUpdateState holding the prompt, otherwise it is kept.
     */
    private fun onTransactionUpdate(current: ReaderEvent, action: CalnoRaEvent.ShowRemoveCardMessage): ReaderEvent {
        return if (current is FiscalLabels && current.transaction.id == action.prompt.id)
            CalnoRaState.TransactionUpdateState(current.info, current.state, current.configuration, current.transaction, current.transactionConfig, current.cardDetails, action.prompt)
        else
            current
    }

    /**
     * Handles replies with code 1154. Most card states end the card step in SelectMethodState with
     * the transaction passed through cancel(), the payment method parsed from the reply and the
     * reply's bytes as the only response. The first five card states pass PaymentMethod.Chip to
     * the parser while the app-selection and PIN-entry states call it with no argument.
     */
    private fun reduceResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return when (current) {
            is ReaderStateWaitCard -> current
            is CardPresentState -> SelectMethodState(
                current.info,
                current.state,
                current.configuration,
                current.transaction.cancel(),
                current.cardApps,
                response.parsePaymentMethod(PaymentMethod.Chip),
                listOf(response.bytes),
                current.context
            )

            is ReaderStateChipRetry -> SelectMethodState(
                current.info,
                current.state,
                current.configuration,
                current.transaction.cancel(),
                current.cardApps,
                response.parsePaymentMethod(PaymentMethod.Chip),
                listOf(response.bytes),
                current.context
            )

            is PendingPinState -> SelectMethodState(
                current.info,
                current.state,
                current.configuration,
                current.transaction.cancel(),
                current.cardApps,
                response.parsePaymentMethod(PaymentMethod.Chip),
                listOf(response.bytes),
                current.context
            )

            is PinRequestedState -> SelectMethodState(
                current.info,
                current.state,
                current.configuration,
                current.transaction.cancel(),
                current.cardApps,
                response.parsePaymentMethod(PaymentMethod.Chip),
                listOf(response.bytes),
                current.context
            )

            is CancelState -> SelectMethodState(
                current.info,
                current.state,
                current.configuration,
                current.transaction.cancel(),
                current.cardApps,
                response.parsePaymentMethod(PaymentMethod.Chip),
                listOf(response.bytes),
                current.context
            )

            is SelectAppState -> SelectMethodState(
                current.info,
                current.state,
                current.configuration,
                current.transaction.cancel(),
                current.cardApps,
                response.parsePaymentMethod(),
                listOf(response.bytes),
                current.context
            )

            is EnterPinState -> SelectMethodState(
                current.info,
                current.state,
                current.configuration,
                current.transaction.cancel(),
                current.cardApps,
                response.parsePaymentMethod(),
                listOf(response.bytes),
                current.context
            )

            is ReaderStateStartPayment -> {
                // Starting a payment moves to ReaderStateActive holding the reply's bytes, with
                // responseReceived false and no onReady callback.
                val state = ReaderStateActive(
                    current.info, current.state, current.configuration, current.transaction,
                    current.transactionConfig, listOf(response.bytes), responseReceived = false,
                    onReady = null
                )
                // acknowledge is called on the old start state after the new state is built and
                // before it is returned.
                current.acknowledge()
                state
            }

            is ReaderStateIdle -> ReaderStateActive(
                current.info, current.state, current.configuration, current.transaction?.cancel(),
                current.transactionConfig, listOf(response.bytes), false
            )

            is ReaderStateTimeout -> {
                // A timed-out reader without details resumes as ReaderStateActive and acknowledges
                // like the start state; one with details keeps them in
                // ReaderStateTimeoutWithDetails with the flag false.
                when (val details = current.details) {
                    null -> {
                        val state = ReaderStateActive(
                            current.info,
                            current.state,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            listOf(response.bytes),
                            responseReceived = false,
                            onReady = null
                        )
                        current.acknowledge()
                        state
                    }

                    else -> ReaderStateTimeoutWithDetails(
                        current.info,
                        current.state,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        details,
                        false
                    )
                }
            }

            is AwaitingCardState -> AwaitingCardState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.reason,
                current.signatureRequired,
                response
            )

            is ReaderStateRecordLink -> FailedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                current.reason,
                current.signatureRequired
            )

            is ReaderStateAccessibility -> ReaderStateReady(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.accessibilityMode,
                current.apps
            )

            is ReaderStateReady -> current

            is ReaderStateTimeoutWithDetails, is ReaderStateActive -> current
            is ReaderStatePinBypass -> when {
                // For the PIN bypass step the check is inverted: a status of 0 throws, while a
                // nonzero status is recorded in ReaderStateResponseHandled with the reply and a
                // cancelled transaction.
                response.status == 0 -> throw UnexpectedResponseForState(current, response)
                else -> ReaderStateResponseHandled(
                    current.info, current.state, current.configuration, current.transaction.cancel(),
                    current.transactionConfig, response
                )
            }

            else -> throw UnexpectedResponseForState(current, response)
        }
    }

    /**
     * Handles ShowThankYouMessage, built from ReaderMessageAction.ShowReaderMessage. Only the
     * amount-start state for the same transaction moves to ReaderStateOnlinePin with the message,
     * which handleTransition prints; all other cases keep the current state.
     */
    private fun reduceThankYouMessage(current: ReaderEvent, action: CalnoRaEvent.ShowThankYouMessage) = when (current) {
        is ReaderStateStartAmount -> when (current.transaction.id) {
            action.transactionId -> ReaderStateOnlinePin(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.paymentDetails,
                action.message
            )

            else -> current
        }

        else -> current
    }

    /**
     * Handles replies with code 33185. Unlike most reply reducers, a nonzero status keeps the
     * current state rather than resetting. A card-present state becomes ReaderStateChipRetry with
     * the UseAnotherCard message, and a later code 1154 reply from there ends in
     * SelectMethodState.
     */
    private fun reduceUseAnotherCard(current: ReaderEvent, response: MirivoResponse) = when {
        response.status != 0 -> current
        current is CardPresentState -> ReaderStateChipRetry(
            current.info, current.state, current.configuration, current.transaction,
            TransactionPaymentMessagesManager.MessageType.UseAnotherCard, current.cardApps, current.context
        )

        else -> current
    }

    /**
     * Handles StartTransaction, built from ReaderStateChanged. A reader that is dispatched or
     * showing a prompt starts the new transaction in InitialState. A reader writing an update
     * keeps its command and offline data and only takes the transaction, so when applyUpdateBatch
     * finishes it moves to InitialState instead of idle.
     */
    private fun reduceStartTransaction(current: ReaderEvent, action: CalnoRaEvent.StartTransaction): ReaderEvent =

        when (current) {
            is ReaderStateDispatch -> InitialState(
                current.info,
                current.state,
                current.configuration,
                action.transaction
            )

            is ReaderStatePrompt -> InitialState(
                current.info,
                current.state,
                current.configuration,
                action.transaction
            )

            is ReaderStatePromptPin -> InitialState(
                current.info,
                current.state,
                current.configuration,
                action.transaction
            )

            is ReaderStatePromptApp -> InitialState(
                current.info,
                current.state,
                current.configuration,
                action.transaction
            )

            is ReaderStatePromptDone -> InitialState(
                current.info,
                current.state,
                current.configuration,
                action.transaction
            )

            is ReaderStateEmvWrite -> ReaderStateEmvWrite(
                current.info,
                current.state,
                current.configuration,
                current.command,
                current.offline,
                action.transaction
            )

            else -> rejectUnexpectedAction(current, action)
        }

    /**
     * Handles replies with code 33172. With status 0, a card-present or verify state becomes
     * VerifyState with the InsertCard message; a nonzero status or any other state returns the
     * receiver as it is.
     */
    private fun ReaderEvent.applyStatus(response: MirivoResponse): ReaderEvent = if (response.status != 0) this else when (this) {
        is CardPresentState -> VerifyState(
            info,
            readerState,
            settings,
            transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            options,
            context
        )
        is VerifyState -> VerifyState(
            info,
            readerState,
            settings,
            transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            options,
            context
        )
        else -> this
    }

    /**
     * Handles StopTransaction, built from FinishedState. Only PendingRemovalState moves on, to
     * ReaderStateInit, whose entry sends the description request; note the settings come before
     * the reader state here. Every other state is rejected.
     */
    private fun ReaderEvent.applyStop(action: CalnoRaEvent.StopTransaction): ReaderEvent = when (this) {
        !is PendingRemovalState -> rejectUnexpectedAction(this, action)
        else -> ReaderStateInit(info, settings, readerState)
    }

    /**
     * Collects software update chunks while writing an update. A reply that does not match the
     * sent command, or arrives with nothing sent, leaves the state as it is; a matching one
     * requires the update to be in progress and throws AssertionError otherwise.
     */
    private fun applyUpdateBatch(
        state: ReaderStateEmvWrite,
        response: MirivoResponse?,
        next: MirivoResponse
    ): ReaderEvent {
        // The null-safe call makes a null sent command compare as null, which never equals the
        // reply's command.
        return if (response?.command != next.command) state else {
            val update = state.state.first
            if (update !is SoftwareUpdate.InProgress) {
                throw AssertionError("Not expected update state [$update] for current state [$state]")
            }
            // Append the received chunk to the items already collected for the update
            val updating = SoftwareUpdate.InProgress(update.completed + next.bytes, update.request, update.items)
            // The new in-progress update is written back into the reader state through updateState
            // before the next state is chosen.
            val readerState = state.state.updateState(updating)
            // With a transaction the reader returns to InitialState so the payment can go on;
            // without one it returns to ReaderStateIdle.
            val pending = if (state.transaction != null) {
                InitialState(state.info, readerState, state.settings, state.transaction)
            } else {
                ReaderStateIdle(state.info, readerState, state.settings)
            }
            pending
        }
    }

    /**
     * Handles TransactionApproved, built from TransactionEvent.TransactionStarted. Both
     * pending-approval states for the same transaction move to ApprovalState with the event's
     * approval, keeping configuration and details. A different id keeps the state; any other state
     * is rejected.
     */
    private fun applyApproved(state: ReaderEvent, action: CalnoRaEvent.TransactionApproved): ReaderEvent = when (state) {
        is PendingApprovalState -> if (state.transaction.id == action.transactionId) {
            // The pending-approval state keeps its transaction configuration and details; only the
            // approval comes from the event.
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
     * Hands the dispatch to eventsLoop.post instead of running dispatchAction in place.
     * handleTransition uses it to raise replayed replies and TransportDisconnected while a
     * transition is being handled.
     */
    private fun postAction(action: CalnoRaEvent) {
        eventsLoop.post { dispatchAction(action) }
    }

    /**
     * Handles TransactionAuthorizerBatch, built from PaymentRequest. The installment wait state
     * for the same transaction moves to InstallmentSelectedState with the event's configuration
     * and its own selection as a one-item list. The validation wait state moves to
     * GratuityPendingState with the event's options, approval and authorization and two empty
     * lists. Other states are unchanged.
     */
    private fun applyAuthorizerBatch(state: ReaderEvent, action: CalnoRaEvent.TransactionAuthorizerBatch): ReaderEvent = when (state) {
        is InstallmentWaitState -> if (state.transaction.id == action.transactionId) {
            // The selected installment value is wrapped as the single element of the list, and the
            // last flag starts as false.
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
            // GratuityPendingState is what TransactionAuthorizerBatchDone later turns into
            // GratuityDoneState.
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
     * Handles CancelAccessibilityModeConfiguration, built from
     * TransactionEvent.TransactionCancelled. Only PendingCancelState for the same transaction
     * returns to InitialState with that transaction; every other state, or a different id, is
     * kept.
     */
    private fun applyCancelConfig(state: ReaderEvent, action: CalnoRaEvent.CancelAccessibilityModeConfiguration): ReaderEvent = when (state) {
        !is PendingCancelState -> state
        else -> if (state.transaction.id != action.transactionId) state else {
            InitialState(state.info, state.readerState, state.settings, state.transaction)
        }
    }

    /**
     * Handles TransactionAuthorizerBatchDone, built from CardReaderRequest. The event keeps its
     * transaction id private, so no id is compared. Gratuity-pending and online states move to
     * GratuityDoneState with the last slot null; states already done return unchanged, so a
     * repeated event is harmless; any other state is rejected.
     */
    private fun applyBatchDone(state: ReaderEvent, action: CalnoRaEvent.TransactionAuthorizerBatchDone): ReaderEvent {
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

    /**
     * Handles CancelGratuity. A gratuity state for the same transaction has cancel() called on its
     * transaction, with the result not used, and moves to FailedState with the event's failure;
     * entering FailedState sends DisconnectCommand. Any other case goes through
     * rejectUnexpectedAction.
     */
    private fun applyCancelGratuity(state: ReaderEvent, action: CalnoRaEvent.CancelGratuity): ReaderEvent {
        if (state is GratuityState && state.transaction.id == action.transactionId) {
            state.transaction.cancel()
            return FailedState(state.info, state.readerState, state.settings, state.transaction, null, action.failure)
        }
        return rejectUnexpectedAction(state, action)
    }

    /**
     * Handles TransactionAuthorizerFailed, built from the payment failure command. The state must
     * be a payment state with reader slots and the same transaction id, or it is kept.
     */
    private fun applyAuthorizerFailed(state: ReaderEvent, action: CalnoRaEvent.TransactionAuthorizerFailed): ReaderEvent = when {
        state is PaymentState && state is CalnoRa.ReaderSlots && state.transaction.id == action.transactionId -> when {
            // The condition reads as (validation wait with a PIN) or (installment wait); those end
            // in FailedState, while every other matching state moves to AwaitingCardState with
            // signatureRequired true and no stored command, which sends its command once on entry.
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

    /**
     * Thrown by rejectUnexpectedAction only for states isActiveState counts as active, and
     * directly by applyTransactionCancellation; like UnexpectedResponseForState it is an
     * AssertionError that escapes reduce.
     */
    class UnexpectedActionForState(current: ReaderEvent, action: CalnoRaEvent) :

        AssertionError("Action $action is not supported in state $current")

    /**
     * Handles CancelTransaction, built from TransactionEvent.TransactionFailed. For the same
     * transaction each listed state maps to its failure form: FailedState (whose entry sends
     * DisconnectCommand), AwaitingCardState with signatureRequired false, a copy of the same state
     * holding the failure, or the LED and refund follow-up states. A different id or unlisted
     * state is kept, so this reducer never rejects.
     */
    private fun applyTransactionUpdate(state: ReaderEvent, action: CalnoRaEvent.CancelTransaction): ReaderEvent = when (state) {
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
            is ResultsState -> CalnoRaState.ErrorState(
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
            // A transaction state for another transaction is kept as it is.
            state
        }
        else -> state
    }

    /**
     * Moves a pending or online payment to ReaderStateFinish with the reply placed in the slot
     * after responses and the last slot null; any other state is rejected.
     */
    private fun applyTransactionResults(
        state: ReaderEvent,
        action: CalnoRaEvent.CommandResponseAction
    ): ReaderEvent = when (state) {
        is PendingOnlineState -> with(state) {
            // read but not carried into the next state
            pendingCommand
            // The pending command is read and not carried into ReaderStateFinish; results,
            // responses, payment details and EMV data are copied.
            ReaderStateFinish(
                readerInfo,
                readerStatus,
                readerConfig,
                transaction,
                transactionConfig,
                commands,
                results,
                responses,
                action.reply,
                paymentDetails,
                emvData,
                null
            )
        }
        is OnlineState -> with(state) {
            // read but not carried into the next state
            pendingCommand
            ReaderStateFinish(
                readerInfo,
                readerStatus,
                readerConfig,
                transaction,
                transactionConfig,
                commands,
                results,
                responses,
                action.reply,
                paymentDetails,
                emvData,
                null
            )
        }
        else -> rejectUnexpectedAction(state, action)
    }

    /**
     * Handles CommandNotSent from the transport's pending state: closed and connection-ready
     * states keep themselves, and every other state resets to a fresh IdleState.
     */
    private fun applyCommandNotSent(state: ReaderEvent, action: CalnoRaEvent.CommandNotSent): ReaderEvent = when (state) {
        is ReaderEvent.ClosedState -> state
        is ConnectionEvent.ReadyEvent -> state
        else -> IdleState()
    }

    /**
     * Handles TransactionRequireSignature, built from TransactionEvent.PaymentRequested. Its
     * transaction id is private, so RetryState moves to RefundState with the event's approval,
     * message and signature request without an id check; any other state is rejected.
     */
    private fun applyRetryState(
        state: ReaderEvent,
        action: CalnoRaEvent.TransactionRequireSignature
    ): ReaderEvent = when (state) {
        is RetryState -> RefundState(
            state.readerInfo,
            state.readerStatus,
            state.readerConfig,
            state.transaction,
            state.transactionConfig,
            action.approval,
            action.message,
            action.signatureRequest
        )
        else -> rejectUnexpectedAction(state, action)
    }

    /**
     * Same reset rule as a command that was not sent: closed and ready states survive, and all
     * others fall back to IdleState. A reader just attached to its transport hears that the link
     * is not up yet and connects it.
     */
    private fun applyAbort(
        state: ReaderEvent,
        action: CalnoRaEvent.TransportDisconnected
    ): ReaderEvent = when (state) {
        // ReaderStateError is matched by equality here, not by type. Moving it to ReaderStateStop
        // makes handleTransition send ConnectCommand, and when the transport then reports
        // SendingState, TransportReady turns ReaderStateStop into StateCompleteRequest.
        ReaderStateError -> ReaderStateStop
        is ReaderEvent.ClosedState -> state
        is ConnectionEvent.ReadyEvent -> state
        else -> IdleState()
    }

    /**
     * Handles TransactionSignatureCollected, built from TransactionEvent.ReaderResultReceived.
     * RefundState for the same transaction moves to TransactionApprovedState with the collected
     * signature and the final flag false; other cases keep the state.
     */
    private fun applyTransactionConfirmed(
        state: ReaderEvent,
        action: CalnoRaEvent.TransactionSignatureCollected
    ): ReaderEvent = when (state) {
        is RefundState -> if (state.transaction.id == action.transactionId) {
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
     * Both authorizing states for the same transaction become CancelledState. A signature state
     * moves to ConfirmedState only when it requires confirmation; otherwise
     * UnexpectedActionForState is thrown directly, without the active-state check that
     * rejectUnexpectedAction applies. Idle and not-connected states keep themselves.
     */
    private fun applyTransactionCancellation(
        state: ReaderEvent,
        action: CalnoRaEvent.CancelGratuity
    ): ReaderEvent = when (state) {
        is AuthorizingState -> if (state.transaction.id == action.transactionId) {
            CancelledState(state.readerInfo, state.readerStatus, state.readerConfig, state.transaction)
        } else state
        is AuthorizationPendingState -> if (state.transaction.id == action.transactionId) {
            CancelledState(state.readerInfo, state.readerStatus, state.readerConfig, state.transaction)
        } else state
        is AwaitingSignatureState -> if (state.transaction.id == action.transactionId) {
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
     * Handles TransactionSignatureFailed, built from TransactionResult. A signature state that
     * also has reader slots and the same transaction id moves to FailedState with the event's
     * failure; everything else is kept.
     */
    private fun applyTransactionTimeout(
        state: ReaderEvent,
        action: CalnoRaEvent.TransactionSignatureFailed
    ): ReaderEvent = when (state) {
        is SignatureState -> if (state is CalnoRa.ReaderSlots && state.transaction.id == action.transactionId) {
            FailedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.transactionConfig,
                action.failure
            )
        } else state
        else -> state
    }

    /**
     * Both emit states start a configuration run with an empty list and the action's batchId; a
     * reader waiting for the backend gathers its answers to the batch. Any other state ignores the
     * batch.
     */
    private fun applyCardDataRead(state: ReaderEvent, action: CalnoRaEvent.ConfigurationBatch): ReaderEvent = when (state) {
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
        is CalnoRaState.ReaderStatePreparing -> CalnoRaState.ResultsAccumulatorState(state.readerId, state.request, action.configuration, emptyList(), action.batchId)
        else -> state
    }

    /**
     * Handles TransactionValidationRestart, built from RefundEvent. CompletionPendingState for the
     * same transaction becomes CompletedState with the failure when it requires confirmation,
     * otherwise TransactionAbortedState holding the event's transaction object rather than the
     * stored one.
     */
    private fun applyCompletion(
        state: ReaderEvent,
        action: CalnoRaEvent.TransactionValidationRestart
    ): ReaderEvent = when (state) {
        is CompletionPendingState -> if (state.transaction.id == action.transaction.id) {
            if (state.requiresConfirmation) CompletedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                state.transaction,
                state.transactionConfig,
                action.failure
            ) else TransactionAbortedState(
                state.readerInfo,
                state.readerStatus,
                state.readerConfig,
                action.transaction
            )
        } else state
        else -> state
    }

    /**
     * Handles CardReadResult. Only an inserted card moves on, to ReaderStateCardRead with the read
     * source and the reply data; a later UpdateSetRebooting then moves ReaderStateCardRead to
     * ReaderStateEmvReset.
     */
    private fun applyCardRead(
        current: ReaderEvent,
        event: CalnoRaEvent.CardReadResult
    ): ReaderEvent =

        when (current) {
            is ReaderStateCardInserted -> ReaderStateCardRead(
                current.info,
                current.state,
                current.configuration,
                current.card,
                event.source,
                event.data
            )

            else -> rejectUnexpectedAction(current, event)
        }

    /**
     * A command timeout keeps transaction, amount and signature steps alive by
     * rebuilding them with the flag set to true. A PIN request becomes ReaderStateEmit and an
     * error becomes StopTransaction. Any state not listed becomes ReaderStateUnhandled rather than
     * going through rejectUnexpectedAction.
     */
    private fun applyTransactionUpdate(
        current: ReaderEvent,
        event: CalnoRaEvent.CommandTimeout
    ): ReaderEvent =

        when (current) {
            is UpdateEvent.ReadyEvent -> ReaderStateStart(
                current.info,
                current.state,
                current.configuration
            )

            is CalnoRaState.ErrorState -> CalnoRaState.StopTransaction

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
     * Both card states adopt the configuration from the event, not the one they held. A prepared
     * reader, or one waiting for the backend (a stored configuration answers at once), takes its configuration and reads its battery and card presence. Any other state is
     * unchanged.
     */
    private fun applyCardPresenceChange(
        current: ReaderEvent,
        event: CalnoRaEvent.ConfigurationDone
    ): ReaderEvent =

        when (current) {
            is ReaderStateCardPresent -> ReaderStateHold(current.info, event.configuration)
            is ReaderStateCardPending -> ReaderStateHold(current.info, event.configuration)
            is CalnoRaState.ReaderStatePreparing -> ReaderStateInit(current.readerId, event.configuration, ReaderRequests.Snapshot(UpdateState.UpToDateState.INSTANCE, CardPresenceState.NotPresented, app.cardreader.BatteryState.Unknown))
            is CalnoRaState.ReaderStatePrepared -> ReaderStateInit(current.readerId, event.configuration, ReaderRequests.Snapshot(UpdateState.UpToDateState.INSTANCE, CardPresenceState.NotPresented, app.cardreader.BatteryState.Unknown))
            else -> current
        }

    /**
     * Only waiting-for-card, connecting and stopping states advance (a reader connecting with
     * nothing known of it is idle and stopped once the link is up). Every other state is kept.
     */
    private fun applyCardRemoval(
        current: ReaderEvent,
        event: CalnoRaEvent.TransportReady
    ): ReaderEvent =

        when (current) {
            is ReaderStateWaitCard -> StateCompleteRequest
            // ReaderStateStop is an object and is matched by equality; it reaches here after
            // applyAbort moved the error state to it and ConnectCommand brought the link up.
            ReaderStateStop -> StateCompleteRequest
            is CalnoRaState.StopTransaction -> CalnoRaState.TransactionStopped
            else -> current
        }

    /**
     * The failure moves any card-related state to Pending with the event's error and message. A
     * reader waiting for the backend's configuration fails its configuration with the error.
     * Every other state ignores it instead of rejecting it.
     */
    private fun applyDataResponse(
        current: ReaderEvent,
        event: CalnoRaEvent.ConfigurationFailed
    ): ReaderEvent =

        when (current) {
            is ReaderStateCardPending -> ReaderStatePending(current.info, event.error, event.message)
            is ReaderStateCardInserted -> ReaderStatePending(current.info, event.error, event.message)
            is ReaderStateCardPresent -> ReaderStatePending(current.info, event.error, event.message)
            is ReaderStateCardRead -> ReaderStatePending(current.info, event.error, event.message)
            is CalnoRaState.ReaderStatePreparing -> com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaState.CalnoRaStateBase.ConfigurationFailedState(current.readerId, event.error)
            else -> current
        }

    /**
     * The awaiting state starts with the event's items, an empty second list and the event's
     * label. The reader's answers to a configuration batch go to the backend with the request.
     */
    private fun applyTransactionStart(
        current: ReaderEvent,
        event: CalnoRaEvent.ConfigurationBatchResult
    ): ReaderEvent =

        when (current) {
            is ReaderStateHold -> ReaderStateAwaitingResponse(
                current.info,
                current.configuration,
                event.items,
                emptyList(),
                event.label
            )
            is CalnoRaState.ResultsAccumulatorState -> CalnoRaState.ReaderStateConfiguring(current.id, current.request, event.items, event.label)

            else -> rejectUnexpectedAction(current, event)
        }

    /**
     * Authorization starts only from ReaderStateDone. A described reader starts its configuration
     * with the configurator's request. Any other state is returned as is.
     */
    private fun applyOptionsReply(
        current: ReaderEvent,
        event: CalnoRaEvent.ConfigurationStart
    ): ReaderEvent =

        when (current) {
            is ReaderStateDone -> ReaderStateAuthorize(current.info, event.token, current.configuration, current.state)
            is CalnoRaState.DoneState -> if (current.id == null) CalnoRaState.ReaderStateConfigured(current.readerInfo, event.configuration) else current
            else -> current
        }

    /**
     * Handles ErrorReceived. A holding or awaiting-response state moves to
     * ReaderStateConfigurationError with the event's error and its own configuration; any other
     * state is rejected.
     */
    private fun applyErrorHandling(
        current: ReaderEvent,
        event: CalnoRaEvent.ErrorReceived
    ): ReaderEvent =

        when (current) {
            is ReaderStateHold -> ReaderStateConfigurationError(
                current.info,
                current.configuration,
                event.error
            )

            is ReaderStateAwaitingResponse -> ReaderStateConfigurationError(
                current.info,
                current.configuration,
                event.error
            )

            else -> rejectUnexpectedAction(current, event)
        }

    /**
     * Handles ReplacementRequested. Only a created transaction is replaced; other states are
     * returned unchanged rather than rejected.
     */
    private fun applyTransactionReplacement(
        current: ReaderEvent,
        event: CalnoRaEvent.ReplacementRequested
    ): ReaderEvent {
        // Returning early keeps unrelated states as the same object.
        if (current !is ReaderStateTransactionCreated) {
            return current
        }
        // Only the transaction the request refers to is replaced
        if (current.transaction.id != event.transactionId) {
            return current
        }
        // The replaced transaction, built from the event's key and payment, goes into
        // ReaderStateTransactionUpdated; info, state and configuration are copied.
        return ReaderStateTransactionUpdated(
            current.info,
            current.state,
            current.configuration,
            current.transaction.replace(event.key, event.payment)
        )
    }

    /**
     * Handles UpdateDescriptorsFailed, built from UpdateCommands.Failed. Holding and
     * awaiting-response states move to ReaderStatePending with the error and message; any other
     * state is rejected.
     */
    private fun applyConfigurationAbort(
        current: ReaderEvent,
        event: CalnoRaEvent.UpdateDescriptorsFailed
    ): ReaderEvent =

        when (current) {
            is ReaderStateHold -> ReaderStatePending(current.info, event.error, event.message)
            is ReaderStateAwaitingResponse -> ReaderStatePending(current.info, event.error, event.message)
            else -> rejectUnexpectedAction(current, event)
        }

    /**
     * Handles Connect, built from the connecting command. A failed or closed reader moves to
     * ReaderStateError, whose entry adds the transport observer, which starts the link sequence;
     * every other state ignores Connect.
     */
    private fun applyCancel(
        current: ReaderEvent,
        event: CalnoRaEvent.Connect
    ): ReaderEvent =

        when (current) {
            is ReaderEvent.Failed,
            is ReaderEvent.ClosedState -> ReaderStateError

            else -> current
        }

    /**
     * Handles UpdateRestart: an update-ready connection state drops to a fresh IdleState, any
     * other state is kept.
     */
    private fun applyReset(
        current: ReaderEvent,
        event: CalnoRaEvent.UpdateRestart
    ): ReaderEvent =

        when (current) {
            is UpdateEvent.ReadyEvent -> IdleState()
            else -> current
        }

    /**
     * Handles DescriptorFetcherBatch, built from PaymentEvent.ItemsChanged. A ready transaction
     * starts running with the event's descriptors and an empty second list; other states are
     * rejected.
     */
    private fun applyPaymentStart(
        current: ReaderEvent,
        event: CalnoRaEvent.DescriptorFetcherBatch
    ): ReaderEvent =

        when (current) {
            is ReaderStateTransactionReady -> ReaderStateTransactionRunning(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                event.descriptors,
                emptyList()
            )

            else -> rejectUnexpectedAction(current, event)
        }

    /**
     * Handles UpdateSetBatch. Inactive states are kept; ReaderStateStart moves to
     * ReaderStateWaitCard, whose entry sends one command; other active states are rejected.
     */
    private fun applyWaitForCard(
        current: ReaderEvent,
        event: CalnoRaEvent.UpdateSetBatch
    ): ReaderEvent {
        // Checking ReaderEvent.Active first returns inactive states before rejectUnexpectedAction
        // is reached, so its active-state test is not consulted for them.
        if (current !is ReaderEvent.Active) {
            return current
        }
        if (current is ReaderStateStart) {
            return ReaderStateWaitCard(current.info, current.state, current.configuration)
        }
        return rejectUnexpectedAction(current, event)
    }

    /**
     * Handles DescriptorFetcherFailed, built from PaymentEvent.CardReceived. A ready transaction
     * moves to ReaderStateTransactionFailed with a null detail slot and the failure; other states
     * are rejected.
     */
    private fun applyTransactionRejected(
        current: ReaderEvent,
        event: CalnoRaEvent.DescriptorFetcherFailed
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

    /**
     * Handles UpdateReconnect. An updating reader is rebuilt only when its update state is up to
     * date; an update-ready reader starts updating; all other states are kept.
     */
    private fun applyRetry(
        current: ReaderEvent,
        event: CalnoRaEvent.UpdateReconnect
    ): ReaderEvent =

        when (current) {
            is ReaderStateUpdating -> {
                // The rebuilt updating state has the same fields, but it is a new object, so the
                // state holder receives a different instance.
                if (current.state.first is status.UpdateState.UpToDateState) {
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
     * Handles Disconnect, built from the processing command. Closed and failed readers keep their
     * state; every other state becomes a fresh IdleState.
     */
    private fun applyTerminalOutcome(
        current: ReaderEvent,
        event: CalnoRaEvent.Disconnect
    ): ReaderEvent =

        when (current) {
            is ReaderEvent.ClosedState,
            is ReaderEvent.FailedState -> current

            else -> IdleState()
        }

    /**
     * Handles UpdateRebootTimeout. Inactive states are kept; an installing update moves to
     * ReaderStateUpdateTimedOut, which stores the event object itself; other active states are
     * rejected.
     */
    private fun applyRebootTimeout(
        current: ReaderEvent,
        event: CalnoRaEvent.UpdateRebootTimeout
    ): ReaderEvent {
        if (current !is ReaderEvent.Active) {
            return current
        }
        if (current is ReaderStateUpdateInstalling) {
            return ReaderStateUpdateTimedOut(
                current.info,
                current.state,
                current.configuration,
                event
            )
        }
        return rejectUnexpectedAction(current, event)
    }

    /**
     * Handles FailGratuity. An updated or processing transaction with the same id moves to
     * ReaderStateTransactionFailed with the failure. Unlike most id checks, a mismatched id here
     * goes to rejectUnexpectedAction, so it throws while the reader is active.
     */
    private fun applyOnlineResponse(
        current: ReaderEvent,
        event: CalnoRaEvent.FailGratuity
    ): ReaderEvent {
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

    /**
     * Handles UpdateRunCommand. Inactive states are kept; an updating reader moves to
     * ReaderStateUpdateInstalling with its own info, state and configuration; other active states
     * are rejected.
     */
    private fun applyRunCommand(
        current: ReaderEvent,
        event: CalnoRaEvent.UpdateRunCommand
    ): ReaderEvent {
        if (current !is ReaderEvent.Active) {
            return current
        }
        if (current is ReaderStateUpdating) {
            return ReaderStateUpdateInstalling(current.info, current.state, current.configuration)
        }
        return rejectUnexpectedAction(current, event)
    }

    /**
     * Runs the reducer inside mutableState.update and logs each transition. An action that is not allowed
     * in an active state throws from reduce, so the log line is skipped.
     */
    private fun dispatchAction(action: CalnoRaEvent): Boolean =

        mutableState.update { x ->
            val x1 = reduce(x, action)
            // Logged after reduce returns, so a reducer that throws leaves no log line for that
            // action.
            log.info("State: $x -> $x1. Action: $action")
            // The reducer's result becomes the new state passed to the holder, which then calls
            // handleTransition with the old and new values.
            x1
        }

    /**
     * Used by applyCommand only: the command is encoded with the next sequence value and sent as a
     * RequestCommand with no other arguments.
     */
    private fun sendCommand(command: ReaderCommand) {
        transport.send(RequestCommand(command.toCommandBytes(cipherProvider.nextSequence())))
    }

    /**
     * Handles FinishConfigurationCommand, built from Configuration2.Finish. A preparing reader
     * becomes ReaderStatePrepared holding the values, software update and PIN bypass setting,
     * which a later ConfigurationDone turns into ReaderStateInit; PrepareState becomes
     * ConfigurationState instead. Other states are kept.
     */
    private fun applyPaymentStarted(
        x: ReaderEvent,
        action: CalnoRaEvent.FinishConfigurationCommand
    ): ReaderEvent = when (x) {
        is PrepareState -> ConfigurationState(
            x.info,
            action.values,
            action.pinByPassSupported,
            action.softwareUpdate
        )
        is CalnoRaState.ReaderStatePreparing -> CalnoRaState.ReaderStatePrepared(x.readerId, action.values, action.softwareUpdate, action.pinByPassSupported)
        else -> x
    }

    /**
     * Handles UpdateSetInProgress. Among session states, an update state whose update is Available
     * starts an in-progress update; an update state in any other phase is kept; other session
     * states are rejected; non-session states are kept.
     */
    private fun applyUpdateAvailable(
        x: ReaderEvent,
        action: CalnoRaEvent.UpdateSetInProgress
    ): ReaderEvent =

        when (x) {
            is ReaderEvent.Session -> when (x) {
                is CalnoRaState.UpdateState -> if (x.state.first is MirivoUpdate.Available) {
                    // The completed list starts empty and applyUpdateBatch appends each matching
                    // chunk later; after two matching replies it holds two entries.
                    val update = MirivoUpdate.InProgress(emptyList<Any?>(), action.progress, action.items)
                    CalnoRaState.UpdateState(x.info, x.state.updateState(update), x.configuration)
                } else {
                    x
                }
                else -> rejectUnexpectedAction(x, action)
            }
            else -> x
        }

    /**
     * Handles InitTransaction, built from SendRequest. DoneNoticeState moves to ReaderStateSign
     * with the token and a command built now from the callback with the next sequence value, which
     * is stored in the state; any other state is rejected.
     */
    private fun applyCommandResponse(
        x: ReaderEvent,
        action: CalnoRaEvent.InitTransaction
    ) = when (x) {
        is DoneNoticeState -> ReaderStateSign(
            x.info,
            x.state,
            x.configuration,
            x.transaction,
            x.transactionConfig,
            action.token,
            buildCommandFromBuilder(action.callback, cipherProvider.nextSequence())
        )
        else -> rejectUnexpectedAction(x, action)
    }

    /**
     * Handles replies with code 1029. A confirm state moves to DisplayState with the gratuity
     * amount and a gratuity status; StateSendReceipt ends in FailedState with its own reason
     * whatever the status; other states are kept.
     */
    private fun applyCommandStatus(x: ReaderEvent, response: MirivoResponse): ReaderEvent =

        when (x) {
            is ConfirmState -> {
                // The amount is only parsed on success; for example status 18 gives an amount of 0
                // with status Canceled.
                val amount = if (response.status == 0) response.toGratuityAmount() else 0L
                DisplayState(
                    x.info,
                    x.state,
                    x.configuration,
                    x.transaction,
                    x.transactionConfig,
                    x.token,
                    x.command,
                    amount,
                    when (response.status) {
                        // Status 0 maps to Ok, 18 to Canceled, 9 to Timeout, and every other value
                        // to GeneralError.
                        0 -> GratuityStatus.Ok
                        18 -> GratuityStatus.Canceled
                        9 -> GratuityStatus.Timeout
                        else -> GratuityStatus.GeneralError
                    }
                )
            }
            is StateSendReceipt -> FailedState(
                x.info,
                x.state,
                x.configuration,
                x.transaction,
                null,
                x.reason
            )
            else -> x
        }

    /**
     * Handles replies with codes 33171, 33173 and 33174, each passing its own presence value. The
     * listed states are rebuilt with the new presence merged through ReaderRequests.withPresence
     * and every other field copied; other states are kept.
     */
    private fun applyPresenceState(x: ReaderEvent, presenceState: CardPresenceState): ReaderEvent =

        when (x) {
            is ConnectedState -> ConnectedState(
                x.info,
                ReaderRequests.withPresence(x.state, presenceState),
                x.configuration
            )
            is CalnoRaState.ReadyState -> CalnoRaState.ReadyState(
                x.info,
                ReaderRequests.withPresence(x.state, presenceState),
                x.configuration
            )
            is CardProcessingState -> CardProcessingState(
                x.info,
                ReaderRequests.withPresence(x.state, presenceState),
                x.configuration,
                x.transaction,
                x.transactionConfig,
                x.context,
                x.stage,
                x.result
            )
            is CardPresentState -> CardPresentState(
                x.info,
                ReaderRequests.withPresence(x.state, presenceState),
                x.configuration,
                x.transaction,
                x.transactionConfig,
                x.context
            )
            is VerifyState -> VerifyState(
                x.info,
                ReaderRequests.withPresence(x.state, presenceState),
                x.configuration,
                x.transaction,
                x.message,
                x.transactionConfig,
                x.context
            )
            else -> x
        }

    /**
     * Handles UpdateTransaction, built from ContinueTransaction. A verify state returns to
     * CardPresentState with the event's transaction; the verify message is not carried over. Other
     * states are kept.
     */
    private fun applyPinEntered(
        x: ReaderEvent,
        action: CalnoRaEvent.UpdateTransaction
    ): ReaderEvent =

        when (x) {
            is VerifyState -> CardPresentState(
                x.info,
                x.state,
                x.configuration,
                action.transaction,
                x.transactionConfig,
                x.context
            )
            else -> x
        }

    /**
     * Handles RemoveCard, built from PromptCancelled. Each of the three completing states for the
     * same transaction moves to TransactionFinishedState keeping its configuration and token; a
     * different id or other state is kept.
     */
    private fun applyTransactionFinished(
        x: ReaderEvent,
        action: CalnoRaEvent.RemoveCard
    ): ReaderEvent = when (x) {
        is TransactionCompletingState -> when (x.transaction.id) {
            action.transactionId -> TransactionFinishedState(
                x.info,
                x.state,
                x.configuration,
                x.transaction,
                x.transactionConfig,
                x.token
            )
            else -> x
        }
        is CompletedState -> when (x.transaction.id) {
            action.transactionId -> TransactionFinishedState(
                x.info,
                x.state,
                x.configuration,
                x.transaction,
                x.transactionConfig,
                x.token
            )
            else -> x
        }
        is TransactionEndingState -> when (x.transaction.id) {
            action.transactionId -> TransactionFinishedState(
                x.info,
                x.state,
                x.configuration,
                x.transaction,
                x.transactionConfig,
                x.token
            )
            else -> x
        }
        else -> x
    }

    /**
     * Handles InitTransactionFailed, built from ReaderAction.CardRead. DoneNoticeState and
     * StatusFailedState, which onStatusResponse2 enters on a failed status, move to FailedState
     * with no details; no transaction id is compared. Other states are rejected.
     */
    private fun applyTransactionStarted(
        x: ReaderEvent,
        v: CalnoRaEvent.InitTransactionFailed
    ): ReaderEvent =

        when (x) {
            is DoneNoticeState -> FailedState(
                x.info,
                x.state,
                x.configuration,
                x.transaction,
                null,
                v.failure
            )
            is StatusFailedState -> FailedState(
                x.info,
                x.state,
                x.configuration,
                x.transaction,
                null,
                v.failure
            )
            else -> rejectUnexpectedAction(x, v)
        }

    /**
     * Handles WaitForInstallment, built from GratuityManagerEvent.OptionsShown. A started
     * transaction with the same id moves to ReaderStateEmvDecline with the message and
     * installments, which handleTransition prints once. Both a mismatched id and any other state
     * are rejected.
     */
    private fun applyTransactionRetry(
        x: ReaderEvent,
        v: CalnoRaEvent.WaitForInstallment
    ): ReaderEvent =

        when (x) {
            is TransactionStartedState -> {
                // Unlike most id checks in this class, a different transaction id is rejected
                // rather than returned unchanged.
                when (x.transaction.id) {
                    v.transactionId -> ReaderStateEmvDecline(
                        x.info,
                        x.state,
                        x.configuration,
                        x.transaction,
                        v.message,
                        v.installments
                    )
                    else -> rejectUnexpectedAction(x, v)
                }
            }
            else -> rejectUnexpectedAction(x, v)
        }

    /**
     * Handles FailInstallment, built from GratuityManagerEvent.StateUpdated. A started or
     * sent-command transaction with the same id moves to FailedState; a mismatched id or other
     * state is rejected.
     */
    private fun applyTransactionResult(
        x: ReaderEvent,
        r: CalnoRaEvent.FailInstallment
    ): ReaderEvent =

        when (x) {
            is TransactionStartedState -> {
                when (x.transaction.id) {
                    r.transactionId -> FailedState(
                        x.info,
                        x.state,
                        x.configuration,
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
                        x.info,
                        x.state,
                        x.configuration,
                        x.transaction,
                        null,
                        r.failure
                    )
                    else -> rejectUnexpectedAction(x, r)
                }
            }
            else -> rejectUnexpectedAction(x, r)
        }

    /**
     * Handles UpdateSetRebooting. Among session states only ReaderStateCardRead moves on, to
     * ReaderStateEmvReset holding the event's command, which is built and sent on entry; other
     * session states are rejected and non-session states kept.
     */
    private fun applyCardRemoved(
        x: ReaderEvent,
        t: CalnoRaEvent.UpdateSetRebooting
    ): ReaderEvent =

        when (x) {
            is ReaderEvent.Session -> when (x) {
                is ReaderStateCardRead -> ReaderStateEmvReset(
                    x.info,
                    x.state,
                    x.configuration,
                    t.command
                )
                else -> rejectUnexpectedAction(x, t)
            }
            else -> x
        }

    /**
     * Handles GetCardStatus, built from PromptDismissed. CompletedState for the same transaction
     * moves to CheckCardState with its configuration and token; everything else is kept.
     */
    private fun applyTransactionCancelled(
        x: ReaderEvent,
        t: CalnoRaEvent.GetCardStatus
    ): ReaderEvent =

        when (x) {
            is CompletedState -> when (x.transaction.id) {
                t.transactionId -> CheckCardState(
                    x.info,
                    x.state,
                    x.configuration,
                    x.transaction,
                    x.transactionConfig,
                    x.token
                )
                else -> x
            }
            else -> x
        }

    /**
     * Handles UpdateSetFailed. An update state moves to UpdateFailedState with the failure; a
     * session state that is an update event keeps itself; other session states are rejected;
     * non-session states are kept.
     */
    private fun applyCardRead(x: ReaderEvent, r: CalnoRaEvent.UpdateSetFailed): ReaderEvent =

        when (x) {
            is ReaderEvent.Session -> when (x) {
                is CalnoRaState.UpdateState -> UpdateFailedState(x.info, x.state, x.configuration, r.failure)
                is UpdateEvent -> x
                else -> rejectUnexpectedAction(x, r)
            }
            else -> x
        }

    /**
     * Handles InvalidTransport from the transport's listening state: the reader goes to ResetState
     * whatever it was doing.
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

    /**
     * Events arriving in an idle, disconnected, error or stopped state are dropped by returning
     * the state as is; in any other state they throw UnexpectedActionForState out of
     * dispatchAction.
     */
    private fun rejectUnexpectedAction(x: ReaderEvent, action: CalnoRaEvent): ReaderEvent {
        if (isActiveState(x)) {
            throw UnexpectedActionForState(x, action)
        }
        return x
    }

    /**
     * Sends each command only when the reader is in the one state that command needs; otherwise
     * the command is logged and dropped. A command of any other type is neither sent nor logged.
     * ReadyState (the description request) also goes out from the idle state of a linked reader.
     */
    @Suppress("UnsafeCast", "ComplexMethod")
    private fun applyCommand(state: ReaderEvent, request: CalnoRaEvent.Request): ReaderEvent {
        // The command is only inspected; the branches below send it as a side effect of reducing.
        val command = request.request
        when (command) {
            is ReadyState ->
                if (state !is Ready && state !is ReaderEvent.Idle) log.debug("Command: $command was dropped. Condition is not met.") else sendCommand(command)

            is BatchCommand ->
                if (state !is CalnoRaState.ResultsAccumulatorState) log.debug("Command: $command was dropped. Condition is not met.") else sendCommand(command)

            is UpdateBlock ->
                if (state !is PartialResultsState) log.debug("Command: $command was dropped. Condition is not met.") else sendCommand(command)

            is ResultReceived ->
                if (state !is ResultsState) log.debug("Command: $command was dropped. Condition is not met.") else sendCommand(command)
        }

        // The state is returned unchanged whether the command was sent, dropped or ignored.
        return state
    }

    /**
     * Handles replies with code 33186. Each listed state is rebuilt with its card presence set to
     * NotPresented and all other fields copied; the reply content is not read. Other states are
     * kept.
     */
    @Suppress("ComplexMethod")
    private fun resetPresence(state: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return when (state) {
            is ReaderStateTransactionConfig -> ReaderStateTransactionConfig(
                state.info,
                ReaderRequests.withPresence(state.cardState, CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.options,
            )

            is ReaderStatePresence -> ReaderStatePresence(
                state.info,
                ReaderRequests.withPresence(state.cardState, CardPresenceState.NotPresented),
                state.configuration,
            )

            is ReaderStateCardDetected -> ReaderStateCardDetected(
                state.info,
                ReaderRequests.withPresence(state.cardState, CardPresenceState.NotPresented),
                state.configuration,
            )

            is CardPresentState -> CardPresentState(
                state.info,
                ReaderRequests.withPresence(state.cardState, CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.amount,
                state.context,
                state.installments,
                state.emv,
            )

            is ReaderStateRemoveCard -> ReaderStateRemoveCard(
                state.info,
                ReaderRequests.withPresence(state.cardState, CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.options,
                state.installments,
            )

            is ReaderStateDisplay -> ReaderStateDisplay(
                state.info,
                ReaderRequests.withPresence(state.cardState, CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.options,
            )

            is PendingPinState -> PendingPinState(
                state.info,
                ReaderRequests.withPresence(state.cardState, CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.cardApps,
                state.records,
                state.context,
            )

            is ReaderStateInProgress -> ReaderStateInProgress(
                state.info,
                ReaderRequests.withPresence(state.cardState, CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.mode,
                state.amount,
                state.context,
            )

            else -> state
        }
    }

    /**
     * Handles replies with codes 33431 (present true) and 33432 (present false). Only the two
     * presence-check states are rebuilt with the flag applied through withPresent; all others are
     * kept.
     */
    private fun updatePresence(state: ReaderEvent, present: Boolean): ReaderEvent {
        return when (state) {
            is ReaderStatePresence -> ReaderStatePresence(
                state.info,
                state.cardState.withPresent(present),
                state.configuration,
            )

            is ReaderStateCardDetected -> ReaderStateCardDetected(
                state.info,
                state.cardState.withPresent(present),
                state.configuration,
            )

            else -> state
        }
    }

    /**
     * Handles RequestAuth, built from ReaderAction.TransactionStarted. The awaiting-authorization
     * state for the same transaction moves to AmountState with the request's transaction and auth
     * options; a different id or any other state is rejected.
     */
    @Suppress("ComplexMethod")
    private fun applyTransactionUpdate(state: ReaderEvent, request: CalnoRaEvent.RequestAuth): ReaderEvent {
        when (state) {
            is ReaderStateAwaitingAuth -> if (state.transaction.id != request.transactionId) {
                return rejectUnexpectedAction(state, request)
            } else return AmountState(
                state.info,
                state.cardState,
                state.configuration,
                state.transaction,
                request.transaction,
                request.authOptions,
            )

            else -> return rejectUnexpectedAction(state, request)
        }
    }

    /**
     * Handles StartSelectingAccessibilityMode. Non-transaction states and other transactions are
     * kept. For a match, onEvent supplies the configurations available for the chosen mode, which
     * decide between applying one directly and asking for a selection.
     */
    private fun applyPaymentResult(
        state: ReaderEvent,
        event: CalnoRaEvent.StartSelectingAccessibilityMode,
    ): ReaderEvent {
        if (state !is TransactionState) return state
        return if (state.transaction.id == event.transactionId) {
            // Examples: an empty list applies DefaultAccessibilityConfiguration.INSTANCE, a list
            // of one applies that entry, and a list of three yields null and leads to the
            // selection branch.
            val config = onEvent.invoke(event.mode)
            // A single configuration (or none) is applied directly; several need a selection step.
            when (val accessibility = if (config.size > 1) null else config.firstOrNull() ?: DefaultAccessibilityConfiguration.INSTANCE) {
                // Several configurations: the initial and confirm states wait in
                // ReaderStateSelectConfig for ConfigureAccessibilityMode, while the sign, PIN and
                // verify states move to ReaderStateFailed holding the mode and list.
                null -> when (state) {
                    is InitialState -> ReaderStateSelectConfig(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    is ConfirmState -> ReaderStateSelectConfig(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    is ReaderStateSign -> ReaderStateFailed(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    is PendingPinState -> ReaderStateFailed(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    is VerifyState -> ReaderStateFailed(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    else -> state
                }

                else -> when (state) {
                    is InitialState -> InitialState(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction.withAccessibility(event.mode, accessibility),
                    )

                    is ConfirmState -> ConfirmState(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction.withAccessibility(event.mode, accessibility),
                        state.detail,
                        state.verifier,
                        state.signature,
                        state.installments,
                    )

                    is ReaderStateSign -> ReaderStateSign(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction.withAccessibility(event.mode, accessibility),
                        state.amount,
                        state.context,
                    )

                    is PendingPinState -> PendingPinState(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction.withAccessibility(event.mode, accessibility),
                        state.cardApps,
                        state.records,
                        state.context,
                    )

                    is VerifyState -> VerifyState(
                        state.info,
                        state.cardState,
                        state.configuration,
                        state.transaction.withAccessibility(event.mode, accessibility),
                        state.verification,
                        state.amount,
                        state.context,
                    )

                    else -> state
                }
            }
        } else {
            // A transaction state for another transaction is left as it is.
            state
        }
    }

    /**
     * The configuration picked in the selection step is applied to the transaction, which then
     * goes on from InitialState as the single-configuration path above does. Another transaction,
     * or any other state, is left as it is.
     */
    private fun onConfigureAccessibilityMode(
        state: ReaderEvent,
        event: CalnoRaEvent.ConfigureAccessibilityMode,
    ): ReaderEvent =
        if (state is ReaderStateSelectConfig && state.transaction.id == event.transactionId) InitialState(
            state.info,
            state.cardState,
            state.configuration,
            state.transaction.withAccessibility(event.mode, event.configuration),
        ) else state

    /**
     * Handles replies with code 258. Success needs status 0 and exactly one byte; otherwise the
     * reader becomes a fresh IdleState.
     */
    @Suppress("NestedBlockDepth", "ComplexMethod")
    private fun applyResponse(state: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return if (response.status == 0 && response.size == 1) {
            // A byte of 1 means CardInserted and any other value means NotPresented; for example a
            // reply of 0x02 is treated as no card.
            val present = if (response.get(0) == 1.toByte()) CardPresenceState.CardInserted else CardPresenceState.NotPresented
            // The check-card step continues to transaction configuration, the send-data step to
            // CardPresentState, and the reset step to the ready state, each with the new presence
            // merged in; IdleState keeps itself and any other state throws.
            when (state) {
                is ReaderStateCheckCard -> ReaderStateTransactionConfig(
                    state.info,
                    ReaderRequests.withPresence(state.cardState, present),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.options,
                )

                is ReaderStateSendData -> CardPresentState(
                    state.info,
                    ReaderRequests.withPresence(state.cardState, present),
                    state.configuration,
                    state.transaction,
                    state.amount,
                    state.context,
                    state.installments,
                    state.emv,
                )

                is ReaderStateReset -> {
                    // The presence from the reply is kept on the ready state, so the configured
                    // reader records whether a card was left in it; it is ready for a payment.
                    val withState = ReaderRequests.withPresence(state.cardState, present)

                    ReaderStateDispatch(
                        state.info,
                        withState,
                        state.configuration,
                    )
                }

                is IdleState -> state
                else -> throw UnexpectedResponseForState(state, response)
            }
        } else {
            // A failed status or a reply of any other length resets to IdleState.
            IdleState()
        }
    }

    /**
     * Handles PaymentStartedAction. A non-transaction state or another transaction id is kept
     * unchanged before any type is checked.
     */
    private fun applyPaymentStarted(event: ReaderEvent, action: PaymentStartedAction) = when {
        event !is TransactionState || event.transaction.id != action.transaction.id -> event
        // From InitialState the payment is confirmed with the action's amount, gratuity and
        // receipt flag, and its command is built now with the next sequence value and stored as
        // pendingCommand.
        event is InitialState -> ConfirmState(
            info = event.info,
            state = event.state,
            configuration = event.configuration,
            transaction = action.transaction,
            amount = action.amount,
            gratuity = action.gratuity,
            willPrintReceipt = action.receipt,
            pendingCommand = buildCommandFromBuilder(action.builder, cipherProvider.nextSequence())
        )

        // An error state that carries this transaction is confirmed the same way as InitialState.
        event is ReaderStateError -> ConfirmState(
            info = event.info,
            state = event.state,
            configuration = event.configuration,
            transaction = action.transaction,
            amount = action.amount,
            gratuity = action.gratuity,
            willPrintReceipt = action.receipt,
            pendingCommand = buildCommandFromBuilder(action.builder, cipherProvider.nextSequence())
        )

        // Failed and unavailable transactions keep their state instead of being rejected.
        event is FailedState || event is Unavailable -> event

        // A closed transaction also keeps its state.
        event is Closed -> event

        else -> rejectUnexpectedAction(event, action)
    }

    /**
     * Appends the reply's fields to the collected results only when a sent command is known and
     * its code matches the reply's; for example two results plus a matching reply give three,
     * while a null sent command leaves the state unchanged.
     */
    private fun appendResults(
        state: CollectingResultsState,
        response: MirivoResponse?,
        reply: MirivoResponse
    ) = state.takeIf { response != null && response.command == reply.command }
        ?.let { CollectingResultsState(it.info, it.response, it.handler, it.results + reply.fields, it.context) }
        ?: state

    /**
     * Handles PaymentRefundAction with the same filters and outcomes as applyPaymentStarted,
     * except that no command is built, so pendingCommand is null and no sequence value is taken.
     */
    private fun applyPaymentRefund(event: ReaderEvent, action: PaymentRefundAction) = when {
        event !is TransactionState || event.transaction.id != action.transaction20.id -> event
        event is InitialState -> ConfirmState(
            info = event.info,
            state = event.state,
            configuration = event.configuration,
            transaction = action.transaction20,
            amount = action.amount,
            gratuity = action.gratuity,
            willPrintReceipt = action.receipt,
            pendingCommand = null
        )

        event is ReaderStateError -> ConfirmState(
            info = event.info,
            state = event.state,
            configuration = event.configuration,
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
     * Handles replies with code 33182. A nonzero status keeps the state. A card-present state
     * moves to VerifyState with OnDeviceCVMRequired, keeping its CVM and context.
     */
    private fun applyCvmRequired(
        event: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent = when {
        response.status != 0 -> event

        event is CardPresentState -> VerifyState(
            info = event.info,
            state = event.state,
            configuration = event.configuration,
            transaction = event.transaction,
            message = TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
            cvm = event.cvm,
            context = event.context
        )

        // A verify state already showing OnDeviceCVMRequired is returned as the same object, so a
        // repeated reply changes nothing; with any other message it is rebuilt with that message.
        event is VerifyState -> when {
            event.message == TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired -> event
            else -> VerifyState(
                info = event.info,
                state = event.state,
                configuration = event.configuration,
                transaction = event.transaction,
                message = TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                cvm = event.cvm,
                context = event.context
            )
        }

        else -> event
    }

    /**
     * Handles ReaderResultAction. The validation-pending state for the same transaction moves to
     * ValidationResultState with the event's validation and items and the flag false; anything
     * else is rejected.
     */
    private fun applyReaderResult(event: ReaderEvent, action: ReaderResultAction) = when {
        event is ValidationPendingState && event.transaction.id == action.transactionId ->
            ValidationResultState(event.info, event.state, event.configuration, event.transaction, action.validation, action.items, false)

        else -> rejectUnexpectedAction(event, action)
    }

    /**
     * A failed status or a reply without tag or name yields ReaderStateUnknown, whatever the
     * current state was. A linked reader's description makes it described (not configured yet).
     */
    private fun applyReaderInfo(event: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // A nonzero status ends in ReaderStateUnknown before the reply is parsed.
        if (response.status != 0) return ReaderStateUnknown

        // The device details are parsed once and used by both branches below.
        val info = response.parseDeviceInfo()
        // The tag and response are required; if either is missing the reader becomes
        // ReaderStateUnknown, and the non-null assertions below rely on this check.
        if (info.tag == null || info.response == null) return ReaderStateUnknown

        // Only the two description steps take the parsed details; every other state returns
        // unchanged.
        return when (event) {
            // StateCompleteRequest becomes DoneState with a CardReaderInfo built from the
            // constructor's deviceId, the parsed tag, response and code, an unknown color and
            // fixed capabilities: chip, contactless and PIN on, magstripe and manual entry off.
            StateCompleteRequest -> CalnoRaState.DoneState(
                CardReaderInfo(
                    ReaderModel.MirivoTouchV1,
                    deviceId,
                    ReaderColor.Unknown,
                    info.tag!!,
                    ReaderCapabilities(
                        isMagstripe = false,
                        isChip = true,
                        isContactless = true,
                        isManualEntry = false,
                        pin = true
                    ),
                    info.response!!,
                    info.code
                )
            )

            is ReaderStateInit -> ReaderStateReset(
                event.info,
                event.configuration,
                event.readerState.create(cardReader = info.status)
            )

            else -> event
        }
    }

    /**
     * Routes each device reply. States that collect replies (results accumulators, partial
     * results, online, finish and update-write states) take every reply whatever its code; only
     * for other states is the reply checked for validity and then dispatched on its code.
     */
    private fun applyAction(event: ReaderEvent, action: CommandResponseAction) = when (event) {
        is CollectingResultsState -> appendResults(event, action.command, action.reply)

        is CalnoRaState.ResultsAccumulatorState -> if (action.command?.command == action.reply.command) CalnoRaState.ResultsAccumulatorState(event.id, event.request, event.expected, event.results + action.reply.bytes, event.context) else event

        is PartialResultsState -> appendPartialResults(event, action.command, action.reply)

        is ReaderResultEvent -> appendResults(event, action.command, action.reply)

        is PendingOnlineState -> event.copyWithResults(action.command, action.reply)

        is OnlineState -> event.appendOnlineResults(action.command, action.reply)

        is ReaderStateFinish -> reduceTransactionResponse(event, action.command, action.reply)

        is ReaderStateEmvWrite -> applyUpdateBatch(event, action.command, action.reply)

        else -> when {
            // An invalid reply outside a collecting state is logged and resets the reader to
            // IdleState.
            !action.reply.isValid -> {
                log.w("Not valid command received: ${action.reply}")

                IdleState()
            }

            // Dispatch on the command code carried by the reply
            else -> when (action.reply.code) {
                // Device description replies go to applyReaderInfo, which parses the device
                // details.
                257 -> applyReaderInfo(event, action.reply)

                // The one-byte card-presence reply is handled by applyResponse.
                258 -> applyResponse(event, action.reply)

                1025 -> onStatusResponse2(event, action.reply)

                1027 -> onNextCommand(event, action.reply)

                1029 -> applyCommandStatus(event, action.reply)

                1031 -> reduceStatusResponse(event, action.reply)

                1153 -> onFinalResponse(event, action.reply)

                1154 -> reduceResponse(event, action.reply)

                1155 -> reduceCommandResponse(event, action.reply)

                1156 -> onStatusResponse(event, action.reply)

                1178 -> onRetryResponse(event, action.reply)

                1180 -> onPinResponse(event, action.reply)

                1183 -> reduceStatusEvent(event, action.reply)

                1190 -> reduceDataResponse(event, action.reply)

                1281 -> applyCommandResponse(event, action.reply)

                // Three codes share applyPresenceState and differ only in the presence value
                // passed: inserted, swiped or contactless read.
                33171 -> applyPresenceState(event, CardPresenceState.CardInserted)

                33172 -> event.applyStatus(action.reply)

                33173 -> applyPresenceState(event, CardPresenceState.CardSwiped)

                33174 -> applyPresenceState(event, CardPresenceState.CtlsCardRead)

                33182 -> applyCvmRequired(event, action.reply)

                33185 -> reduceUseAnotherCard(event, action.reply)

                33186 -> resetPresence(event, action.reply)

                // The two presence-check codes pass true and false to updatePresence.
                33431 -> updatePresence(event, true)

                33432 -> updatePresence(event, false)

                else -> event.also { log.w("Unknown command: ${action.reply}") }
            }
        }
    }

    /**
     * Handles replies with code 1281. A nonzero status resets to IdleState; with status 0 each
     * listed state moves to the step that follows the command it sent, and unlisted states are
     * kept.
     */
    private fun applyCommandResponse(
        event: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent {
        return if (response.status != 0) IdleState()
        else when (event) {
            is ReaderStateAuthorize -> ReaderStateSignature(
                event.info,
                event.state, event.configuration
            )

            is CompletingState -> ReaderStateOnlinePin(event.info, event.state, event.configuration, event.transaction, error = event.error)

            is ReaderStateReadCard -> ReaderStateReadPin(event.info, event.state, event.configuration)

            is ReaderStateApprovePending -> ReaderStateEmvApprove(event.info, event.state, event.configuration)

            is ReaderStateDeclinePending -> ReaderStateEmvDecline(
                event.info,
                event.state,
                event.configuration,
                event.transaction,
                event.reason
            )

            is StateSendAid -> ReaderStateRemoveCard(
                event.info,
                event.state,
                event.configuration,
                event.transaction,
                event.transactionConfig,
                event.payload
            )

            is OnlineRequestState -> OnlineSentState(
                event.info,
                event.state,
                event.configuration,
                event.transaction,
                event.transactionConfig,
                event.payload
            )

            is CommandPendingState -> CommandAcknowledgedState(
                event.info,
                event.state,
                event.configuration
            )

            is ReaderStateEmvRead -> if (event.failure != null) {
                // A card read that recorded a failure ends in FailedState, whose entry sends
                // DisconnectCommand.
                FailedState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    null,
                    event.failure
                )
            } else {
                // Without a failure the reader moves to an error state carrying the transaction,
                // payment method and error.
                ReaderStateError(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    event.method,
                    event.error
                )
            }

            is ReaderStateSendCommand -> when {
                // A send-command step without a failure moves to CommandSentState with its
                // options; one with a failure ends in FailedState.
                event.failure == null -> CommandSentState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    event.options
                )

                else -> FailedState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    null,
                    event.failure
                )
            }

            is ReaderStateRemoveRequest -> ReaderStateRemoved(
                event.info,
                event.state,
                event.configuration,
                event.transaction,
                event.transactionConfig,
                event.payload
            )

            else -> event
        }
    }

    /**
     * Handles SelectExtApp, built from CardEntryResult.CompletedResult. PendingPinState for the
     * same transaction moves to PinRequestedState, whose command is encoded from the chosen app
     * with the next sequence value and isUsb false and sent once on entry. A different id or other
     * state is rejected.
     */
    private fun onTransactionResponse(
        state: ReaderEvent,
        event: CalnoRaEvent.SelectExtApp,
    ): ReaderEvent {
        return when (state) {
            is CalnoRaState.PendingPinState -> {
                if (state.transaction.id != event.transactionId) {
                    rejectUnexpectedAction(state, event)
                } else ReaderState.PinRequestedState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = state.transaction,
                    command = event.app.toCommandBytes(
                        cipherProvider.nextSequence(),
                        isUsb = false
                    ),
                    pinAttempts = state.pinAttempts,
                    context = state.context,
                )
            }
            else -> rejectUnexpectedAction(state, event)
        }
    }

    /**
     * TransactionStepState is the import alias for ReaderResultEvent. When the reply answers the
     * sent command, a results state appends the reply's bytes and an error state ends in
     * FailedState with its own reason; otherwise the state is kept.
     */
    private fun appendResults(
        state: TransactionStepState,
        current: MirivoResponse?,
        response: MirivoResponse,
    ): ReaderEvent {
        return when {
            current != null && current.command == response.command && state is CalnoRaState.ResultsState -> CalnoRaState.ResultsState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction,
                items = state.items,
                results = state.results + response.bytes,
            )
            current != null && current.command == response.command && state is CalnoRaState.ErrorState -> CalnoRaState.FailedState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction,
                details = null,
                reason = state.reason
            )
            else -> state
        }
    }

    /**
     * Handles CommandEvent, built from ResultSubmitted. CommandSentState for the same transaction
     * moves to ResponseReceivedState holding the reply, which AbortEvent can then end; a different
     * id or other state is rejected.
     */
    private fun onCommandSent(
        state: ReaderEvent,
        event: CalnoRaEvent.CommandEvent,
    ): ReaderEvent {
        return when (state) {
            is CalnoRaState.CommandSentState -> when (state.transaction.id) {
                event.transactionId -> CalnoRaState.ResponseReceivedState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = state.transaction,
                    reply = event.reply,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            else -> rejectUnexpectedAction(state, event)
        }
    }

    /**
     * The partial results grow only by replies whose command matches the sent one; for example two
     * results plus a matching reply give three, and a reply with nothing sent leaves them
     * unchanged.
     */
    private fun appendPartialResults(
        state: CalnoRaState.PartialResultsState,
        current: MirivoResponse?,
        response: MirivoResponse,
    ): ReaderEvent {
        return when {
            current != null && current.command == response.command -> CalnoRaState.PartialResultsState(
                info = state.readerInfo,
                configuration = state.readerConfig,
                items = state.items,
                results = state.results + response.bytes,
                context = state.context,
            )
            else -> state
        }
    }

    /**
     * Handles CompleteTransaction. A ready state with the same transaction completes with its
     * stored result, and an authorized state with its authorization; a ready state without a
     * transaction never matches because a null id is not equal to the event's id.
     */
    private fun onReady(
        state: ReaderEvent,
        event: CalnoRaEvent.CompleteTransaction,
    ): ReaderEvent {
        return when {
            state is CalnoRaState.ReadyState && state.transaction?.id == event.transactionId -> CalnoRaState.CompletedState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                result = state.result,
            )
            state is CalnoRaState.Authorized && state.transaction.id == event.transactionId -> CalnoRaState.CompletedState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                result = state.authorization,
            )
            else -> state
        }
    }

    /**
     * Handles replies with code 1025 and expects only the send-data step; any other state throws
     * UnexpectedResponseForState.
     */
    private fun onStatusResponse2(
        state: ReaderEvent,
        response: MirivoResponse,
    ): ReaderEvent {
        return when (state) {
            is CalnoRaState.ReaderStateSendData -> when {
                // A failed status moves to StatusFailedState, which InitTransactionFailed later
                // turns into FailedState.
                response.status != 0 -> CalnoRaState.StatusFailedState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = state.transaction
                )
                // Stored responses mean the step was already answered, so the reader waits for a
                // card with them as the reason and no signature required; otherwise it moves to
                // CardPresentState.
                state.responses != null -> CalnoRaState.AwaitingCardState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = state.transaction,
                    reason = state.responses,
                    signatureRequired = false,
                )
                else -> CalnoRaState.CardPresentState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = state.transaction,
                    pinAttempts = state.pinAttempts,
                    context = state.context,
                )
            }
            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Handles AbortEvent. A started transaction or one that has received a response, with the same
     * id, moves to TransactionAbortedState holding the event's transaction; mismatches and other
     * states are rejected.
     */
    private fun onAbort(
        state: ReaderEvent,
        event: CalnoRaEvent.AbortEvent,
    ): ReaderEvent {
        return when {
            // The stored transaction is compared by id, but the aborted state keeps the event's
            // transaction object.
            state is CalnoRaState.TransactionStartedState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionAbortedState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            // ResponseReceivedState is the state onCommandSent enters, so an abort can follow a
            // submitted result.
            state is CalnoRaState.ResponseReceivedState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionAbortedState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            else -> rejectUnexpectedAction(state, event)
        }
    }

    /**
     * Handles replies with code 1153. A nonzero status resets to IdleState. The card, verify, app,
     * PIN-entry and cancel states move to ProcessingState with the CVM parsed from the reply set
     * on the transaction, the parsed payment method and the reply's bytes as the only response;
     * any state not listed throws.
     */
    private fun onFinalResponse(
        state: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent = when {
        response.status != 0 -> CalnoRaState.IdleState()
        else -> when (state) {
            is CalnoRaState.CardPresentState -> CalnoRaState.ProcessingState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCVM()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            is CalnoRaState.VerifyState -> CalnoRaState.ProcessingState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCVM()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            is CalnoRaState.SelectAppState -> CalnoRaState.ProcessingState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCVM()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            is CalnoRaState.EnterPinState -> CalnoRaState.ProcessingState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCVM()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            is CalnoRaState.CancelState -> CalnoRaState.ProcessingState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction.withCvm(response.parseCVM()),
                pinAttempts = state.pinAttempts,
                paymentMethod = response.parsePaymentMethod(),
                responses = listOf(response.bytes),
                context = state.context,
            )
            // Only the transaction's CVM is updated; every other field is kept.
            is CalnoRaState.AwaitingCardState -> {
                CalnoRaState.AwaitingCardState(
                    state.info,
                    state.state,
                    state.configuration,
                    state.transaction.withCvm(response.parseCVM()),
                    state.reason,
                    state.signatureRequired,
                    state.command,
                    state.transactionConfig,
                    state.recordLink
                )
            }
            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Handles ShowEvent. The initial, display and confirm states for the same transaction move to
     * TransactionStartedState holding the event's transaction; a different id or other state is
     * rejected.
     */
    private fun onShow(
        state: ReaderEvent,
        event: CalnoRaEvent.ShowEvent,
    ): ReaderEvent {
        return when (state) {
            is CalnoRaState.InitialState -> when (state.transaction.id) {
                // The event's transaction object replaces the stored one, although only ids were
                // compared.
                event.transaction.id -> CalnoRaState.TransactionStartedState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            is CalnoRaState.DisplayState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionStartedState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            is CalnoRaState.ConfirmState -> when (state.transaction.id) {
                event.transaction.id -> CalnoRaState.TransactionStartedState(
                    info = state.readerInfo,
                    state = state.readerState,
                    configuration = state.readerConfig,
                    transaction = event.transaction,
                )
                else -> rejectUnexpectedAction(state, event)
            }
            else -> rejectUnexpectedAction(state, event)
        }
    }

    /**
     * Moves a pending online payment to OnlineState with the reply appended to responses and the
     * error cleared; the sent command is not compared here, so every reply is appended.
     */
    private fun CalnoRaState.PendingOnlineState.copyWithResults(
        current: MirivoResponse?,
        response: MirivoResponse,
    ): ReaderEvent = CalnoRaState.OnlineState(
        info = readerInfo,
        state = readerState,
        configuration = readerConfig,
        transaction = transaction,
        transactionConfig = transactionConfig,
        items = items,
        results = results,
        responses = responses + response,
        paymentDetails = paymentDetails,
        authorization = authorization,
        error = null
    ).also {
        // clearPendingResponses runs on the old pending state after the new OnlineState has been
        // built.
        clearPendingResponses()
    }

    /**
     * Handles CancelEvent. An error state ends in FailedState with its own reason, not the
     * event's; a results state moves to DoneNoticeState with the event's reason, from which
     * InitTransaction can start signing. Other states are rejected.
     */
    private fun onCancel(
        state: ReaderEvent,
        event: CalnoRaEvent.CancelEvent,
    ): ReaderEvent {
        return when (state) {
            is CalnoRaState.ErrorState -> CalnoRaState.FailedState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction,
                details = null,
                reason = state.reason
            )
            is CalnoRaState.ResultsState -> CalnoRaState.DoneNoticeState(
                info = state.readerInfo,
                state = state.readerState,
                configuration = state.readerConfig,
                transaction = state.transaction,
                reason = event.reason
            )
            else -> rejectUnexpectedAction(state, event)
        }
    }

    /**
     * Rebuilds OnlineState with the reply appended to responses and the error cleared; unlike
     * copyWithResults, payment details and authorization are not passed to the new state.
     */
    private fun CalnoRaState.OnlineState.appendOnlineResults(
        current: MirivoResponse?,
        response: MirivoResponse,
    ): ReaderEvent = CalnoRaState.OnlineState(
        info = readerInfo,
        state = readerState,
        configuration = readerConfig,
        transaction = transaction,
        transactionConfig = transactionConfig,
        items = items,
        results = results,
        responses = responses + response,
        error = null
    ).also {
        // As in copyWithResults, pending responses are cleared on the old state after the new one
        // is built.
        clearPendingResponses()
    }

    /**
     * The authorizer has the reader run a command while the payment is online: a pending or online
     * state moves to ReaderStateFinish carrying the command, which is sent on entry. The event keeps
     * its transaction id private, so no id is checked; any other state rejects the action.
     */
    private fun onTransactionAuthorizerRunCommand(
        state: ReaderEvent,
        event: CalnoRaEvent.TransactionAuthorizerRunCommand,
    ): ReaderEvent = when (state) {
        is PendingOnlineState -> with(state) {
            // ReaderStateFinish then gathers replies in applyAction: a reply to the command just
            // sent brings the payment back to PendingOnlineState, and other replies wait in
            // pendingResponses.
            ReaderState.ReaderStateFinish(
                readerInfo, readerStatus, readerConfig, transaction, transactionConfig, commands,
                results, responses, null, paymentDetails, authorization, null, request = event.command
            )
        }
        is OnlineState -> with(state) {
            ReaderState.ReaderStateFinish(
                readerInfo, readerStatus, readerConfig, transaction, transactionConfig, commands,
                results, responses, null, paymentDetails, authorization, null, request = event.command
            )
        }
        else -> rejectUnexpectedAction(state, event)
    }

    /**
     * Handles ContinueEvent, built from Configuration2.NotConfigured; its log name is
     * SetNotConfiguredState.
     */
    private fun onAbortRequested(
        state: ReaderEvent,
        event: CalnoRaEvent.ContinueEvent
    ): ReaderEvent {
        // Only ReaderInfoReadyState accepts this event, and the resulting DoneState keeps only readerInfo.
        return when (state) {
            is ReaderInfoReadyState -> CalnoRaState.DoneState(
                readerInfo = state.readerInfo,
            )
            else -> rejectUnexpectedAction(state, event)
        }
    }

    /**
     * For a mapped command, the return value is exactly what dispatchAction reports for the action
     * built from it. For a command with no branch, the return value is the negation of what
     * dispatchAction reports for Request. Callers therefore get opposite meanings for the
     * same dispatch result depending on whether the command was recognised.
     */
    override fun handle(command: ReaderCommand): Boolean {

        // Every command is logged at debug level before it is mapped, including commands that end
        // up dropped.
        log.debug("Command: $command")

        // The when is used as a statement, so a command with no branch falls through to the
        // Request dispatch at the end.
        when (command) {
            is ConnectingState -> return dispatchAction(CalnoRaEvent.Connect)
            is ProcessingState -> return dispatchAction(CalnoRaEvent.Disconnect)
            is ReaderConfigurator.Configuration2.NotConfigured -> return dispatchAction(CalnoRaEvent.ContinueEvent)
            is ReaderConfigurator.Configuration2.Start -> return dispatchAction(CalnoRaEvent.ConfigurationStart(command.tag, command.request))
            is ReaderConfigurator.Configuration2.Batch -> return dispatchAction(CalnoRaEvent.ConfigurationBatch(command.commands, command.tag))
            is ReaderConfigurator.Configuration2.BatchResult -> return dispatchAction(CalnoRaEvent.ConfigurationBatchResult(command.results, command.tag))
            is ReaderConfigurator.Configuration2.Finish -> return dispatchAction(CalnoRaEvent.FinishConfigurationCommand(command.configuration, command.softwareUpdate, command.pinByPassSupported))
            is ReaderConfigurator.Configuration2.Done -> return dispatchAction(CalnoRaEvent.ConfigurationDone(command.result))
            is ReaderConfigurator.Configuration2.Failed -> return dispatchAction(CalnoRaEvent.ConfigurationFailed(command.error, command.tag))
            is UpdateCommands.StartSoftwareUpdate -> return dispatchAction(CalnoRaEvent.UpdateDescriptorsBatch(command.context, command.items))
            is UpdateCommands.Finished -> return dispatchAction(CalnoRaEvent.UpdateDescriptorsDone(command.state))
            is UpdateCommands.Failed -> return dispatchAction(CalnoRaEvent.UpdateDescriptorsFailed(command.error, command.message))
            is TransactionEvent.ReaderStateChanged -> return dispatchAction(CalnoRaEvent.StartTransaction(command.readerState))
            is TransactionEvent.TransactionStarted -> return dispatchAction(CalnoRaEvent.TransactionApproved(command.transactionId, command.request))
            is PaymentEvent.ItemsChanged -> return dispatchAction(CalnoRaEvent.DescriptorFetcherBatch(command.items))
            is PaymentEvent.ItemsUpdated -> return dispatchAction(CalnoRaEvent.SetHasDescriptors(command.items))
            is PaymentEvent.CardReceived -> return dispatchAction(CalnoRaEvent.DescriptorFetcherFailed(command.card))
            is GratuityManagerAction.RequestGratuityAction -> return dispatchAction(CalnoRaEvent.RequestGratuity(command.amount, command.payment, command.tipCount, command.inApp, command.listener))
            is GratuityManagerAction.RequestInAppGratuityAction -> return dispatchAction(CalnoRaEvent.RequestInAppGratuity(command.amount, command.payment, command.tipCount, command.inApp))
            is GratuityManagerAction.SetGratuityValueAction -> return dispatchAction(CalnoRaEvent.SetGratuityValue(command.amount))
            is GratuityManagerAction.ShowErrorMessageAction -> return dispatchAction(CalnoRaEvent.ShowGratuityErrorMessage(command.id, command.message, command.text))
            is GratuityManagerAction.CancelGratuityAction -> return dispatchAction(CalnoRaEvent.CancelGratuity(command.id, command.state))
            is GratuityManagerAction.FailedGratuityAction -> return dispatchAction(CalnoRaEvent.FailGratuity(command.id, command.state))
            is GratuityManagerEvent.OptionsShown -> return dispatchAction(CalnoRaEvent.WaitForInstallment(command.id, command.options, command.label))
            is GratuityManagerEvent.ResultSubmitted -> return dispatchAction(CalnoRaEvent.CommandEvent(command.id, command.result))
            is GratuityManagerEvent.AmountChanged -> return dispatchAction(CalnoRaEvent.SetFinalAmount(command.amount))
            is GratuityManagerEvent.StateUpdated -> return dispatchAction(CalnoRaEvent.FailInstallment(command.id, command.state))
            is ReaderController.ReaderAction.SendRequest -> return dispatchAction(CalnoRaEvent.InitTransaction(command.request, command.cancellationToken))
            is ReaderController.ReaderAction.TransactionStarted -> return dispatchAction(CalnoRaEvent.RequestAuth(command.id, command.transaction, command.items))
            is ReaderController.ReaderAction.TransactionCancelled -> return dispatchAction(CalnoRaEvent.RequestValidation(command.id, command.transaction, command.items))
            is CardEntryResult.CompletedResult -> return dispatchAction(CalnoRaEvent.SelectExtApp(command.paymentId, command))
            is ReaderController.ReaderAction.CardRead -> return dispatchAction(CalnoRaEvent.InitTransactionFailed(command.card))
            is app.payment.cardreader.PaymentFailure -> return dispatchAction(CalnoRaEvent.TransactionAuthorizerFailed(command.sessionId, command.error))
            is PaymentRequest -> {
                // The payment request's fields are unpacked in order into the batch event, whose
                // receipt slot is always passed as null.
                val transactionId = command.transactionUuid
                val entries = command.transactionData
                val status = command.insertionMode
                val details = command.paymentConfig
                val authorization = command.processorInfo
                // getExtras() is called and its result is not used.
                command.getExtras()
                return dispatchAction(CalnoRaEvent.TransactionAuthorizerBatch(transactionId, entries, status, details, authorization, null))
            }
            is CardReaderRequest -> return dispatchAction(CalnoRaEvent.TransactionAuthorizerBatchDone(command.id))
            is ReaderStatusEvent -> return dispatchAction(CalnoRaEvent.TransactionAuthorizerRunCommand(command.id, command.status))
            is PaymentInitiatedEvent -> return dispatchAction(CalnoRaEvent.SetTransactionValidated(command.id, command.reference))
            is PaymentCancelEvent -> return dispatchAction(CalnoRaEvent.SetValidationFailed(command.id, command.payment))
            is RefundEvent -> return dispatchAction(CalnoRaEvent.TransactionValidationRestart(command.transaction, command.payment))
            is PaymentPromptEvent.PromptDismissed -> return dispatchAction(CalnoRaEvent.GetCardStatus(command.id))
            is PaymentPromptEvent.PromptShown -> return dispatchAction(CalnoRaEvent.ShowRemoveCardMessage(command))
            is PaymentPromptEvent.PromptCancelled -> return dispatchAction(CalnoRaEvent.RemoveCard(command.id))
            is TransactionEvent.PaymentRequested -> return dispatchAction(CalnoRaEvent.TransactionRequireSignature(command.transactionId, command.label, command.method, command.request))
            is TransactionEvent.ReaderResultReceived -> return dispatchAction(CalnoRaEvent.TransactionSignatureCollected(command.transactionId, command.result))
            is TransactionResult -> return dispatchAction(CalnoRaEvent.TransactionSignatureFailed(command.transactionId, command.outcome))
            is VariantParser.ShowApprovedWithPrompt -> return dispatchAction(CalnoRaEvent.ShowApprovedMessage(command.transactionId, command.message))
            is VariantParser.ShowApproved -> return dispatchAction(CalnoRaEvent.SetApprovedMessageShown(command.transactionId))
            is ReaderPromptState.PromptState -> return dispatchAction(CalnoRaEvent.ShowPaymentCanceledMessage(command.promptId, command.message))
            is ReaderMessageAction.ShowReaderMessage -> return dispatchAction(CalnoRaEvent.ShowThankYouMessage(command.id, command.message))
            is TransactionEvent.TransactionCompleted -> return dispatchAction(CalnoRaEvent.CompleteTransaction(command.transactionId))
            is TransactionEvent.TransactionFailed -> return dispatchAction(CalnoRaEvent.CancelTransaction(command.transactionId, command.failure, command.retryable))
            is TransactionEvent.AccessibilityModeSelected -> return dispatchAction(CalnoRaEvent.StartSelectingAccessibilityMode(command.transactionId, command.accessibilityMode))
            is TransactionEvent.AccessibilitySettingsChanged -> return dispatchAction(CalnoRaEvent.ConfigureAccessibilityMode(command.transactionId, command.accessibilityMode, command.settings))
            is TransactionEvent.TransactionCancelled -> return dispatchAction(CalnoRaEvent.CancelAccessibilityModeConfiguration(command.transactionId))
            is ShowPromptState -> return dispatchAction(CalnoRaEvent.SetReady(command.message))
            is ErrorPromptState -> return dispatchAction(CalnoRaEvent.SetWaitingForAmount(command.message))
            is FinishedState -> return dispatchAction(CalnoRaEvent.StopTransaction)
            is PromptState -> return dispatchAction(CalnoRaEvent.SetUpdating(command.message))
            is UpdateActions.SetFailed -> return dispatchAction(CalnoRaEvent.UpdateSetFailed(command.failure))
            is UpdateActions.SetBatch -> return dispatchAction(CalnoRaEvent.UpdateSetBatch)
            is UpdateActions.SetInProgress -> return dispatchAction(CalnoRaEvent.UpdateSetInProgress(command.items, command.request))
            is UpdateActions.RunCommand -> return dispatchAction(CalnoRaEvent.UpdateRunCommand(command.command))
            is UpdateActions.SetRebooting -> return dispatchAction(CalnoRaEvent.UpdateSetRebooting(command.command))
            is UpdateActions.Restart -> return dispatchAction(CalnoRaEvent.UpdateRestart)
            is UpdateActions.Reconnect -> return dispatchAction(CalnoRaEvent.UpdateReconnect)
            is UpdateActions.RebootTimeout -> return dispatchAction(CalnoRaEvent.UpdateRebootTimeout)
            is TransactionPaymentMessagesManager.Message2.ContinueTransaction -> return dispatchAction(CalnoRaEvent.UpdateTransaction(command.transaction))
        }

        // Commands without a mapping are passed on as rejected
        return !dispatchAction(CalnoRaEvent.Request(command))
    }

	/**
	 * The supplier is the constructor's idProvider, returned as is.
	 */
	override fun getSupplier(): () -> List<AccessibilityModeType> = idProvider

    /** Sends the reader command or event that belongs to the state being entered. */
    fun handleTransition(from: ReaderEvent, to: ReaderEvent) {
        // Branches are tried in order and only the first match runs, so a state matching several
        // types takes the earliest branch.
        when {
            // The error state is checked both by type and by identity with the ReaderStateError
            // object, since both forms occur.
            to is ReaderStateError || to === ReaderStateError -> {
                // Entering the error state (also the one a connecting reader takes, which knows
                // nothing of the reader) from any other state triggers the transport state's
                // enter step; error to error is rejected.
                if (from !is ReaderStateError && from !== ReaderStateError) transport.getState().addObserver(scheduler, eventsLoop)
                else {
                    // Moving from an error state into an error state throws AssertionError out of
                    // the transition.
                    throw AssertionError("The state transition is not allowed")
                }
            }
            // The start and stop states may only be entered from an error or pending state, in
            // which case ConnectCommand is sent; from any other state the transition throws.
            to is ReaderStateStart || to is ReaderStateStop -> {
                if (from is ReaderStateError || from === ReaderStateError || from is StatePending) {
                    transport.send(ConnectCommand)
                } else {
                    throw AssertionError("The state transition is not allowed")
                }
            }
            // The wait-card command is sent only when entering from another state type, so
            // rebuilding ReaderStateWaitCard sends nothing.
            to is ReaderStateWaitCard -> {
                if (from !is ReaderStateWaitCard) {
                    // The command is built from a fixed code with the next sequence value and no
                    // data.
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x403).build()
                    transport.send(RequestCommand(command))
                }
            }
            // ReaderStateInit always sends the description request, encoded with the next sequence
            // value; its reply is handled by applyReaderInfo.
            to is ReaderStateInit -> transport.send(RequestCommand(ReadyState.INSTANCE.toCommandBytes(cipherProvider.nextSequence())))
            // Entering the reset step sends a command with no data, whose one-byte presence reply
            // applyResponse turns into the ready state.
            to is ReaderStateReset -> {
                val command = CommandBuilder(cipherProvider.nextSequence(), 0x102).build()
                transport.send(RequestCommand(command))
            }
            // The state's message is printed as text type 3, only when entering from a different
            // state type.
            to is ReaderStateReadCard -> {
                if (from !is ReaderStateReadCard) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()
                    transport.send(RequestCommand(command))
                }
            }
            // Same print as the card-read step, guarded the same way against repeats.
            to is ReaderStateReadPin -> {
                if (from !is ReaderStateReadPin) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()
                    transport.send(RequestCommand(command))
                }
            }
            // Entering the sign step from another state type sends a fixed command with no data;
            // the command stored in the state by applyCommandResponse is not the one sent here.
            to is ReaderStateSign -> {
                if (from !is ReaderStateSign) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x102).build()
                    transport.send(RequestCommand(command))
                }
            }
            // The authorize, cancel and refund states print their message on every entry, with no
            // same-type guard.
            to is ReaderStateAuthorize ->
                transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()))
            to is ReaderStateCancel ->
                transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()))
            to is ReaderStateRefund ->
                transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()))
            // An update write sends its stored builder command only when one is present and the
            // previous state was a different type; RequestCommand gets false as its second
            // argument.
            to is ReaderStateEmvWrite -> {
                if (from !is ReaderStateEmvWrite) {
                    val command = to.command
                    if (command != null) {
                        transport.send(RequestCommand(buildCommandFromBuilder(command, cipherProvider.nextSequence()), false))
                    }
                }
            }
            // The receipt step sends one command on entry, and its code 1029 reply moves it to
            // FailedState.
            to is StateSendReceipt -> {
                if (from !is StateSendReceipt) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x406).build()
                    transport.send(RequestCommand(command))
                }
            }
            // The approve and decline states print their message once; rebuilding the same type
            // prints nothing.
            to is ReaderStateEmvApprove -> {
                if (from !is ReaderStateEmvApprove) {
                    transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()))
                }
            }
            to is ReaderStateEmvDecline -> {
                if (from !is ReaderStateEmvDecline) {
                    transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()))
                }
            }
            to is ReaderStateSendData -> {
                if (from !is ReaderStateSendData) {
                    val command = to.command
                    // A send-data step without a command sends nothing.
                    if (command != null) transport.send(RequestCommand(command))
                }
            }
            // The PIN command was already encoded in onTransactionResponse and is sent as it
            // stands.
            to is PinRequestedState -> {
                if (from !is PinRequestedState) {
                    val command = to.command
                    transport.send(RequestCommand(command))
                }
            }
            to is ReaderStateFinish -> {
                if (from !is ReaderStateFinish) {
                    // A finish state the authorizer gave no command to sends nothing.
                    to.request?.let { request ->
                        transport.send(RequestCommand(buildCommandFromBuilder(request, cipherProvider.nextSequence())))
                    }
                }
            }
            // Both LED states send their command on every entry, even when the previous state had
            // the same type.
            to is ReaderStateLed || to is ReaderStateLedOff -> {
                val command = CommandBuilder(cipherProvider.nextSequence(), 0x403).build()
                transport.send(RequestCommand(command))
            }
            // The card check sends one command on entry; its one-byte reply moves the reader to
            // transaction configuration.
            to is ReaderStateCheckCard -> {
                if (from !is ReaderStateCheckCard) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x102).build()
                    transport.send(RequestCommand(command))
                }
            }
            // The remove-card screen is encoded with the next sequence value and sent once on
            // entry.
            to is ReaderStateRemoveCard -> {
                if (from !is ReaderStateRemoveCard) {
                    val command = to.screen.toCommandBytes(cipherProvider.nextSequence())
                    transport.send(RequestCommand(command))
                }
            }
            // These three states print their message on every entry; the two nullable messages are
            // replaced by empty text when null.
            to is StateSendAid -> transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()))
            to is ReaderStateSignature -> transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message.orEmpty(), type = 3)).build()))
            to is ReaderStateOnlinePin -> transport.send(RequestCommand(CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message.orEmpty(), type = 3)).build()))
            // A timeout replays the commands held by the previous pending or online state as
            // replies with no sent command, posted to eventsLoop one by one in list order; for
            // example three held commands produce three posted actions.
            to is ReaderStateTimeout -> {
                when {
                    from is PendingOnlineState -> from.commands.map { CommandResponseAction(null, it) }.forEach { postAction(it) }
                    from is OnlineState -> from.commands.map { CommandResponseAction(null, it) }.forEach { postAction(it) }
                }
            }
            // Waiting for a card sends one command on entry, not when the state is rebuilt with
            // the same type.
            to is AwaitingCardState -> {
                if (from !is AwaitingCardState) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x403).build()
                    transport.send(RequestCommand(command))
                }
            }
            // The restart step sends the same fixed command as the wait-card step, once per entry.
            to is ReaderStateRestart -> {
                if (from !is ReaderStateRestart) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x403).build()
                    transport.send(RequestCommand(command))
                }
            }
            // Leaving AwaitingCardState for the record-link step re-posts its stored reply, if
            // any, as a reply with no sent command.
            to is ReaderStateRecordLink -> {
                if (from is AwaitingCardState) {
                    from.command?.let {
                        postAction(CommandResponseAction(null, it))
                    }
                }
            }
            // A card read prints its message once on entry, with print type 3.
            to is ReaderStateEmvRead -> {
                if (from !is ReaderStateEmvRead) {
                    val command = CommandBuilder(cipherProvider.nextSequence(), 0x501).withData(buildPrintCommand(to.message, type = 3)).build()
                    transport.send(RequestCommand(command))
                }
            }
            // The update step builds its request with the next sequence value and sends it with a
            // timeout of 10.
            to is ReaderStateEmvUpdate -> {
                if (from !is ReaderStateEmvUpdate) {
                    val command = buildCommandFromBuilder(to.request, cipherProvider.nextSequence())
                    transport.send(RequestCommand(command, timeout = 10L))
                }
            }
            // The reset step sends its builder command once on entry, without a timeout.
            to is ReaderStateEmvReset -> {
                if (from !is ReaderStateEmvReset) {
                    val command = buildCommandFromBuilder(to.request, cipherProvider.nextSequence())
                    transport.send(RequestCommand(command))
                }
            }
            // Entering either emit state posts TransportDisconnected, which applyAbort turns into
            // IdleState for every state other than error, closed or ready.
            to is ReaderStateEmit -> {
                if (from !is ReaderStateEmit) postAction(TransportDisconnected)
            }
            to is ReaderStateEmitAlt -> {
                if (from !is ReaderStateEmitAlt) postAction(TransportDisconnected)
            }
            // Every entry into FailedState sends DisconnectCommand, with no same-type guard.
            to is FailedState -> transport.send(DisconnectCommand)
            // Removing the observer stops transport changes from becoming actions until a later
            // entry into ReaderStateError adds it again.
            to is ClosedState || to is Inactive -> transport.getState().removeObserver(scheduler)
        }
    }

    // Routes each event to the handler for its type.
    fun reduce(state: ReaderEvent, event: CalnoRaEvent): ReaderEvent = when (event) {
        is CalnoRaEvent.CommandResponseAction -> applyAction(state, event)
        is CalnoRaEvent.Request -> applyCommand(state, event)
        is CalnoRaEvent.Connect -> applyCancel(state, event)
        is CalnoRaEvent.TransportReady -> applyCardRemoval(state, event)
        is CalnoRaEvent.CommandTimeout -> applyTransactionUpdate(state, event)
        is CalnoRaEvent.CommandNotSent -> applyCommandNotSent(state, event)
        is CalnoRaEvent.TransportDisconnected -> applyAbort(state, event)
        is CalnoRaEvent.InvalidTransport -> applyReset(state, event)
        is CalnoRaEvent.Disconnect -> applyTerminalOutcome(state, event)
        is CalnoRaEvent.ConfigurationStart -> applyOptionsReply(state, event)
        is CalnoRaEvent.ConfigurationBatch -> applyCardDataRead(state, event)
        is CalnoRaEvent.ConfigurationBatchResult -> applyTransactionStart(state, event)
        is CalnoRaEvent.FinishConfigurationCommand -> applyPaymentStarted(state, event)
        is CalnoRaEvent.ConfigurationFailed -> applyDataResponse(state, event)
        is CalnoRaEvent.ConfigurationDone -> applyCardPresenceChange(state, event)
        is CalnoRaEvent.SetWaitingForAmount -> reduceDisplayed(state, event)
        is CalnoRaEvent.TransactionAuthorizerBatchDone -> applyBatchDone(state, event)
        is CalnoRaEvent.DescriptorFetcherBatch -> applyPaymentStart(state, event)
        is CalnoRaEvent.DescriptorFetcherFailed -> applyTransactionRejected(state, event)
        is CalnoRaEvent.SetValidationFailed -> reduceResultReceived(state, event)
        is CalnoRaEvent.CancelGratuity -> applyCancelGratuity(state, event)
        is CalnoRaEvent.SetUpdating -> reduceAcknowledged(state, event)
        is CalnoRaEvent.StartTransaction -> reduceStartTransaction(state, event)
        is CalnoRaEvent.FailInstallment -> applyTransactionResult(state, event)
        is CalnoRaEvent.WaitForInstallment -> applyTransactionRetry(state, event)
        is CalnoRaEvent.SetTransactionValidated -> reduceConfirmed(state, event)
        is CalnoRaEvent.InitTransaction -> applyCommandResponse(state, event)
        is CalnoRaEvent.TransactionRequireSignature -> applyRetryState(state, event)
        is CalnoRaEvent.TransactionSignatureCollected -> applyTransactionConfirmed(state, event)
        is CalnoRaEvent.GetCardStatus -> applyTransactionCancelled(state, event)
        is CalnoRaEvent.TransactionApproved -> applyApproved(state, event)
        is CalnoRaEvent.TransactionValidationRestart -> applyCompletion(state, event)
        is CalnoRaEvent.ShowRemoveCardMessage -> onTransactionUpdate(state, event)
        is CalnoRaEvent.TransactionSignatureFailed -> applyTransactionTimeout(state, event)
        is CalnoRaEvent.StartSelectingAccessibilityMode -> applyPaymentResult(state, event)
        is CalnoRaEvent.SetReady -> reduceCardRead(state, event)
        is CalnoRaEvent.StopTransaction -> state.applyStop(event)
        is CalnoRaEvent.TransactionAuthorizerBatch -> applyAuthorizerBatch(state, event)
        is CalnoRaEvent.CompleteTransaction -> onReady(state, event)
        is CalnoRaEvent.CancelTransaction -> applyTransactionUpdate(state, event)
        is CalnoRaEvent.ConfigureAccessibilityMode -> onConfigureAccessibilityMode(state, event)
        is CalnoRaEvent.CancelAccessibilityModeConfiguration -> applyCancelConfig(state, event)
        is CalnoRaEvent.ShowApprovedMessage -> applyPaymentResult(state, event)
        is CalnoRaEvent.ShowThankYouMessage -> reduceThankYouMessage(state, event)
        is CalnoRaEvent.TransactionAuthorizerRunCommand -> onTransactionAuthorizerRunCommand(state, event)
        is CalnoRaEvent.ShowPaymentCanceledMessage -> onErrorResult(state, event)
        is CalnoRaEvent.UpdateSetInProgress -> applyUpdateAvailable(state, event)
        is CalnoRaEvent.UpdateRunCommand -> applyRunCommand(state, event)
        is CalnoRaEvent.UpdateSetFailed -> applyCardRead(state, event)
        is CalnoRaEvent.UpdateSetBatch -> applyWaitForCard(state, event)
        is CalnoRaEvent.UpdateSetRebooting -> applyCardRemoved(state, event)
        is CalnoRaEvent.UpdateRestart -> applyReset(state, event)
        is CalnoRaEvent.UpdateReconnect -> applyRetry(state, event)
        is CalnoRaEvent.UpdateRebootTimeout -> applyRebootTimeout(state, event)
        is CalnoRaEvent.RemoveCard -> applyTransactionFinished(state, event)
        is CalnoRaEvent.ContinueEvent -> onAbortRequested(state, event)
        is CalnoRaEvent.InitTransactionFailed -> applyTransactionStarted(state, event)
        is CalnoRaEvent.TransactionAuthorizerFailed -> applyAuthorizerFailed(state, event)
        is CalnoRaEvent.ShowGratuityErrorMessage -> onAuthorization(state, event)
        is CalnoRaEvent.FailGratuity -> applyOnlineResponse(state, event)
        is CalnoRaEvent.UpdateTransaction -> applyPinEntered(state, event)
        is CalnoRaEvent.RequestAuth -> applyTransactionUpdate(state, event)
        is CalnoRaEvent.UpdateDescriptorsFailed -> applyConfigurationAbort(state, event)
        is CalnoRaEvent.CommandEvent -> onCommandSent(state, event)
        is CalnoRaEvent.AbortEvent -> onAbort(state, event)
        is CalnoRaEvent.SelectExtApp -> onTransactionResponse(state, event)
        is CalnoRaEvent.PaymentStartedAction -> applyPaymentStarted(state, event)
        is CalnoRaEvent.PaymentRefundAction -> applyPaymentRefund(state, event)
        is CalnoRaEvent.ReaderResultAction -> applyReaderResult(state, event)
        is CalnoRaEvent.ShowEvent -> onShow(state, event)
        is CalnoRaEvent.CancelEvent -> onCancel(state, event)
        is CalnoRaEvent.CardReadResult -> applyCardRead(state, event)
        is CalnoRaEvent.ErrorReceived -> applyErrorHandling(state, event)
        is CalnoRaEvent.ReplacementRequested -> applyTransactionReplacement(state, event)
        // Events with no transition of their own leave the state as it is.
        else -> state
    }

    /**
     * Inputs the reducers accept. Every subclass overrides toString for the log line in
     * dispatchAction; most print only their name or transaction id, so payloads such as tokens,
     * amounts and replies do not reach the log.
     */
    sealed class CalnoRaEvent {

        /**
         * Routed to applyCancelGratuity, which ends a gratuity step for the same transaction in
         * FailedState.
         */
        class CancelGratuity(val transactionId: UUID, val failure: PaymentFailure) : CalnoRaEvent() {
            override fun toString() = "CancelGratuity[$transactionId]"
        }

        /**
         * Built from the connecting command; moves a failed or closed reader into the error state
         * that starts the link.
         */
        object Connect : CalnoRaEvent() {
            override fun toString() = "Connect"
        }

        /**
         * Raised when the transport reports SendingState; advances waiting, connecting and
         * stopping states.
         */
        object TransportReady : CalnoRaEvent() {
            override fun toString() = "TransportReady"
        }

        /**
         * command is the command that was sent, or null when handleTransition replays a stored
         * reply; reply is the received one. Accumulating reducers add the reply only when both
         * codes match.
         */
        class CommandResponseAction(val command: MirivoResponse?, val reply: MirivoResponse) : CalnoRaEvent() {
            override fun toString() = "Response"
        }

        /**
         * Wraps any command handle has no branch for; applyCommand sends it only in the state it
         * needs.
         */
        class Request(val request: ReaderCommand?) : CalnoRaEvent() {
            override fun toString() = "Request"
        }

        /**
         * Raised on the transport's timeout state and routed to the CommandTimeout form of
         * applyTransactionUpdate.
         */
        object CommandTimeout : CalnoRaEvent() {
            override fun toString() = "CommandTimeout"
        }

        /**
         * Raised on the transport's pending state; resets all but closed and ready states to
         * IdleState.
         */
        object CommandNotSent : CalnoRaEvent() {
            override fun toString() = "CommandNotSent"
        }

        /**
         * Raised on the transport's idle state and posted by the emit states; routed to
         * applyAbort.
         */
        object TransportDisconnected : CalnoRaEvent() {
            override fun toString() = "TransportDisconnected"
        }

        /**
         * Raised on the transport's listening state; always moves the reader to ResetState.
         */
        object InvalidTransport : CalnoRaEvent() {
            override fun toString() = "InvalidTransport"
        }

        /**
         * Built from the processing command; resets every non-closed, non-failed state to
         * IdleState.
         */
        object Disconnect : CalnoRaEvent() {
            override fun toString() = "Disconnect"
        }

        /**
         * token and configuration stay out of toString; only the event name is logged.
         */
        class ConfigurationStart(val token: String, val configuration: ReaderConfigurator.Request2) : CalnoRaEvent() {
            override fun toString() = "ConfigurationStart"
        }

        /**
         * batchId becomes the label of the configuration run started in applyCardDataRead.
         */
        class ConfigurationBatch(val configuration: List<CommandSpec>, val batchId: String) : CalnoRaEvent() {
            override fun toString() = "ConfigurationBatch"
        }

        /**
         * items and label are passed to the awaiting-response or configuring state in
         * applyTransactionStart.
         */
        class ConfigurationBatchResult(val items: List<*>, val label: String) : CalnoRaEvent() {
            override fun toString() = "ConfigurationBatchResult"
        }

        /**
         * The three values are copied into the prepared or configuration state by
         * applyPaymentStarted.
         */
        class FinishConfigurationCommand(
            val values: Map<*, *>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupported: PinByPassSupported,
        ) : CalnoRaEvent() {
            override fun toString() = "FinishConfigurationCommand"
        }

        /**
         * error and message move a card-related state to ReaderStatePending in applyDataResponse.
         */
        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String) : CalnoRaEvent() {
            override fun toString() = "ConfigurationFailed"
        }

        /**
         * The configuration replaces the one held by card states and starts ReaderStateInit for a
         * prepared reader.
         */
        class ConfigurationDone(val configuration: ReaderConfiguration) : CalnoRaEvent() {
            override fun toString() = "ConfigurationDone"
        }
        /**
         * Built from PaymentEvent.ItemsChanged; starts a ready transaction with these descriptors.
         */
        class DescriptorFetcherBatch(
            val descriptors: List<*>,
        ) : CalnoRaEvent() {
            override fun toString() = "DescriptorFetcherBatch"
        }

        /**
         * Built from PaymentEvent.ItemsUpdated; reduce has no branch for it, so it leaves the
         * state unchanged.
         */
        class SetHasDescriptors(
            val descriptors: List<*>,
        ) : CalnoRaEvent() {
            override fun toString() = "SetHasDescriptors"
        }

        /**
         * Built from PaymentEvent.CardReceived; fails a ready transaction with this failure.
         */
        class DescriptorFetcherFailed(
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "DescriptorFetcherFailed"
        }




        /**
         * Carries the whole shown prompt; its id is compared with the authorized transaction's id.
         */
        class ShowRemoveCardMessage(val prompt: PaymentPromptEvent.PromptShown) : CalnoRaEvent() {
            override fun toString() = "ShowRemoveCardMessage"
        }

        /**
         * Built from PromptCancelled; finishes a completing transaction with this id.
         */
        class RemoveCard(val transactionId: UUID) : CalnoRaEvent() {
            override fun toString() = "RemoveCard[${transactionId}]"
        }

        /**
         * mode is passed to onEvent to look up the available configurations.
         */
        class StartSelectingAccessibilityMode(val transactionId: UUID, val mode: AccessibilityModeType) : CalnoRaEvent() {
            override fun toString() = "StartSelectingAccessibilityMode[${transactionId}]"
        }

        /**
         * Built from FinishedState; only PendingRemovalState accepts it.
         */
        object StopTransaction : CalnoRaEvent() {
            override fun toString() = "StopTransaction"
        }

        /**
         * Carries the whole session, whose id later filters payment events.
         */
        class StartTransaction(val transaction: PaymentSession) : CalnoRaEvent() {
            override fun toString() = "StartTransaction[${transaction.id}]"
        }

        /**
         * Its log name, SetNotConfiguredState, differs from the class name.
         */
        object ContinueEvent : CalnoRaEvent() {
            override fun toString() = "SetNotConfiguredState"
        }

        /**
         * Built from StartSoftwareUpdate; reduce has no branch for it, so the state is kept.
         */
        class UpdateDescriptorsBatch(val token: String, val descriptors: List<*>) : CalnoRaEvent() {
            override fun toString() = "UpdateDescriptorsBatch"
        }

        /**
         * Built from UpdateCommands.Finished; reduce has no branch for it, so the state is kept.
         */
        class UpdateDescriptorsDone(val result: UpdateState) : CalnoRaEvent() {
            override fun toString() = "UpdateDescriptorsDone"
        }

        /**
         * Unlike most events, the error is included in the log line.
         */
        class UpdateDescriptorsFailed(val error: ReaderConfigurator.Error, val message: String) : CalnoRaEvent() {
            override fun toString() = "UpdateDescriptorsFailed [${error}]"
        }

        /**
         * token becomes the message printed when a card read starts.
         */
        class SetReady(val token: String) : CalnoRaEvent() {
            override fun toString() = "SetReady"
        }

        /**
         * amount is text, printed as the message when the PIN step starts.
         */
        class SetWaitingForAmount(val amount: String) : CalnoRaEvent() {
            override fun toString() = "SetWaitingForAmount"
        }

        /**
         * callback is built into a command with the next sequence value when signing starts; token
         * goes into the sign state.
         */
        class InitTransaction(val callback: CommandSpec.ListenerCallback, val token: String) : CalnoRaEvent() {
            override fun toString() = "InitTransaction"
        }

        /**
         * Carries no transaction id, so applyTransactionStarted fails the current state without
         * comparing ids.
         */
        class InitTransactionFailed(val failure: PaymentFailure) : CalnoRaEvent() {
            override fun toString() = "InitTransactionFailed"
        }

        /**
         * app is encoded into the PIN command stored in PinRequestedState.
         */
        class SelectExtApp(val transactionId: UUID, val app: CardEntryResult.CompletedResult) : CalnoRaEvent() {
            override fun toString() = "SelectExtApp"
        }


        /**
         * handle passes null as the receipt argument; the options, configuration, approval and
         * authorization feed the installment and gratuity states.
         */
        class TransactionAuthorizerBatch(
            val transactionId: UUID,
            val options: List<*>,
            val transactionConfig: PaymentRequest2,
            val approval: PaymentDetails?,
            val authorization: AuthorizationResult?,
            @Suppress("UNUSED_PARAMETER") receipt: OfflineResult?,
        ) : CalnoRaEvent() {
            // The receipt argument is not kept; this property always reads null.
            val receipt: OfflineResult?
                get() = null

            /**
             * Only the transaction id is logged.
             */
            override fun toString() = "TransactionAuthorizerBatch[${transactionId}]"
        }

        /**
         * The id is private, so applyBatchDone cannot and does not compare it.
         */
        class TransactionAuthorizerBatchDone(
            private val transactionId: UUID,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionAuthorizerBatchDone[${transactionId}]"
        }

        /**
         * Also private: onTransactionAuthorizerRunCommand accepts it in any online state; command
         * is built and sent when ReaderStateFinish is entered.
         */
        class TransactionAuthorizerRunCommand(
            private val transactionId: UUID,
            val command: CommandSpec.ListenerCallback,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionAuthorizerRunCommand[${transactionId}]"
        }

        /**
         * The failure ends a matching waiting state in FailedState or sends it to
         * AwaitingCardState.
         */
        class TransactionAuthorizerFailed(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionAuthorizerFailed[${transactionId}]"
        }

        /**
         * approval is stored in ReaderStateCompleted for the matching transaction.
         */
        class SetTransactionValidated(
            val transactionId: UUID,
            val approval: PaymentDetails
        ) : CalnoRaEvent() {
            override fun toString() = "SetTransactionValidated[${transactionId}]"
        }

        /**
         * failure goes to FailedState or ReaderStateEmitAlt, depending on whether the awaiting
         * result was a retry.
         */
        class SetValidationFailed(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "SetValidationFailed[${transactionId}]"
        }

        /**
         * Built from ReaderAction.TransactionCancelled; reduce has no branch for it, so it leaves
         * the state unchanged.
         */
        class RequestValidation(
            val transactionId: UUID,
            val transaction: PaymentRequest2,
            val validationOptions: List<*>,
        ) : CalnoRaEvent() {
            override fun toString() = "RequestValidation[${transactionId}]"
        }

        /**
         * Carries the whole session; applyCompletion compares its id and may store the session
         * itself in TransactionAbortedState.
         */
        class TransactionValidationRestart(
            val transaction: PaymentSession,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionValidationRestart[${transaction.id}]"
        }

        /**
         * Built from ReaderAction.TransactionStarted; the request and options become the amount
         * state's fields.
         */
        class RequestAuth(
            val transactionId: UUID,
            val transaction: PaymentRequest2,
            val authOptions: List<*>,
        ) : CalnoRaEvent() {
            override fun toString() = "RequestAuth[${transactionId}]"
        }

        /**
         * Built from TransactionEvent.TransactionStarted; approval moves a pending approval into
         * ApprovalState.
         */
        class TransactionApproved(
            val transactionId: UUID,
            val approval: PaymentDetails,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionApproved[${transactionId}]"
        }

        /**
         * The private id means applyRetryState moves RetryState without checking which transaction
         * it belongs to.
         */
        class TransactionRequireSignature(
            private val transactionId: UUID,
            val message: String,
            val signatureRequest: Token,
            val approval: PaymentDetails,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionRequireSignature[${transactionId}]"
        }

        /**
         * signature is stored in TransactionApprovedState for the matching refund state.
         */
        class TransactionSignatureCollected(
            val transactionId: UUID,
            val signature: ItemsHolder,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionSignatureCollected[${transactionId}]"
        }

        /**
         * Built from TransactionResult; fails a matching signature state.
         */
        class TransactionSignatureFailed(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionSignatureFailed[${transactionId}]"
        }

        /**
         * Built from RequestGratuityAction; reduce has no branch for it, so it leaves the state
         * unchanged.
         */
        class RequestGratuity(
            val amount: PaymentSession,
            val gratuityOptions: Gratuity,
            val tipCount: Int,
            val enabled: Boolean,
            val callback: CommandSpec.ListenerCallback?,
        ) : CalnoRaEvent() {
            override fun toString() = "RequestGratuity"
        }

        /**
         * Built from RequestInAppGratuityAction and, like RequestGratuity, falls to the unchanged
         * branch of reduce.
         */
        class RequestInAppGratuity(
            val amount: PaymentSession,
            val gratuityOptions: Gratuity,
            val tipCount: Int,
            val enabled: Boolean,
        ) : CalnoRaEvent() {
            override fun toString() = "RequestInAppGratuity"
        }

        /**
         * The error's title and the message both go into ReaderStateEmvApprove, whose message is
         * printed.
         */
        class ShowGratuityErrorMessage(
            val transactionId: UUID,
            val message: String,
            val error: TippingMessage
        ) : CalnoRaEvent() {
            override fun toString() = "ShowGratuityErrorMessage[${transactionId}]"
        }


        /**
         * Fails an updated or processing transaction with this id; a mismatch is rejected.
         */
        class FailGratuity(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "FailGratuity[${transactionId}]"
        }

        /**
         * Built from SetGratuityValueAction; reduce keeps the state for it.
         */
        class SetGratuityValue(
            val amount: PaymentSession,
        ) : CalnoRaEvent() {
            override fun toString() = "SetGratuityValue"
        }

        /**
         * Built from GratuityManagerEvent.AmountChanged; reduce keeps the state for it.
         */
        class SetFinalAmount(
            val amount: PaymentSession,
        ) : CalnoRaEvent() {
            override fun toString() = "SetFinalAmount"
        }

        /**
         * Not built by handle, and reduce has no branch for it.
         */
        class SelectInstallment(
            val transactionId: UUID,
            val installment: InstallmentOption,
        ) : CalnoRaEvent() {
            override fun toString() = "SelectInstallment[${transactionId}]"
        }

        /**
         * installments and message go into ReaderStateEmvDecline for the matching started
         * transaction.
         */
        class WaitForInstallment(
            val transactionId: UUID,

            val installments: List<InstallmentOption>,
            val message: String,
        ) : CalnoRaEvent() {
            override fun toString() = "WaitForInstallment[${transactionId}]"
        }

        /**
         * Fails a started or sent-command transaction with this id.
         */
        class FailInstallment(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "FailInstallment[${transactionId}]"
        }

        /**
         * The session replaces the verify state's transaction when returning to CardPresentState.
         */
        class UpdateTransaction(
            val transaction: PaymentSession,
        ) : CalnoRaEvent() {
            override fun toString() = "UpdateTransaction"
        }






        /**
         * Moves a completed transaction with this id to CheckCardState.
         */
        class GetCardStatus(val transactionId: UUID) : CalnoRaEvent() {
            override fun toString(): String = "GetCardStatus[$transactionId]"
        }



        /**
         * message is printed when the authorized state moves to StateSendAid.
         */
        class ShowApprovedMessage(val transactionId: UUID, val message: String) : CalnoRaEvent() {
            override fun toString(): String = "ShowApprovedMessage[$transactionId]"
        }

        /**
         * Built from VariantParser.ShowApproved; reduce has no branch for it, so the state is
         * kept.
         */
        class SetApprovedMessageShown(val transactionId: UUID) : CalnoRaEvent() {
            override fun toString(): String = "SetApprovedMessageShown[$transactionId]"
        }

        /**
         * message is printed when the amount state moves to ReaderStateOnlinePin.
         */
        class ShowThankYouMessage(val transactionId: UUID, val message: String) : CalnoRaEvent() {
            override fun toString(): String = "ShowThankYouMessage[$transactionId]"
        }

        /**
         * message is printed only when the failed state can be retried.
         */
        class ShowPaymentCanceledMessage(val transactionId: UUID, val message: String) : CalnoRaEvent() {
            override fun toString(): String = "ShowPaymentCanceledMessage[$transactionId]"
        }

        /**
         * Completes a ready or authorized state with this transaction id.
         */
        class CompleteTransaction(val transactionId: UUID) : CalnoRaEvent() {
            override fun toString(): String = "CompleteTransaction[$transactionId]"
        }

        /**
         * userInitiated is passed to FailedState only when cancelling from InitialState.
         */
        class CancelTransaction(val transactionId: UUID, val payment: PaymentFailure, val userInitiated: Boolean) : CalnoRaEvent() {
            override fun toString(): String = "CancelTransaction[$transactionId]"
        }


        /**
         * configuration is applied to the transaction waiting in the selection state, for the
         * given mode.
         */
        class ConfigureAccessibilityMode(val transactionId: UUID, val mode: AccessibilityModeType, val configuration: AccessibilityConfiguration) : CalnoRaEvent() {
            override fun toString(): String = "ConfigureAccessibilityMode[$transactionId]"
        }

        /**
         * Returns PendingCancelState with this id to InitialState.
         */
        class CancelAccessibilityModeConfiguration(val transactionId: UUID) : CalnoRaEvent() {
            override fun toString(): String = "CancelAccessibilityModeConfiguration[$transactionId]"
        }


        /**
         * message is printed when a present card moves to ReaderStateEmvRead.
         */
        class SetUpdating(val message: String) : CalnoRaEvent() {
            override fun toString(): String = "SetUpdating"
        }

        /**
         * Moves an updating reader to installing; the command is not stored in the new state.
         */
        class UpdateRunCommand(val command: CommandSpec.ListenerCallback) : CalnoRaEvent() {
            override fun toString(): String = "UpdateRunCommand"
        }

        /**
         * items and progress start the in-progress update with an empty completed list.
         */
        class UpdateSetInProgress(val items: List<*>, val progress: NetworkRequest) : CalnoRaEvent() {
            override fun toString(): String = "UpdateSetInProgress"
        }

        /**
         * failure is stored in UpdateFailedState.
         */
        class UpdateSetFailed(val failure: status.UpdateReaderError) : CalnoRaEvent() {
            override fun toString(): String = "UpdateSetFailed"
        }

        /**
         * Moves ReaderStateStart to ReaderStateWaitCard.
         */
        object UpdateSetBatch : CalnoRaEvent() {
            override fun toString(): String = "UpdateSetBatch"
        }

        /**
         * Resets an update-ready connection state to IdleState.
         */
        object UpdateRestart : CalnoRaEvent() {
            override fun toString(): String = "UpdateRestart"
        }

        /**
         * command is stored in ReaderStateEmvReset and sent on entry.
         */
        class UpdateSetRebooting(val command: CommandSpec.ListenerCallback) : CalnoRaEvent() {
            override fun toString(): String = "UpdateSetRebooting"
        }

        /**
         * Starts or restarts the updating state.
         */
        object UpdateReconnect : CalnoRaEvent() {
            override fun toString(): String = "UpdateReconnect"
        }

        /**
         * Stored itself in ReaderStateUpdateTimedOut.
         */
        object UpdateRebootTimeout : CalnoRaEvent() {
            override fun toString(): String = "UpdateRebootTimeout"
        }

        /**
         * reply is stored in ResponseReceivedState for the matching sent command.
         */
        class CommandEvent(val transactionId: UUID, val reply: InstallmentOption) : CalnoRaEvent() {
            override fun toString(): String = "CommandEvent[$transactionId]"
        }

        /**
         * Carries the whole session, which the aborted state keeps.
         */
        class AbortEvent(val transaction: PaymentSession) : CalnoRaEvent() {
            override fun toString(): String = "AbortEvent[${transaction.id}]"
        }

        /** Starts a payment on the reader; [builder] gives the command the confirm state sends. */
        class PaymentStartedAction(
            val transaction: PaymentSession,
            val amount: Int,
            val gratuity: Gratuity,
            val receipt: Boolean,
            val builder: CommandSpec.ListenerCallback,
        ) : CalnoRaEvent() {
            override fun toString(): String = "PaymentStarted[${transaction.id}]"
        }

        /**
         * Same fields as PaymentStartedAction without a builder, so the confirm state gets no
         * pending command.
         */
        class PaymentRefundAction(
            val transaction20: PaymentSession,
            val amount: Int,
            val gratuity: Gratuity,
            val receipt: Boolean,
        ) : CalnoRaEvent() {
            override fun toString(): String = "PaymentRefund[${transaction20.id}]"
        }

        /**
         * validation and items go into ValidationResultState.
         */
        class ReaderResultAction(val transactionId: UUID, val validation: PaymentDetails, val items: List<*>) : CalnoRaEvent() {
            override fun toString(): String = "ReaderResult[$transactionId]"
        }

        /**
         * The session replaces the stored transaction when the payment starts.
         */
        class ShowEvent(val transaction: PaymentSession) : CalnoRaEvent() {
            override fun toString(): String = "Show[${transaction.id}]"
        }

        /**
         * reason is used only from ResultsState; ErrorState keeps its own reason.
         */
        class CancelEvent(val reason: PaymentFailure) : CalnoRaEvent() {
            override fun toString(): String = "Cancel"
        }

        /**
         * source and data are stored in ReaderStateCardRead.
         */
        class CardReadResult(val source: PaymentMethod, val data: MirivoResponse) : CalnoRaEvent() {
            override fun toString(): String = "CardReadResult"
        }

        /**
         * error moves a holding or awaiting-response reader to ReaderStateConfigurationError.
         */
        class ErrorReceived(val error: OperationState) : CalnoRaEvent() {
            override fun toString(): String = "ErrorReceived"
        }

        /**
         * key and payment are passed to the transaction's replace call.
         */
        class ReplacementRequested(val transactionId: UUID, val key: String, val payment: PaymentDetails) : CalnoRaEvent() {
            override fun toString(): String = "ReplacementRequested[$transactionId]"
        }
    }
}
