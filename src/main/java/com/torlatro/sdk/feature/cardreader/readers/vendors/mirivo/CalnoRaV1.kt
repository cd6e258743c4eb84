/*
 * Drives one V1 card reader through connecting, configuring, updating its software and taking
 * payments, as a reducer over immutable ReaderEvent states. Transport changes arrive through
 * eventSink and outside commands arrive through handle. Both become Action objects, which
 * processAction runs through reduce inside _state.update. reduce picks a handler by Action
 * subtype, and reduceAction routes reader answers first by state and then by response code. Every
 * state change runs handleStateChange, which sends the new state's frame through transport with a
 * number from buffer, or posts follow-up actions on eventsLoop.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Aborted
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Authorized
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingAuthorization
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingFallbackAuthorization
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingOnlineAuthorization
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfiguredTransaction
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfiguredTransactionConfirmed
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfiguredTransactionPending
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfiguredTransactionStarting
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Configuring
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Connected
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ContextTransaction
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ContextTransactionConfirmed
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ContextTransactionPending
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ContextTransactionRestarting
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ContextTransactionStarting
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Failed
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Finishing
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Initializing
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Installing
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Paused
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Preparing
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Resumed
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StopRequested
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Stopped
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StoppedByReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Stopping
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Synchronizing
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Updating
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.Waiting
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState.DisconnectedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState.InvalidState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState.NotSentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState.ReadyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState.ReceivedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState.TimeoutState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import calnora.SequenceGenerator
import events.EventObserver
import app.scanner.RemoteDevice
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AbortingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfigurationState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.DetachedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.EnterPinState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.FailedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.IdleState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PaymentMethodState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingOnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ProcessingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateAuthorize
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCompleted
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCompletedWithResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateError
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFailure
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFailureWithResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateLed
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRecordLink
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRefund
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSendData
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateTimeout
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SelectAppState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateCompleteRequest
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateSendAid
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.TransactionActiveState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.TransactionAuthorizingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.TransactionBatchState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.TransactionFinalState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.TransactionPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.TransactionStartingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toGratuityAmount
import com.torlatro.sdk.feature.cardreader.payment.PaymentState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager.MessageType
import com.torlatro.sdk.feature.cardreader.readers.updateState
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardDetectedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmitAlt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.InitialState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvWrite
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateSendReceipt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCardDetected
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateWaitingOnline
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCancelled
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRetry
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateStopped
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSearching
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.UpdateCheckState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate.InProgress as MirivoUpdateState
import app.cardreader.ReaderEvent.ClosedState
import status.UpdateEvent.ReadyEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentState.Finished
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CommandSentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfirmState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfirmedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.DoneNoticeState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.EmvAuthState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.EmvPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ErrorState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateAborted
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateConfigured
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateConfiguring
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateDetecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmit
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvApprove
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvDecline
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFinish
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateLedOff
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStatePinRequired
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRefundDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSign
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateWaitingApproval
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StartingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.TransactionAbortedState
import com.torlatro.sdk.feature.cardreader.payment.SignatureState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate
import status.UpdateEvent
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import app.cardreader.BatteryState
import com.torlatro.sdk.feature.cardreader.readers.ReaderRequests
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildPrintCommand
import cardreader.session.ReaderResultEvent
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CardPresentState as TransactionCardPresent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseCVM
import app.cardreader.ReaderCommand
import app.cardreader.states.ConnectingState
import app.cardreader.states.ErrorPromptState
import app.cardreader.states.FinishedState
import app.cardreader.states.PromptState
import app.cardreader.states.ShowPromptState
import app.payment.cardreader.CardReaderRequest
import app.payment.cardreader.AuthorizationEvent
import app.payment.cardreader.PaymentCancelEvent
import app.payment.cardreader.PaymentCompletedEvent
import app.payment.cardreader.PaymentInitiatedEvent
import app.payment.cardreader.PaymentRequest
import app.payment.cardreader.ReaderCancelEvent
import app.payment.cardreader.ReaderDisconnectEvent
import app.payment.cardreader.ReaderRecoveryEvent
import app.payment.cardreader.ReaderStatusEvent
import app.payment.cardreader.ReaderTransactionEvent
import app.payment.cardreader.ReceiptEvent
import app.payment.cardreader.RefundEvent
import app.payment.cardreader.TransactionResult
import cardreader.session.PaymentEvent
import cardreader.session.ReaderController
import com.torlatro.sdk.feature.cardreader.payment.VariantParser
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentPromptEvent
import com.torlatro.sdk.feature.cardreader.payment.ReaderMessageAction
import com.torlatro.sdk.feature.cardreader.payment.ReaderPromptState
import com.torlatro.sdk.feature.cardreader.payment.PaymentEvent as TransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateActions
import app.mirivo.CroneCommand
import events.ReaderSettings
import app.cardreader2.AuthorizationResult
import app.cardreader.CommandSpec
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.TippingMessage
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.manager.readersLoop
import tipping.GratuityStyle as Gratuity
import java.util.UUID
import app.payment.cardreader.PaymentRequest2 as AuthorizationRequest
import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration
import status.UpdateState
import reader.protocol.NetworkRequest
import status.UpdateReaderError
import app.payment.cardreader.ItemsHolder
import app.payment.cardreader.PaymentRequest2
import app.payment.cardreader.Token
import app.cardreader.ReaderConnectionEvent

/**
 * The V1 reader's state machine. Each handler takes the current ReaderEvent plus an action or
 * response and returns the next ReaderEvent, building a new state object from the current one
 * rather than changing it; returning the same instance means the input had no effect. In
 * reduceResponse, many listed states return current and drop the response without any error,
 * while unlisted states throw; other reducers hand unmatched states to rejectUnsupportedAction.
 * Incoming ReaderCommands become one Action each for processAction (three TransactionEvent
 * commands are rejected by throwing). Transitions map to transport commands or posted actions;
 * every frame takes its sequence number from buffer at send time.
 *
 * The transport default is built from address.address. Kotlin evaluates default arguments left to
 * right, so address must stay declared before transport.
 */
internal class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val eventsLoop: EventsLoop = EventsLoop.readersLoop,
    private val transport: ReaderStateMachine = ReaderV1TransportImpl(address.address),
    initialState: CalnoRaState = CalnoRa.CalnoRaState.Idle,
) : CalnoRa {

    /**
     * The logger is looked up with address.address, the same string the default transport is built
     * from. processAction writes every transition through it, giving the old state, the new state
     * and the action's short toString.
     */
    private val log: Log = Log.CalnoRaV1.get(address.address)

    /**
     * Every change to the state calls handleStateChange with the old and the new value.
     */
    private val _state = MutableState.create<ReaderEvent>(initialState) { old, new -> handleStateChange(old, new) }

    /**
     * One generator numbers every outgoing frame. sendCommand and most handleStateChange branches
     * take a number when they send. startTransaction and handleY take one while reducing, when
     * they build a frame into the new state.
     */
    private val buffer = SequenceGenerator()

    /**
     * This exposes the mutable state as a read-only ReaderSettings, so changes go only through
     * _state.
     */
    override fun getState(): ReaderSettings<ReaderEvent> = _state

    // Translates transport state changes into reader actions
    private val eventSink: EventObserver<Any> = object : EventObserver<Any> {
        // eventSink is attached to transport.state when the reader enters ReaderStateError and
        // detached when it enters ClosedState or IdleState. Transport changes reach processAction
        // only between those two points.
        override fun onNext(event: Any) {

            // The observer is typed Any, so a value that is not a ReaderState throws
            // ClassCastException here instead of being skipped.
            val transportState = event as ReaderState

            // Only the simple class name is logged, so the frames carried by ReceivedState never
            // reach the log from here.
            log.d("New transport state: ${transportState::class.java.simpleName}")

            // Each transport state becomes exactly one action, and any other ReaderState falls to
            // else and is ignored. ReceivedState's first and second become Response.sent and
            // Response.received. The results reducers use the sent frame, which may be null, to
            // check that an answer belongs to the frame they sent.
            when (transportState) {
                is ReadyState -> processAction(Action.TransportReady)
                is DisconnectedState -> processAction(Action.TransportDisconnected)
                is TimeoutState -> processAction(Action.CommandTimeout)
                is ReceivedState -> processAction(Action.Response(transportState.first, transportState.second))
                is InvalidState -> processAction(Action.InvalidTransport)
                is NotSentState -> processAction(Action.CommandNotSent)
                else -> Unit
            }
        }
    }

    // A successful one-byte response stores that byte in the current transaction state
    private fun applyValueResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // The reader told to stop waiting for a card has stopped: it is ready for the next payment.
        if (current is AwaitingCardState && response.status == 0) return ReaderStateDispatch(current.info, current.state, current.configuration)
        // Reached for response code 1027. A successful answer whose payload is exactly one byte
        // stores that byte in the statusByte slot of the four transaction states below, keeping
        // every other field. Any other state with such an answer throws
        // UnexpectedResponseForState.
        if (response.status == 0 && response.size == 1) {
            // For example, status 0 with the single byte 0x05 turns a ContextTransaction whose
            // statusByte is 0 into the same kind of state with statusByte 0x05.
            val value = response.get(0)
            return when (current) {
                is ContextTransaction -> ContextTransaction(current.info, current.state, current.configuration, current.transaction, value, current.options, current.context)
                is ConfiguredTransaction -> ConfiguredTransaction(current.info, current.state, current.configuration, current.transaction, value, current.transactionConfig)
                is ContextTransactionPending -> ContextTransactionPending(current.info, current.state, current.configuration, current.transaction, value, current.options, current.context)
                is ConfiguredTransactionPending -> ConfiguredTransactionPending(current.info, current.state, current.configuration, current.transaction, value, current.transactionConfig)
                else -> throw UnexpectedResponseForState(current, response)
            }
        }
        // Every other answer fails whatever the state. A nonzero status, and also a successful
        // answer with zero bytes or with two or more, all give Failed().
        return Failed()
    }

    /**
     * Five connection-phase states end in Aborted with the action's reason. Installing is rebuilt
     * as Installing, keeping its payload and recording the reason, so an abort during install does
     * not leave that state. Any other state goes to rejectUnsupportedAction, which throws for most
     * states.
     */
    private fun reduceAbort(current: ReaderEvent, action: Action.AbortRequested): ReaderEvent {
        return when (current) {
            is Connected -> Aborted(current.id, current.reader, current.info, action.reason)
            is Initializing -> Aborted(current.id, current.reader, current.info, action.reason)
            is Configuring -> Aborted(current.id, current.reader, current.info, action.reason)
            is Updating -> Aborted(current.id, current.reader, current.info, action.reason)
            is Synchronizing -> Aborted(current.id, current.reader, current.info, action.reason)
            is Installing -> Installing(current.id, current.reader, current.info, current.payload, action.reason)
            else -> rejectUnsupportedAction(current, action)
        }
    }

    /**
     * Reached for response code 1154. It moves only the two plain transaction states to their
     * confirmed forms, carrying statusByte over. On success, pending, starting and every other
     * state come back unchanged.
     */
    private fun applyConfirmResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // A nonzero status fails before the state is looked at, so even a state that success would
        // leave alone becomes Failed().
        if (response.status != 0) {
            return Failed()
        }
        return when (current) {
            is ContextTransaction -> ContextTransactionConfirmed(current.info, current.state, current.configuration, current.transaction, current.statusByte, current.options, current.context)
            is ConfiguredTransaction -> ConfiguredTransactionConfirmed(current.info, current.state, current.configuration, current.transaction, current.statusByte, current.transactionConfig)
            else -> current
        }
    }

    /**
     * Resume leaves only Paused. From any other state the action is rejected, which throws unless
     * the state is one of the four for which isIdleState reports false.
     */
    private fun reduceResume(current: ReaderEvent, action: Action.Resume): ReaderEvent {
        if (current !is Paused) {
            return rejectUnsupportedAction(current, action)
        }
        // Only id, info and reader carry over to Resumed; anything else Paused holds is dropped.
        return Resumed(current.id, current.info, current.reader)
    }

    /**
     * Reached for response code 1153. Starting, restarting and plain ContextTransaction states all
     * land in the non-pending transaction form with statusByte reset to 0. A value stored earlier
     * by applyValueResponse is therefore lost on a fresh start.
     */
    private fun applyStartResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // A nonzero status fails at once, before the state is matched, so a failed start never
        // throws.
        if (response.status != 0) {
            return Failed()
        }
        // These six states fail rather than throw, and any state not named in this when throws
        // UnexpectedResponseForState. Configured states have only a Starting case, so a plain
        // ConfiguredTransaction that receives this answer throws.
        return when (current) {
            is ContextTransactionStarting -> ContextTransaction(current.info, current.state, current.configuration, current.transaction, 0, current.options, current.context)
            is ContextTransactionRestarting -> ContextTransaction(current.info, current.state, current.configuration, current.transaction, 0, current.options, current.context)
            is ConfiguredTransactionStarting -> ConfiguredTransaction(current.info, current.state, current.configuration, current.transaction, 0, current.transactionConfig)
            is ContextTransaction -> ContextTransaction(current.info, current.state, current.configuration, current.transaction, 0, current.options, current.context)
            is Preparing, is Stopped, is Stopping, is ContextTransactionPending, is Waiting, is Finishing -> Failed()
            else -> throw UnexpectedResponseForState(current, response)
        }
    }

    /**
     * The three awaiting states advance only when the approval names their own transaction. The
     * fallback case also passes true as the last Authorized argument, which the other two leave at
     * its default. A matching type with a different id falls out of the when.
     */
    private fun reduceAuthorization(current: ReaderEvent, action: Action.TransactionApproved): ReaderEvent {
        when (current) {
            is AwaitingAuthorization -> {
                if (current.transaction.id == action.transactionId) {
                    return Authorized(current.info, current.state, current.configuration, current.transaction, current.transactionConfig, action.approval, current.card)
                }
            }
            is AwaitingOnlineAuthorization -> {
                if (current.transaction.id == action.transactionId) {
                    return Authorized(current.info, current.state, current.configuration, current.transaction, current.transactionConfig, action.approval, current.card)
                }
            }
            is AwaitingFallbackAuthorization -> {
                if (current.transaction.id == action.transactionId) {
                    return Authorized(current.info, current.state, current.configuration, current.transaction, current.transactionConfig, action.approval, current.card, true)
                }
            }
            else -> return rejectUnsupportedAction(current, action)
        }
        // A matching state type carrying another transaction's id ends here unchanged and without
        // throwing. An unmatched state type instead goes to rejectUnsupportedAction.
        return current
    }

    /**
     * Reached for response code 1155. Pending states drop back to their non-pending form with
     * statusByte kept, and StopRequested ignores the answer. Stopping settles by status, and every
     * other state throws UnexpectedResponseForState.
     */
    private fun applyStopResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return when (current) {
            is ContextTransactionPending -> ContextTransaction(current.info, current.state, current.configuration, current.transaction, current.statusByte, current.options, current.context)
            is ConfiguredTransactionPending -> ConfiguredTransaction(current.info, current.state, current.configuration, current.transaction, current.statusByte, current.transactionConfig)
            is StopRequested -> current
            is Stopping -> {
                // Only status 30 gives StoppedByReader; every other status, including 0, gives
                // Stopped. For example, status 30 gives StoppedByReader and status 0 or 9 gives
                // Stopped, both keeping reason, details and transaction config.
                if (response.status == 30) {
                    StoppedByReader(current.info, current.state, current.configuration, current.transaction, current.transactionConfig, current.reason, current.details)
                } else {
                    Stopped(current.info, current.state, current.configuration, current.transaction, current.reason, current.details, current.transactionConfig)
                }
            }
            else -> throw UnexpectedResponseForState(current, response)
        }
    }

    /**
     * The exception extends AssertionError, which is an Error and not an Exception, so a catch of
     * Exception does not stop it. Its message prints both the whole response and the whole state.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :

        AssertionError("Command $response is not expected in state $current")

    /**
     * Takes the backend's authorization batch. Each of the four accepted states first checks that
     * the batch's id matches its transaction. Every other state or id returns current unchanged,
     * so this handler never throws.
     */
    private fun onStartTransaction(current: ReaderEvent, action: Action.TransactionAuthorizerBatch): ReaderEvent {
        /**
         * transactionConfig is only a getter returning action.authorizationData. The config passed
         * below and the authorization data stored in PendingOnlineState are therefore the same
         * request object.
         */
        val transactionConfig = action.transactionConfig
        /**
         * An authorizing state goes straight to active, reusing the response it already received
         * and a false flag. Starting and pending states both go to PendingOnlineState with the
         * action's items, authorization data and authorizer, and the two lists start empty.
         */
        // The backend approved the payment the reader asked to authorise (the transaction
        // authorizer's answer): it is authorised with the backend's answer, or the request's own
        // details when the answer has none.
        if (current is CalnoRaState.AuthorizingState && current.transaction.id == action.id) return Authorized(
            current.info,
            current.state,
            current.configuration,
            current.transaction,
            transactionConfig,
            action.approval ?: current.result,
            current.paymentRequest,
        )
        /**
         * For TransactionAuthorizingState, the response that reduceResponse stored earlier (a
         * nonzero-status answer while starting) becomes the single entry of the active state's
         * list, and the flag starts false.
         */
        return if (current is TransactionAuthorizingState && current.transaction.id == action.id) {
            TransactionActiveState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                transactionConfig,
                listOf(current.response.bytes),
                false,
            )
        } else if (current is TransactionStartingState && current.transaction.id == action.id) PendingOnlineState(
            current.info,
            current.state,
            current.configuration,
            current.transaction,
            transactionConfig,
            action.items,
            emptyList(),
            emptyList(),
            action.authorizationData,
            action.authorizer,
        ) else if (current is TransactionPendingState && current.transaction.id == action.id) PendingOnlineState(
            current.info,
            current.state,
            current.configuration,
            current.transaction,
            transactionConfig,
            action.items,
            emptyList(),
            emptyList(),
            action.authorizationData,
            action.authorizer,
        ) else current
    }

    // Next state after a response from the reader; a response the current state cannot take throws.
    private fun reduceResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent =

        when (current) {
            is CardPresentState -> PaymentMethodState(
                current.transaction.id,
                readerId,
                address,
                current.transaction,
                current.config,
                response.parsePaymentMethod(PaymentMethod.Chip),
                listOf(response.bytes),
                current.context,
            )

            is VerifyState -> PaymentMethodState(
                current.transaction.id,
                readerId,
                address,
                current.transaction,
                current.config,
                response.parsePaymentMethod(PaymentMethod.Chip),
                listOf(response.bytes),
                current.context,
            )

            is SelectAppState -> PaymentMethodState(
                current.transaction.id,
                readerId,
                address,
                current.transaction,
                current.config,
                response.parsePaymentMethod(),
                listOf(response.bytes),
                current.context,
            )

            is EnterPinState -> PaymentMethodState(
                current.transaction.id,
                readerId,
                address,
                current.transaction,
                current.config,
                response.parsePaymentMethod(),
                listOf(response.bytes),
                current.context,
            )

            is ReaderStateLed -> PaymentMethodState(
                current.transaction.id,
                readerId,
                address,
                current.transaction,
                current.config,
                response.parsePaymentMethod(),
                listOf(response.bytes),
                current.context,
            )

            is IdleState -> current
            is ProcessingState -> PaymentMethodState(
                current.transaction.id,
                readerId,
                address,
                current.transaction,
                current.config,
                response.parsePaymentMethod(),
                listOf(response.bytes),
                current.context,
            )

            is ReaderStateAuthorize,
            is StateCompleteRequest, -> IdleState()

            is ReaderStateSendData -> PaymentMethodState(
                current.transaction.id,
                readerId,
                address,
                current.transaction,
                current.config,
                response.parsePaymentMethod(),
                listOf(response.bytes),
                current.context,
            )

            is TransactionConfigurationState -> TransactionActiveState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                listOf(response.bytes),
                false,
            )

            is TransactionBatchState -> TransactionActiveState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                listOf(response.bytes),
                false,
            )

            is ReaderStateTimeout -> TransactionActiveState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                listOf(response.bytes),
                false,
            )

            is AwaitingCardState -> AwaitingCardState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.reason,
                current.signatureRequired,
                response,
                current.transactionConfig,
            )


            is ReaderStateRecordLink -> FailedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.reason,
                details = response
            )

            is TransactionActiveState,
            is TransactionFinalState,
            is TransactionPendingState,
            is ReaderStateFailureWithResponse,
            is DetachedState,
            is StateSendAid,
            is ReaderStateRefund,
            is AbortingState, -> current

            is ReaderStateFailure -> ReaderStateFailureWithResponse(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.approval,
                response,
            )

            is ReaderStateCompleted -> ReaderStateCompletedWithResponse(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.result,
                response,
            )

            is TransactionStartingState -> if (response.status == 0x00) {
                // Here a successful status is the unexpected case: status 0x00 throws, and any
                // nonzero status moves on to TransactionAuthorizingState keeping the whole
                // response. For example, status 0x03 stores that response, which
                // onStartTransaction later wraps into TransactionActiveState.
                throw UnexpectedResponseForState(current, response)
            } else {
                TransactionAuthorizingState(
                    current.info,
                    current.state,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    response
                )
            }

            // ReaderStateError is compared by equality rather than by is, so it is a single
            // object, and an answer received in it is dropped.
            ReaderStateError -> current

            else -> throw UnexpectedResponseForState(current, response)
        }

    /**
     * Online and pending-online states time out when the backend reports its batch done. The
     * action's id is private to the action and never compared, so this happens whichever
     * transaction it names. Entering ReaderStateTimeout from either state makes handleStateChange
     * replay that state's pendingCommands. Configured and timed-out states stay; others are
     * rejected.
     */
    private fun onCancel(current: ReaderEvent, action: Action.TransactionAuthorizerBatchDone): ReaderEvent = when (current) {
        is PendingOnlineState -> ReaderStateTimeout(
            current.info,
            current.state,
            current.configuration,
            current.transaction,
            current.transactionConfig
        )

        is OnlineState -> ReaderStateTimeout(
            current.info,
            current.state,
            current.configuration,
            current.transaction,
            current.transactionConfig
        )

        is TransactionConfigurationState,
        is ReaderStateTimeout,
        -> current

        else -> rejectUnsupportedAction(current, action)
    }

    // A successful status while a card is present asks the customer to use another card.
    private fun onUseAnotherCard(
        current: ReaderEvent,
        response: MirivoResponse,
    ): ReaderEvent = if (response.status == 0x00 && current is CardPresentState) VerifyState(
        current.info,
        current.state,
        current.configuration,
        current.transaction,
        TransactionPaymentMessagesManager.MessageType.UseAnotherCard,
        current.config,
        current.context,
        transactionConfig = current.transactionConfig,
    ) else current

    /**
     * Handles a backend authorization failure. Only states of the failed transaction move; a state
     * for another transaction, or one that is neither AuthorizingState nor PaymentState, comes
     * back unchanged. The failure state that follows depends on the state's online and final
     * flags, checked in the order written.
     */
    private fun applyTransactionUpdate(state: ReaderEvent, action: Action.TransactionAuthorizerFailed): ReaderEvent =

        when (state) {
            // An online authorisation that failed goes to ReaderStateEmitAlt, as the online states
            // below do.
            is CalnoRaState.AuthorizingState -> if (state.transaction.id == action.transactionId) ReaderStateEmitAlt(
                state.info,
                state.state,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                action.payment
            ) else state
            is PaymentState -> when (state.transaction.id) {
                // The nested when takes the transaction id as its subject, so this branch runs
                // only when that id equals action.transactionId. Any other id reaches the else at
                // the end and keeps the state.
                action.transactionId -> when (state) {
                    is CardDetectedState -> when {
                        // isOnline is tested before isFinal, so a card-detected state that is both
                        // goes to ReaderStateEmitAlt, whose entry posts TransportDisconnected.
                        state.isOnline -> ReaderStateEmitAlt(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )

                        // A final offline state fails outright. Otherwise the reader waits for a
                        // card again with no stored response; the signatureRequired slot takes the
                        // inverse of retryable, and the transaction config survives only on a
                        // retryable failure. For example, retryable true gives flag false with the
                        // config kept, and retryable false gives flag true with config null.
                        state.isFinal -> FailedState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )

                        else -> AwaitingCardState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            action.payment,
                            !action.retryable,
                            null,
                            if (action.retryable) state.transactionConfig else null
                        )
                    }
                    is ReaderStateFailure -> when {
                        // A reader failure either is online, posting a disconnect through
                        // ReaderStateEmitAlt, or fails; there is no wait-for-card path from this
                        // state.
                        state.isOnline -> ReaderStateEmitAlt(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                        else -> FailedState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                    }
                    is ReaderStateRetry -> when {
                        // A retry state follows the same two-way split as the failure state above,
                        // so a failed retry never waits for a card again.
                        state.isOnline -> ReaderStateEmitAlt(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                        else -> FailedState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                    }
                    is ReaderStateWaitingOnline -> when {
                        // Waiting-online has no online check. A final state fails; otherwise the
                        // reader waits for a card with signatureRequired true and the transaction
                        // config left at the constructor default.
                        state.isFinal -> FailedState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                        else -> AwaitingCardState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            action.payment,
                            true,
                            null
                        )
                    }
                    is ReaderStateCancelled -> FailedState(
                        state.info,
                        state.status,
                        state.settings,
                        state.transaction,
                        state.transactionConfig,
                        action.payment
                    )
                    else -> AwaitingCardState(
                        state.info,
                        state.status,
                        state.settings,
                        state.transaction,
                        action.payment,
                        true,
                        null
                    )
                }
                else -> state
            }
            else -> state
        }

    /**
     * Reached for response code 33186. On success, a card-present or verify state is rebuilt as
     * VerifyState showing the InsertCard message, with details and context kept. A verify state is
     * rebuilt even when it already shows that message, so the result is a new instance. A failing
     * status, or any other state, changes nothing.
     */
    private fun applyInsertCard(state: ReaderEvent, response: MirivoResponse): ReaderEvent =

        when (response.status) {
            0 -> when (state) {
                is CardPresentState -> VerifyState(
                    state.info,
                    state.status,
                    state.settings,
                    state.transaction,
                    MessageType.InsertCard,
                    state.details,
                    state.context,
                    transactionConfig = state.transactionConfig
                )
                is VerifyState -> VerifyState(
                    state.info,
                    state.status,
                    state.settings,
                    state.transaction,
                    MessageType.InsertCard,
                    state.details,
                    state.context,
                    transactionConfig = state.transactionConfig
                )
                else -> state
            }
            else -> state
        }

    /**
     * A waiting-online state of the named transaction returns to CardDetectedState and keeps
     * isFinal. Every other state, including one for a different transaction, stays as it is rather
     * than being rejected.
     */
    private fun applyTransactionReset(state: ReaderEvent, action: Action.TransactionAuthorizerFastContactLessRequest): ReaderEvent =

        when (state) {
            is ReaderStateWaitingOnline -> when (state.transaction.id) {
                action.transactionId -> CardDetectedState(
                    state.info,
                    state.status,
                    state.settings,
                    state.transaction,
                    state.transactionConfig,
                    isFinal = state.isFinal
                )
                else -> state
            }
            else -> state
        }

    /**
     * Handles each answer while an update block is written. Only an answer whose command matches
     * the sent frame counts. It appends its bytes as one more entry of the in-progress completed
     * list, which applyU1 starts empty, so the list holds one entry after the first block and two
     * after the second. The result is stored back through updateState and the reader leaves
     * ReaderStateEmvWrite.
     */
    private fun applyUpdateMessages(
        state: ReaderStateEmvWrite,
        request: MirivoResponse?,
        response: MirivoResponse
    ): ReaderEvent =

        when (request?.command) {
            // The first status entry must be a MirivoUpdateState while in ReaderStateEmvWrite.
            // Anything else throws AssertionError rather than being ignored.
            response.command -> when (val updateState = state.status.first) {
                is MirivoUpdateState -> MirivoUpdateState(
                    updateState.completed + response.bytes,
                    updateState.request,
                    updateState.items
                ).let { newState ->
                    state.status.updateState(updateState = newState)
                }.let { newState ->
                    if (null != state.transaction)
                        // With a transaction attached, the reader returns to InitialState so the
                        // payment can go on. With no transaction, the reader is back in
                        // UpdateCheckState, where the updater sends the next block.
                        InitialState(state.info, newState, state.settings, state.transaction)
                    else
                        UpdateCheckState(state.info, newState, state.settings)
                }
                else -> throw AssertionError("Not expected update state [$updateState] for current state [$state]")
            }
            else -> state
        }

    /**
     * This overload is chosen by its action type and handles the fast contactless abort. Only a
     * pending-online state of the same transaction moves, to ReaderStateEmitAlt with the card
     * data; entering that state posts TransportDisconnected once.
     */
    private fun applyTransactionResult(
        state: ReaderEvent,
        action: Action.TransactionAuthorizerFastContactlessAbortAction
    ): ReaderEvent =

        when (state) {
            is PendingOnlineState -> when (state.transaction.id) {
                action.id -> ReaderStateEmitAlt(
                    state.info,
                    state.status,
                    state.settings,
                    state.transaction,
                    state.transactionConfig,
                    action.cardData
                )
                else -> state
            }
            else -> state
        }

    /**
     * Called from handleStateChange, the state's change callback. Posting to eventsLoop runs
     * processAction later instead of calling it from inside that callback.
     */
    private fun postAction(action: Action) {
        eventsLoop.post {
            // Each posted action goes through reduce like any other, so it meets whatever state is
            // current when it runs, which may differ from the state that posted it.
            processAction(action)
        }
    }

    /**
     * Handles an on-hold approval. Card-detected and online states move to ReaderStateFailure with
     * the approval and a false flag. A ReaderStateCardDetected without a transaction or a
     * transaction config throws NullPointerException at the !! operators. Stopped and failure
     * states absorb repeats, and others are rejected. The action's transaction id is private and
     * not compared.
     */
    private fun applyPinEntry(
        state: ReaderEvent,
        action: Action.TransactionAuthorizerFastContactlessApproveOnHold
    ): ReaderEvent =

        when (state) {
            is ReaderStateCardDetected -> ReaderStateFailure(
                state.info,
                state.status,
                state.settings,
                state.transaction!!,
                state.transactionConfig!!,
                action.approval,
                false
            )
            is OnlineState -> ReaderStateFailure(
                state.info,
                state.status,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.approval,
                false
            )
            is ReaderStateStopped, is ReaderStateFailure -> state
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * This overload takes CancelGratuity. A searching state of the same transaction moves to
     * StateSendReceipt, carrying emv data, options and aid plus the action's failure. A searching
     * state for another transaction, and every other state, go to rejectUnsupportedAction.
     */
    private fun applyTransactionComplete(state: ReaderEvent, action: Action.CancelGratuity): ReaderEvent =

        when (state) {
            is ReaderStateSearching -> when (state.transaction.id) {
                action.transactionId -> {
                    state.transaction.let {
                        // Entering StateSendReceipt makes handleStateChange send command 0x0406
                        // once.
                        StateSendReceipt(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.emvData,
                            state.options,
                            state.aid,
                            action.payment
                        )
                    }
                }
                else -> rejectUnsupportedAction(state, action)
            }
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * The on-hold decline takes the same path as applyPinEntry. The same two states move to
     * ReaderStateCompleted with the result and a false flag, and the same !! requirements apply to
     * ReaderStateCardDetected. Entering ReaderStateCompleted from OnlineState replays that state's
     * pending commands.
     */
    private fun applyPinVerified(
        state: ReaderEvent,
        action: Action.TransactionAuthorizerFastContactlessDeclinedOnHold
    ): ReaderEvent =

        when (state) {
            is ReaderStateCardDetected -> ReaderStateCompleted(
                state.info,
                state.status,
                state.settings,
                state.transaction!!,
                state.transactionConfig!!,
                action.result,
                false
            )
            is OnlineState -> ReaderStateCompleted(
                state.info,
                state.status,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.result,
                false
            )
            is ReaderStateStopped, is ReaderStateCompleted -> state
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Thrown through rejectUnsupportedAction for states where isIdleState reports true, and
     * directly by applyTransactionComplete for a PIN-required step that is not isRequired. Like
     * UnexpectedResponseForState it is an AssertionError.
     */
    class UnexpectedActionForState(current: ReaderEvent, action: Action) :

        AssertionError("Action $action is not supported in state $current")

    // Each apply function below takes the current reader state and one action and returns the next state.
    private fun applyTransactionResult(current: ReaderEvent, action: Action.CancelTransaction): ReaderEvent {
        /**
         * This overload takes CancelTransaction. Only transaction states qualify; any other state
         * comes back unchanged.
         */
        if (current !is TransactionState) return current

        /**
         * A cancel that names another payment is ignored without throwing.
         */
        if (current.transaction.id != action.id) return current

        /**
         * States such as EMV approve, EMV decline, signature and send data are rebuilt as
         * themselves with the failure as their last argument. Their handleStateChange branches
         * send only on entry from another type, so the rebuild sends nothing new. InitialState
         * passes action.cancelAll; stopped, done-notice and cancelled steps force it true;
         * CommandSentState leaves the default. Unlisted transaction states come back unchanged.
         */
        return when (current) {
            is InitialState -> FailedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                cardData = action.cardData,
                isCancelAll = action.cancelAll
            )

            is ReaderStateEmvDecline -> ReaderStateEmvDecline(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.options,
                current.retryable,
                action.cardData
            )

            is CommandSentState -> FailedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                cardData = action.cardData
            )

            is ConfirmState -> ConfirmedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.amount,
                current.cardData,
                current.pinRequired,
                action.cardData
            )

            is ReaderStateEmvApprove -> ReaderStateEmvApprove(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.amount,
                current.cardData,
                current.pinRequired,
                current.error,
                current.retryable,
                action.cardData
            )

            is ReaderStateStopped -> FailedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                cardData = action.cardData,
                isCancelAll = true
            )

            is ResultsState -> ErrorState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                action.cardData
            )

            is DoneNoticeState -> FailedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                cardData = action.cardData,
                isCancelAll = true
            )

            is ReaderStateSign -> ReaderStateSign(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.signatureData,
                current.context,
                current.isCancelled,
                action.cardData
            )

            is ReaderStateSendData -> ReaderStateSendData(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.cardData,
                current.context,
                current.emvData,
                action.cardData
            )

            is CardPresentState -> AwaitingCardState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                action.cardData,
                false
            )

            // The reader waiting for a card is told to stop (AwaitingCardState sends the stop) and drops the transaction.
            is SendingState -> AwaitingCardState(current.info, current.state, current.configuration, current.transaction, action.cardData, false)

            is VerifyState -> AwaitingCardState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                action.cardData,
                false
            )

            is SelectAppState -> ReaderStateLed(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.applications,
                current.records,
                current.context
            )

            is StartingState -> ReaderStateLedOff(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.settings,
                current.transactionConfig
            )

            is ReaderStateRefund -> ReaderStateRefundDone(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.refundAmount,
                current.cardData
            )

            is ReaderStateCancelled -> FailedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                null,
                cardData = action.cardData,
                isCancelAll = true
            )

            else -> current
        }
    }

    /**
     * Handles a fast contactless failure for a payment state of the named transaction. The three
     * listed step types go to ReaderStateEmitAlt when isRequired and to FailedState otherwise. Any
     * other payment state of that transaction fails directly, while non-payment states and other
     * transactions stay unchanged.
     */
    private fun applyTransactionAuthorized(
        current: ReaderEvent,
        action: Action.TransactionAuthorizerFastContactlessFailedAction
    ) = when (current) {
        is PaymentState -> when {
            current.transaction.id != action.id -> current

            // All three typed branches share the same isRequired split. Only the type decides
            // whether a payment state reaches the split or fails straight away.
            current is EmvAuthState -> when {
                current.isRequired -> ReaderStateEmitAlt(
                    current.info,
                    current.state,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    cardData = action.cardData
                )

                else -> FailedState(
                    current.info,
                    current.state,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    action.cardData
                )
            }

            current is ReaderStateFailure -> when {
                current.isRequired -> ReaderStateEmitAlt(
                    current.info,
                    current.state,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    cardData = action.cardData
                )

                else -> FailedState(
                    current.info,
                    current.state,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    action.cardData
                )
            }

            current is EmvPendingState -> when {
                current.isRequired -> ReaderStateEmitAlt(
                    current.info,
                    current.state,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    cardData = action.cardData
                )

                else -> FailedState(
                    current.info,
                    current.state,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    action.cardData
                )
            }

            else -> FailedState(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                action.cardData
            )
        }

        else -> current
    }

    /**
     * Handles a frame the transport could not send. A finish step aborts with its card details, or
     * drops to IdleState when it has none. A retryable AID step retries, and closed and ready
     * events stay. Every other state drops to IdleState, whose entry detaches eventSink, so later
     * transport changes no longer reach this reader.
     */
    private fun applyPendingCancel(current: ReaderEvent, action: Action.CommandNotSent) = when (current) {
        is ReaderStateFinish -> when (val details = current.cardDetails) {
            null -> IdleState()
            else -> ReaderStateAborted(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                details
            )
        }

        is StateSendAid -> when {
            // retryable decides between retrying with the stored card data and giving up to
            // IdleState.
            current.retryable -> ReaderStateRetry(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.cardData
            )

            else -> IdleState()
        }

        is ClosedState -> current

        is ReadyEvent -> current

        else -> IdleState()
    }

    /**
     * This overload takes the fast contactless restart. Only an EMV auth state of the action's
     * transaction moves. With isRequired it goes to ReaderStateEmitAlt; otherwise it goes to
     * TransactionAbortedState, which holds the action's own session object instead of the current
     * one.
     */
    private fun applyTransactionCancel(current: ReaderEvent, action: Action.TransactionAuthorizerFastContactlessRestartAction) =

        when (current) {
            is EmvAuthState -> when (current.transaction.id) {
                action.transaction.id -> when {
                    current.isRequired -> ReaderStateEmitAlt(
                        current.info,
                        current.state,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        cardData = action.cardData
                    )

                    else -> TransactionAbortedState(
                        current.info,
                        current.state,
                        current.configuration,
                        action.transaction
                    )
                }

                else -> current
            }

            else -> current
        }

    /**
     * A command timeout takes exactly the same branches as applyPendingCancel, so timeouts and
     * unsent frames end in the same states only while both functions are kept alike.
     */
    private fun applyPendingDone(current: ReaderEvent, action: Action.CommandTimeout) = when (current) {
        is ReaderStateFinish -> when (val details = current.cardDetails) {
            null -> IdleState()
            else -> ReaderStateAborted(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                details
            )
        }

        is StateSendAid -> when {
            current.retryable -> ReaderStateRetry(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.cardData
            )

            else -> IdleState()
        }

        is ClosedState -> current

        is ReadyEvent -> current

        else -> IdleState()
    }

    /**
     * Handles a completion reported away from the reader. A finished payment of the named
     * transaction becomes ReaderStateEmit with the payment details, and entering ReaderStateEmit
     * posts TransportDisconnected once. Any other state or id stays.
     */
    private fun applyTransactionVoid(
        current: ReaderEvent,
        action: Action.TransactionAuthorizerFcCompletedDetachedFromReaderAction
    ) = when (current) {
        is Finished -> when (current.transaction.id) {
            action.id -> ReaderStateEmit(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                action.payment
            )

            else -> current
        }

        else -> current
    }

    /**
     * A completion reaches only the four states below, and only when the transaction id matches.
     * Every other state is returned unchanged.
     */
    private fun applyTransactionComplete(current: ReaderEvent, action: Action.CompleteTransactionAction) = when (current) {
        // The settled payment is done: the reader is ready for the next one.
        is Authorized -> if (current.transaction.id == action.id) {
            // ReaderStateDispatch keeps only info, state and configuration, so the transaction and
            // its config are dropped here.
            ReaderStateDispatch(current.info, current.state, current.configuration)
        } else current

        is ReaderStateDetecting -> when (current.transaction.id) {
            // Detecting and waiting-for-approval steps both end in ReaderStateSent, which holds
            // only the transaction on top of the reader slots.
            action.id -> ReaderStateSent(
                current.info,
                current.state,
                current.configuration,
                current.transaction
            )

            else -> current
        }

        is ReaderStateWaitingApproval -> when (current.transaction.id) {
            action.id -> ReaderStateSent(
                current.info,
                current.state,
                current.configuration,
                current.transaction
            )

            else -> current
        }

        is ReaderStatePinRequired -> when (current.transaction.id) {
            // A PIN-required step throws UnexpectedActionForState directly when isRequired is
            // false, whatever isIdleState says. Only a required PIN step goes on to
            // ReaderStateEmit, whose entry posts TransportDisconnected.
            action.id -> when {
                current.isRequired -> ReaderStateEmit(
                    current.info,
                    current.state,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.cardData
                )

                else -> throw UnexpectedActionForState(current, action)
            }

            else -> current
        }

        else -> current
    }

    /**
     * Handles the backend's run-command request. Pending-online and online states become
     * ReaderStateFinish with the action's command, keeping descriptors, results, retry flag, card
     * details and PIN bypass. Entering ReaderStateFinish builds that command and sends it once
     * with a fresh sequence number. The action's transaction id is private and not compared.
     */
    private fun applyTransactionFinished(current: ReaderEvent, action: Action.TransactionAuthorizerRunCommand) = when (current) {
        is PendingOnlineState -> ReaderStateFinish(
            current.info,
            current.state,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.descriptors,
            current.results,
            current.retryable,
            action.command,
            current.cardDetails,
            current.pinBypass
        )

        is OnlineState -> ReaderStateFinish(
            current.info,
            current.state,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.descriptors,
            current.results,
            current.retryable,
            action.command,
            current.cardDetails,
            current.pinBypass
        )

        else -> rejectUnsupportedAction(current, action)
    }

    /**
     * Both configuring states complete the same way. results is kept from the current state, while
     * descriptors and readerId are taken from the action. The fourth argument always starts as an
     * empty list. Any other state ignores the batch.
     * The kept results are the configuration request (ReaderStateConfiguring's request); the fourth
     * argument gathers the reader's answers to the batch.
     */
    private fun applyResultsCleared(current: ReaderEvent, action: Action.ConfigurationBatch) = when (current) {
        is ReaderStateConfigured -> CalnoRaState.ResultsAccumulatorState(
            current.readerId,
            current.results,
            action.descriptors,
            emptyList(),
            action.readerId
        )

        is ReaderStateConfiguring -> CalnoRaState.ResultsAccumulatorState(
            current.readerId,
            current.request,
            action.descriptors,
            emptyList(),
            action.readerId
        )

        else -> current
    }

    /**
     * The processing path asserts a transaction config with !!, which throws NullPointerException
     * when it is absent, while the online path passes the config as it is. Both record the
     * payment, the signature token and the signer name.
     */
    private fun transitionToAwaitingSignature(state: ReaderEvent, action: Action.TransactionRequireSignatureAction): ReaderEvent =

        when (state) {
            is ProcessingState -> AwaitingSignatureState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig!!, action.payment, action.signature, action.signerName)
            is OnlineProcessingState -> AwaitingSignatureState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, action.payment, action.signature, action.signerName)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * The challenge and session bytes go into AuthStartedState; the action's toString keeps them
     * out of the log line.
     */
    private fun transitionToAuthStarted(state: ReaderEvent, action: Action.AuthStarted): ReaderEvent =

        when (state) {
            is AuthStartingState -> AuthStartedState(state.readerStateId, state.authRequest, action.challenge, action.session)
            else -> rejectUnsupportedAction(state, action)
        }

    private fun transitionToSignatureCollected(state: ReaderEvent, action: Action.TransactionSignatureCollectedAction): ReaderEvent =

        if (state is AwaitingSignatureState && state.transaction.id == action.id)

            /**
             * The final false marks the collected signature as not cancelled;
             * transitionToCancelling later rebuilds the same state with true.
             */
            SignatureCollectedState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, state.request, state.card, action.signature, false)

        else

            state

    /**
     * Both pending and requested auth states move to ApprovedState with the action's result; any
     * other state stays unchanged.
     * A reader being configured takes its configuration and reads its battery and card presence,
     * which are not known yet (no update is running).
     */
    private fun transitionToAuthorizing(state: ReaderEvent, action: Action.ConfigurationDone): ReaderEvent =

        when (state) {
            // A configuration that offers a software update has the update session fetch its descriptors first.
            is CalnoRaState.ReaderStatePreparing, is CalnoRaState.ReaderStatePrepared -> {
                // The branch admits only these two types. When as? yields null the state must be
                // ReaderStatePrepared, so the plain cast that follows cannot fail.
                val info = (state as? CalnoRaState.ReaderStatePreparing)?.readerId ?: (state as CalnoRaState.ReaderStatePrepared).readerId
                // An update marked Available or Necessary fetches descriptors first. Any other
                // value goes straight to ReaderStateInit with an up-to-date snapshot, and entering
                // ReaderStateInit sends the ready command.
                if (action.result.readerSoftwareUpdate == ReaderSoftwareUpdate.Available || action.result.readerSoftwareUpdate == ReaderSoftwareUpdate.Necessary)
                    com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaState.CalnoRaStateBase.FetchUpdateDescriptorsState(info, action.result)
                else ReaderStateInit(info, action.result,
                    ReaderRequests.Snapshot(UpdateState.UpToDateState.INSTANCE, CardPresenceState.NotPresented, BatteryState.Unknown))
            }
            is AuthPendingState -> ApprovedState(state.readerStateId, action.result)
            is AuthRequestedState -> ApprovedState(state.readerStateId, action.result)
            else -> state
        }

    private fun transitionToSignatureFailed(state: ReaderEvent, action: Action.TransactionSignatureFailedAction): ReaderEvent =

        if (state is SignatureState && state.transaction.id == action.id)

            /**
             * Any signature state of the named transaction fails with the action's card data;
             * other states and ids stay.
             */
            FailedState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, action.cardData)

        else

            state

    /**
     * Four auth steps fail with the code and message, and every other state ignores the failure.
     */
    private fun transitionToAuthFailed(state: ReaderEvent, action: Action.AuthFailed): ReaderEvent =

        when (state) {
            is AuthRequestedState -> AuthFailedState(state.readerStateId, action.code, action.message)
            is AuthStartingState -> AuthFailedState(state.readerStateId, action.code, action.message)
            is AuthPendingState -> AuthFailedState(state.readerStateId, action.code, action.message)
            is AuthStartedState -> AuthFailedState(state.readerStateId, action.code, action.message)
            else -> state
        }

    /**
     * An approval-pending step of the named transaction either emits, when approved, posting
     * TransportDisconnected on entry, or aborts with the action's session. Other states stay.
     */
    private fun transitionToTransactionResult(state: ReaderEvent, action: Action.TransactionValidationRestartAction): ReaderEvent =

        if (state is ApprovalPendingState && state.transaction.id == action.transaction.id)

            if (state.isApproved)

                ReaderStateEmitAlt(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, action.cardData)

            else

                TransactionAbortedState(state.info, state.state, state.configuration, action.transaction)

        else

            state

    /**
     * Only a key-loading step records the checksum and keys; every other state ignores them.
     */
    private fun transitionToKeysLoaded(state: ReaderEvent, action: Action.KeysLoaded): ReaderEvent =

        when (state) {
            is KeyLoadingState -> KeysLoadedState(state.readerStateId, action.checksum, action.keys)
            else -> state
        }

    // Moves each state that can be cancelled onto its cancel path; any other state cannot be cancelled.
    private fun transitionToCancelling(state: ReaderEvent, action: Action.Cancel): ReaderEvent =

        when (state) {
            is OnlineProcessingState -> CancellingState(state.readerStateId, state.readerId, state.payment)
            // ReaderStateError, matched by equality, becomes the CancelledState object.
            // Approval-pending and processing steps stay in their type but are rebuilt with their
            // cancel flag set to true.
            ReaderStateError -> CancelledState
            is ApprovalPendingState -> ApprovalPendingState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, state.authorization, true)
            is ProcessingState -> ProcessingState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, state.details, true)
            is PinEntryState -> if (state.pinRequest != null)
                // A PIN entry can be cancelled only while it holds a PIN request. Without one, and
                // for every unlisted state, the result is NotCancellableState rather than the
                // unchanged state. PinRequestedState's nullable reader fields are asserted with !!
                // and throw when any is null.
                CancelPendingState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, state.pinRequest)
            else
                NotCancellableState()
            is PinRequestedState -> CancelPendingState(state.readerInfo!!, state.readerState!!, state.readerConfig!!, state.transaction!!, state.transactionConfig!!, state.pinRequest)
            is SignatureCollectedState -> SignatureCollectedState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, state.request, state.card, state.signature, true)
            is CardPresentedState -> CardRemovalState(state.info, state.state, state.configuration, state.transaction, state.transactionConfig, state.card)
            else -> NotCancellableState()
        }

    /**
     * Connect acts only on a closed or failed reader: both become ReaderStateError, and entering
     * that state attaches eventSink to the transport. Every other state ignores the connect.
     */
    private fun transitionToIdle(state: ReaderEvent, action: Action.Connect): ReaderEvent =

        when (state) {
            is ReaderEvent.ClosedState -> ReaderStateError
            is ReaderEvent.Failed -> ReaderStateError
            else -> state
        }

    /**
     * Shutdown completes only from a shutting-down or shutdown-requested state and is ignored
     * elsewhere.
     */
    private fun transitionToShutdown(state: ReaderEvent, action: Action.Shutdown): ReaderEvent =

        when (state) {
            is ReaderEvent.ShuttingDown -> ShutdownState
            is ShutdownRequestedState -> ShutdownState
            else -> state
        }

    /**
     * An aborted transaction starts collecting results for the new descriptors with an empty
     * result list; any other state is rejected.
     */
    private fun transitionToCardInserted(state: ReaderEvent, action: Action.DescriptorFetcherBatch): ReaderEvent =

        when (state) {
            is TransactionAbortedState -> ResultsState(state.info, state.state, state.configuration, state.transaction, action.descriptors, emptyList())
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * The approved step records the configuration, its version and an empty list; other states are
     * rejected.
     */
    private fun transitionToConfigured(state: ReaderEvent, action: Action.ConfigurationReceived): ReaderEvent =

        when (state) {
            is ApprovedState -> ConfiguredState(state.readerStateId, state.payment, action.configuration, emptyList(), action.version)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * An aborted transaction fails with the descriptor fetch failure and no transaction config;
     * other states are rejected.
     */
    private fun transitionToProcessing(state: ReaderEvent, action: Action.DescriptorFetcherFailed): ReaderEvent =

        when (state) {
            is TransactionAbortedState -> FailedState(state.info, state.state, state.configuration, state.transaction, null, action.payment)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Configuration can fail both before and after ConfiguredState is reached.
     * A reader waiting for the backend's configuration fails its configuration with the error.
     */
    private fun transitionToConfigurationFailed(state: ReaderEvent, action: Action.ConfigurationFailed): ReaderEvent =

        when (state) {
            is CalnoRaState.ReaderStatePreparing ->
                com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaState.CalnoRaStateBase.ConfigurationFailedState(state.readerId, action.error)
            is ApprovedState -> ConfigurationFailedState(state.readerStateId, state.payment, action.error)
            is ConfiguredState -> ConfigurationFailedState(state.readerStateId, state.payment, action.error)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Disconnect keeps failed and disconnected readers as they are. Every other state moves to
     * IdleState, which detaches eventSink.
     */
    private fun transitionToAborted(state: ReaderEvent, action: Action.Disconnect): ReaderEvent =

        when (state) {
            is ReaderEvent.Failed -> state
            is ReaderEvent.Disconnected -> state
            else -> IdleState()
        }

    /**
     * Setup can fail only from the approved or configured step, and both end in AuthFailedState
     * with the code and message.
     */
    private fun transitionToSetupFailed(state: ReaderEvent, action: Action.SetupFailed): ReaderEvent =

        when (state) {
            is ApprovedState -> AuthFailedState(state.readerStateId, action.code, action.message)
            is ConfiguredState -> AuthFailedState(state.readerStateId, action.code, action.message)
            else -> rejectUnsupportedAction(state, action)
        }

    private fun transitionToCardRead(state: ReaderEvent, action: Action.FailGratuity): ReaderEvent =

        when (state) {
            is DisplayState -> if (state.transaction.id == action.transactionId)
                // A gratuity failure for the displayed or initial step of the same payment fails
                // the transaction. A mismatched id is rejected rather than ignored.
                FailedState(state.info, state.state, state.configuration, state.transaction, null, action.payment)
            else
                rejectUnsupportedAction(state, action)
            is InitialState -> if (state.transaction.id == action.transactionId)
                FailedState(state.info, state.state, state.configuration, state.transaction, null, action.payment)
            else
                rejectUnsupportedAction(state, action)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Only a ready reader resets to idle, and entering IdleState detaches eventSink.
     */
    private fun transitionToReset(state: ReaderEvent, action: Action.Reset): ReaderEvent =

        if (state is ReaderEvent.Ready) IdleState() else state

    private fun transitionToCancelled(state: ReaderEvent, action: Action.FailInstallment): ReaderEvent =

        when (state) {
            is CommandSentState -> if (state.transaction.id == action.transactionId)
                // Installment failures fail a command-sent or started transaction of the same id;
                // a mismatched id is rejected.
                FailedState(state.info, state.state, state.configuration, state.transaction, null, action.payment)
            else
                rejectUnsupportedAction(state, action)
            is TransactionStartedState -> if (state.transaction.id == action.transactionId)
                FailedState(state.info, state.state, state.configuration, state.transaction, null, action.payment)
            else
                rejectUnsupportedAction(state, action)
            else -> rejectUnsupportedAction(state, action)
        }

    private fun reduceP1(event: ReaderEvent, action: Action.UpdateReconnectAction) = when (event) {
        // The not-connected check comes first, so a disconnected reader ignores the reconnect. A
        // connected StatePending moves to ReaderStateStart, and handleStateChange sends
        // ConnectCommand because the previous state is StatePending.
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.StatePending ->
            CalnoRa.CalnoRaState.ReaderStateStart(
                event.info,
                event.state,
                event.configuration,
            )
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * Preparing becomes Prepared with the settings, the software update flag and PIN bypass
     * support; every other state ignores the command.
     */
    private fun reduceQ(event: ReaderEvent, action: Action.FinishConfigurationCommand) = when (event) {
        is CalnoRa.CalnoRaState.ReaderStatePreparing ->
            CalnoRa.CalnoRaState.ReaderStatePrepared(
                event.readerId,
                action.settings,
                action.softwareUpdate,
                action.pinBypass,
            )
        else -> event
    }

    /**
     * A restart keeps a check step that already has an update available, rebuilt with the same
     * fields. It turns a pending update back into a check step and drops its failure. Other states
     * ignore it.
     */
    private fun reduceQ1(event: ReaderEvent, action: Action.UpdateRestartAction) = when (event) {
        is CalnoRa.CalnoRaState.UpdateCheckState -> {
            val command = event.state.first
            if (command is MirivoUpdate.Available) {
                CalnoRa.CalnoRaState.UpdateCheckState(
                    event.info,
                    event.state,
                    event.configuration
                )
            } else {
                // A check step without an available update comes back as the same instance.
                event
            }
        }
        is CalnoRa.CalnoRaState.UpdatePendingState ->
            CalnoRa.CalnoRaState.UpdateCheckState(
                event.info,
                event.state,
                event.configuration
            )
        else -> event
    }

    /**
     * A completed payment of the named transaction goes to ReaderStateCheckCard, whose entry sends
     * command 0x0102 once. A null transaction config throws at the !!. Other states and ids stay.
     */
    private fun resolveTransaction(
        event: ReaderEvent,
        action: Action.GetCardStatusAction
    ) = when (event) {
        is CalnoRa.CalnoRaState.CompletedState -> {
            if (event.transaction.id != action.id) {
                event
            } else {
                CalnoRa.CalnoRaState.ReaderStateCheckCard(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    event.transactionConfig!!,
                    event.extra
                )
            }
        }
        else -> event
    }

    private fun applyR1(event: ReaderEvent, action: Action.UpdateRunCommandAction) = when (event) {
        // The connected check comes first, so a disconnected reader ignores the command. Only a
        // waiting update step starts writing a block, and entering ReaderStateEmvWrite builds and
        // sends that block once.
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.WaitingState -> {
            CalnoRa.CalnoRaState.ReaderStateEmvWrite(
                event.info,
                event.state,
                event.configuration,
                action.command
            )
        }
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * A done-notice step starts the payment. The init frame is built here with the next sequence
     * number and kept in SendingState, and handleStateChange sends that same stored frame on
     * entry. applyInitResponse then compares incoming codes with it.
     */
    private fun startTransaction(
        event: ReaderEvent,
        action: Action.InitTransaction
    ) = when (event) {
        is CalnoRa.CalnoRaState.DoneNoticeState ->
            CalnoRa.CalnoRaState.SendingState(
                event.info,
                event.state,
                event.configuration,
                event.transaction,
                event.scope,
                action.readerId,
                buildCommandFromBuilder(action.command, buffer.nextSequence()),
            )
        else -> rejectUnsupportedAction(event, action)
    }

    private fun applyS1(event: ReaderEvent, action: Action.UpdateSetBatchAction) = when (event) {
        // On a connected reader, an update check step moves to WaitingState, the only step that
        // applyR1 and applyV1 accept.
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.UpdateCheckState ->
            CalnoRa.CalnoRaState.WaitingState(
                event.info,
                event.state,
                event.configuration
            )
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * A failed init fails a done-notice or status-failed step with the action's payment failure;
     * other states are rejected.
     */
    private fun applyT(event: ReaderEvent, action: Action.InitTransactionFailed) = when (event) {
        is CalnoRa.CalnoRaState.DoneNoticeState ->
            CalnoRa.CalnoRaState.FailedState(
                event.info,
                event.state,
                event.configuration,
                event.transaction,
                null,
                action.payment,
            )
        is CalnoRa.CalnoRaState.StatusFailedState ->
            CalnoRa.CalnoRaState.FailedState(
                event.info,
                event.state,
                event.configuration,
                event.transaction,
                null,
                action.payment,
            )
        else -> rejectUnsupportedAction(event, action)
    }

    private fun applyT1(event: ReaderEvent, action: Action.UpdateSetFailedAction) = when (event) {
        // A failed update turns a check step into UpdatePendingState with the failure, which may
        // be null. A state that is itself an UpdateEvent stays, and others are rejected.
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.UpdateCheckState ->
            CalnoRa.CalnoRaState.UpdatePendingState(
                event.info,
                event.state,
                event.configuration,
                action.failure
            )
        is UpdateEvent -> event
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * An invalid transport sends every state, without exception, to ReaderIdleState.
     */
    private fun toIdleState(event: ReaderEvent, action: Action.InvalidTransport) =

        CalnoRa.CalnoRaState.ReaderIdleState

    /**
     * Starts an update. A connected check step whose status is Available has that status replaced
     * by InProgress, with an empty completed list plus the request and items; applyUpdateMessages
     * later appends each answered block to that list.
     */
    private fun applyU1(
        event: ReaderEvent,
        action: Action.UpdateSetInProgressAction
    ) = when (event) {
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.UpdateCheckState -> {
            val command = event.state.first
            // Any status other than Available leaves the check step unchanged.
            when (command) {
                is MirivoUpdate.Available -> CalnoRa.CalnoRaState.UpdateCheckState(
                    event.info,
                    event.state.updateState(
                        MirivoUpdate.InProgress(
                            emptyList<Any?>(),
                            action.request,
                            action.items,
                        ),
                    ),
                    event.configuration,
                )
                else -> event
            }
        }
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * Removing the card cancels an await, completed or result step of the same transaction,
     * keeping its extra data. Every other state or id is left alone.
     */
    private fun cancelTransaction(
        event: ReaderEvent,
        action: Action.RemoveCardAction
    ) = when (event) {
        is CalnoRa.CalnoRaState.AwaitState -> {
            if (event.transaction.id == action.id) {
                CalnoRa.CalnoRaState.CancelledState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    event.transactionConfig,
                    event.extra
                )
            } else {
                event
            }
        }
        is CalnoRa.CalnoRaState.CompletedState -> {
            if (event.transaction.id == action.id) {
                CalnoRa.CalnoRaState.CancelledState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    event.transactionConfig,
                    event.extra
                )
            } else {
                event
            }
        }
        is CalnoRa.CalnoRaState.ResultState -> {
            if (event.transaction.id == action.id) {
                CalnoRa.CalnoRaState.CancelledState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    event.transactionConfig,
                    event.extra
                )
            } else {
                event
            }
        }
        else -> event // do nothing
    }

    private fun applyV1(
        event: ReaderEvent,
        action: Action.UpdateSetRebootingAction
    ) = when (event) {
        // On a connected reader, a waiting update step moves to ReaderStateEmvReset, whose entry
        // sends the command once. When the transport then disconnects, transitionToNextStep turns
        // it into StatePending marked up to date.
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.WaitingState ->
            CalnoRa.CalnoRaState.ReaderStateEmvReset(
                event.info,
                event.state,
                event.configuration,
                action.command
            )
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * Runs one action through reduce inside _state.update and logs the old state, the new state
     * and the action. handle returns the value that update gives back.
     */
    private fun processAction(action: Action) =

        _state.update { event ->
            reduce(event, action).also {
                // The log line is written even when reduce returns the same state.
                log.write("State: $event -> $it. Action: $action")
            }
        }

    /**
     * Each of the four request types is sent only in its own state: a ready request while idle, a
     * configuration batch while accumulating results, an update block while partial results are
     * awaited, and a result request while results are collected. The state never changes here. An
     * unmatched request is logged and dropped, and any other request type is dropped silently.
     */
    private fun handleCommandAction(
        event: ReaderEvent,
        action: Action.Request
    ): ReaderEvent = when (action.request) {
        is app.cardreader.states.ReadyState -> {
            // takeIf returns null when the state does not qualify, which selects the dropped
            // branch.
            val command = action.request.takeIf { event is ReaderEvent.Idle }
            if (command == null) {
                log.write(
                    "Command: ${action.request::class.java.simpleName} was dropped. Condition is not met."
                )
            } else {
                sendCommand(command)
            }
            event
        }
        is ReaderConfigurator.Configuration2.BatchCommand -> {
            val command = action.request.takeIf { event is CalnoRa.CalnoRaState.ResultsAccumulatorState }
            if (command == null) {
                log.write(
                    "Command: ${action.request::class.java.simpleName} was dropped. Condition is not met."
                )
            } else {
                sendCommand(command)
            }
            event
        }

        is UpdateCommands.UpdateBlock -> {
            val command = action.request.takeIf { event is CalnoRa.CalnoRaState.PartialResultsState }
            if (command == null) {
                log.write(
                    "Command: ${action.request::class.java.simpleName} was dropped. Condition is not met."
                )
            } else {
                sendCommand(command)
            }
            event
        }
        is PaymentEvent.ResultReceived -> {
            val command = action.request.takeIf { event is CalnoRa.CalnoRaState.ResultsState }
            if (command == null) {
                log.write(
                    "Command: ${action.request::class.java.simpleName} was dropped. Condition is not met."
                )
            } else {
                sendCommand(command)
            }

            event
        }
        else -> event
    }

    /**
     * Continuing a transaction swaps the verify step back to CardPresentState with the action's
     * session, keeping scope, context and config; other states stay.
     */
    private fun applyW1(event: ReaderEvent, action: Action.UpdateTransaction) = when (event) {
        is CalnoRa.CalnoRaState.VerifyState ->
            CalnoRa.CalnoRaState.CardPresentState(
                event.info,
                event.state,
                event.configuration,
                action.transaction,
                event.scope,
                event.context,
                transactionConfig = event.transactionConfig,
            )
        else -> event
    }

    /**
     * The sequence number is taken when the frame is built for sending, so requests dropped by
     * handleCommandAction consume none.
     */
    private fun sendCommand(command: ReaderCommand) {
        transport.dispatch(
            ReaderStateMachine.ReaderCommand.SendCommand(
                command.toCommandBytes(buffer.nextSequence())
            )
        )
    }

    /**
     * An auth request for the processing payment moves it to AuthorizingState with the request and
     * items; a mismatched id or any other state is rejected.
     */
    private fun applyX(event: ReaderEvent, request: Action.RequestAuth) = when (event) {
        is CalnoRa.CalnoRaState.ProcessingState -> {
            if (event.transaction.id != request.id) {
                rejectUnsupportedAction(event, request)
            } else {
                CalnoRa.CalnoRaState.AuthorizingState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    request.authRequest,
                    request.items,
                )
            }
        }
        else -> rejectUnsupportedAction(event, request)
    }

    private fun applyX1(
        event: ReaderEvent,
        action: Action.WaitForInstallment,
    ): ReaderEvent = when (event) {
        is CalnoRa.CalnoRaState.TransactionStartedState -> {
            // The started transaction with the same id shows the installment options with their
            // message, and null as the last argument; anything else is rejected.
            if (event.transaction.id == action.transactionId) {
                CalnoRa.CalnoRaState.InstallmentsState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    action.installments,
                    action.message,
                    null,
                )
            } else {
                rejectUnsupportedAction(event, action)
            }
        }
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * Reports false for IdleState, ReaderStateFinal, ReaderStateError and ReaderStateStop, and
     * true for every other state. rejectUnsupportedAction throws only when this is true, so those
     * four states absorb any unsupported action without an error.
     */
    private fun ReaderEvent.isIdleState() = when (this) {
        is CalnoRa.CalnoRaState.IdleState -> false
        is CalnoRa.CalnoRaState.ReaderStateFinal -> false
        CalnoRa.CalnoRaState.ReaderStateError -> false
        is CalnoRa.CalnoRaState.ReaderStateStop -> false
        else -> true
    }

    private fun handleY(event: ReaderEvent, action: Action.RequestGratuity): ReaderEvent = when (event) {
        is TransactionState -> {
            // A gratuity request for another payment is ignored without throwing.
            if (event.transaction.id != action.transaction.id) {
                event
            } else {
               // Only these three gratuity styles depend on the reader's software version; any
               // other style goes straight to ConfirmState.
               when (action.gratuity) {
                   is Gratuity.Percentages,
                   is Gratuity.Offer,
                   is Gratuity.AmountOnly -> {
                       when {
                           // The comparison is inclusive, so a reader whose PA version equals
                           // the style's minimum PA version (its code) qualifies. For example,
                           // version 5 with minimum 5 takes this branch, while version 4 falls
                           // through to ConfirmState.
                           event.info.software.softwareVersionCode >= action.gratuity.code.toLong() -> {
                               // Initial and amount-pending steps get a GratuityRequestState whose
                               // command is built here, which takes a sequence number during
                               // reduction. Failed, finishing and aborted states ignore the
                               // request, and any other state is rejected.
                               when (event) {
                                   is CalnoRa.CalnoRaState.InitialState ->
                                       CalnoRa.CalnoRaState.GratuityRequestState(
                                           event.info,
                                           event.state,
                                           event.configuration,
                                           action.transaction,
                                           action.gratuity,
                                           action.optionIndex,
                                           action.skippable,
                                           command = buildCommandFromBuilder(
                                               action.command, buffer.nextSequence(),
                                           ),
                                       )
                                   is CalnoRa.CalnoRaState.AmountPendingState ->
                                       CalnoRa.CalnoRaState.GratuityRequestState(
                                           event.info,
                                           event.state,
                                           event.configuration,
                                           action.transaction,
                                           action.gratuity,
                                           action.optionIndex,
                                           action.skippable,
                                           command = buildCommandFromBuilder(
                                               action.command, buffer.nextSequence(),
                                           ),
                                       )
                                   is CalnoRa.CalnoRaState.FailedState,
                                   is CalnoRa.CalnoRaState.Finishing,
                                   is CalnoRa.CalnoRaState.Aborted ->
                                       event
                                   else ->
                                       rejectUnsupportedAction(event, action)
                               }
                           }
                           else -> {
                               // A reader below the minimum version gets a ConfirmState built
                               // without the command argument. handleStateChange sends a
                               // ConfirmState's command on entry and throws AssertionError when it
                               // has none.
                               CalnoRa.CalnoRaState.ConfirmState(
                                   event.info,
                                   event.state,
                                   event.configuration,
                                   event.transaction,
                                   action.gratuity,
                                   action.optionIndex,
                                   action.skippable
                               )
                           }
                       }
                   }
                   else -> {
                       // Other styles take the same ConfirmState path as an older reader, whatever
                       // the reader's version.
                       CalnoRa.CalnoRaState.ConfirmState(
                           event.info,
                           event.state,
                           event.configuration,
                           event.transaction,
                           action.gratuity,
                           action.optionIndex,
                           action.skippable
                       )
                   }
               }
            }
        }
        else -> event
    }

    /**
     * A validation step of the same payment is authorized with the request and options and a false
     * flag; anything else is rejected.
     */
    private fun applyZ(event: ReaderEvent, action: Action.RequestValidation) = when (event) {
        is CalnoRa.CalnoRaState.ValidationState -> {
            if (event.transaction.id != action.transactionId) {
                rejectUnsupportedAction(event, action)
            } else {
                CalnoRa.CalnoRaState.AuthorizedState(
                    event.info,
                    event.state,
                    event.configuration,
                    event.transaction,
                    action.authorizationData,
                    action.options,
                    false
                )
            }
        }
        else -> rejectUnsupportedAction(event, action)
    }

    private fun rejectUnsupportedAction(current: ReaderEvent, action: Action): ReaderEvent = when {
        // The exception is thrown for states where isIdleState is true. For the four states where
        // it is false, the action is absorbed and the same state comes back.
        current.isIdleState() -> throw UnexpectedActionForState(current, action)
        else -> current
    }

    /**
     * Reached for response code 1029. A confirm step becomes DisplayState with the gratuity amount
     * and a status, and a failing step fails with its reason. Other states ignore the answer.
     */
    private fun onPaymentStatusResponse(
        current: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent = when (current) {
        is CalnoRaState.ConfirmState -> CalnoRaState.DisplayState(
            current.readerInfo,
            current.cardState,
            current.configuration,
            current.transaction,
            current.amount,
            current.gratuityConfig,
            current.gratuityMode,
            if (response.status == 0) response.toGratuityAmount() else 0L,
            when (response.status) {
                // Only status 0 parses an amount. For example, status 9 gives Timeout with amount
                // 0, status 18 gives Canceled with amount 0, and status 5 gives GeneralError with
                // amount 0.
                0 -> GratuityManager.GratuityStatus.Ok
                9 -> GratuityManager.GratuityStatus.Timeout
                18 -> GratuityManager.GratuityStatus.Canceled
                else -> GratuityManager.GratuityStatus.GeneralError
            }
        )

        is CalnoRaState.FailingState -> CalnoRaState.FailedState(
            current.readerInfo,
            current.cardState,
            current.configuration,
            current.transaction,
            null,
            current.reason
        )

        else -> current
    }

    /**
     * Handlers chosen by state run first: for these eight states the response code is never looked
     * at here, so a code listed below has no effect while the reader is in one of them.
     */
    private fun reduceAction(current: ReaderEvent, response: Action.Response): ReaderEvent {
        // Each state-routed handler receives the sent frame along with the received one, so it can
        // check that an answer belongs to the frame it sent. The code-routed handlers below get
        // only the received frame.
        return when (current) {
            is CalnoRaState.ResultsAccumulatorState -> appendResults(current, response.sent, response.received)
            is CalnoRaState.PartialResultsState -> appendPartialResults(current, response.sent, response.received)
            is ReaderResultEvent -> applyResultsResponse(current, response.sent, response.received)
            is CalnoRaState.PendingOnlineState -> applyPendingOnlineResponse(current, response.sent, response.received)
            is CalnoRaState.OnlineState -> applyOnlineResponse(current, response.sent, response.received)
            is CalnoRaState.ReaderStateFinish -> applyFinishResponse(current, response.sent, response.received)
            is CalnoRaState.ReaderStateEmvWrite -> applyUpdateMessages(current, response.sent, response.received)
            is CalnoRaState.SendingState -> applyInitResponse(current, response.sent, response.received)
            else -> if (!response.received.isValid) {
                // Outside those states, an invalid frame resets the reader to IdleState, whose
                // entry detaches eventSink.
                log.warning("Not valid command received: ${response.received}")
                CalnoRaState.IdleState()
            } else {
                when (response.received.code) {
                    // 257 carries the device info that applyReaderConfig uses to move
                    // ReaderStateInit and StateCompleteRequest on.
                    257 -> applyReaderConfig(current, response.received)
                    // 258 equals 0x0102, the command sent on entering ReaderStateReset, and its
                    // handler moves ReaderStateReset on to ReaderStateDispatch.
                    258 -> onCardPresenceResponse(current, response.received)
                    1025 -> applyCommandResponse(current, response.received)
                    // 1027 equals 0x0403, the command AwaitingCardState sends on entry.
                    // applyValueResponse turns a successful answer in that state into
                    // ReaderStateDispatch.
                    1027 -> applyValueResponse(current, response.received)
                    1029 -> onPaymentStatusResponse(
                        current,
                        response.received
                    )
                    1153 -> applyStartResponse(current, response.received)
                    1154 -> applyConfirmResponse(current, response.received)
                    1155 -> applyStopResponse(current, response.received)
                    1178 -> applyRequestPin(
                        current,
                        response.received
                    )
                    1180 -> onStatusResponse(current, response.received)
                    // 1183 goes to reduceResponse, which covers the card, verification and online
                    // steps.
                    1183 -> reduceResponse(current, response.received)
                    1281 -> applySendDataResponse(current, response.received)
                    // The three card-presence notices only update the presence in the card-related
                    // states and leave the step unchanged. Removal (33172) has its own handler
                    // with a wider set of states.
                    33171 -> withCardPresence(
                        current,
                        CardPresenceState.CardInserted
                    )
                    33172 -> onCardRemovedResponse(
                        current,
                        response.received
                    )
                    33173 -> withCardPresence(
                        current,
                        CardPresenceState.CardSwiped
                    )
                    33174 -> withCardPresence(
                        current,
                        CardPresenceState.CtlsCardRead
                    )
                    33182 -> applyCvmStatus(
                        current,
                        response.received
                    )
                    33185 -> onUseAnotherCard(
                        current,
                        response.received
                    )
                    33186 -> applyInsertCard(current, response.received)
                    // 33431 sets the signature requirement on card-removed and signature-wait
                    // steps; 33432 passes false, which withSignatureRequired leaves as it is.
                    33431 -> applySignatureFlag(current, true)
                    33432 -> applySignatureFlag(current, false)
                    else -> {
                        // An unknown code is logged and the state kept, unlike an invalid frame,
                        // which resets to IdleState.
                        log.warning("Unknown command: ${response.received}")
                        current
                    }
                }
            }
        }
    }

    /**
     * Only these five states track presence. Each is rebuilt with the new presence and the rest of
     * its fields. handleStateChange sends a ReaderStateSendData frame only on entry from another
     * type, so rebuilding it here sends nothing.
     */
    private fun withCardPresence(
        current: ReaderEvent,
        state: CardPresenceState
    ): ReaderEvent {
        return when {
            current is CalnoRaState.CardDetectedState -> CalnoRaState.CardDetectedState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.configuration
            )
            current is CalnoRaState.CardWaitState -> CalnoRaState.CardWaitState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.configuration
            )
            current is CalnoRaState.ReaderStateSendData -> CalnoRaState.ReaderStateSendData(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.configuration,
                current.transaction,
                current.cardData,
                current.context,
                current.emvData,
                current.pinData
            )
            current is CalnoRaState.CardPresentState -> CalnoRaState.CardPresentState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.configuration,
                current.transaction,
                current.cardData,
                current.context,
                transactionConfig = current.transactionConfig
            )
            current is CalnoRaState.VerifyState -> CalnoRaState.VerifyState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.configuration,
                current.transaction,
                current.message,
                current.cardData,
                current.context,
                transactionConfig = current.transactionConfig
            )
            else -> current
        }
    }

    /**
     * This overload takes SelectInstallment. Only the installment selection step of the same
     * payment records the chosen option in ResponseReceivedState; anything else, including another
     * payment's id, is rejected.
     */
    private fun applyTransactionCancel(current: ReaderEvent, action: Action.SelectInstallment): ReaderEvent {
        if (current is CalnoRaState.InstallmentSelectionState) {
            if (current.transaction.id == action.transactionId) {
                return CalnoRaState.ResponseReceivedState(
                    current.readerInfo,
                    current.cardState,
                    current.configuration,
                    current.transaction,
                    action.installment
                )
            }
        }
        return rejectUnsupportedAction(current, action)
    }

    /**
     * Reached for response code 33172. Eight card-holding states record NotPresented and keep
     * every other field, so the step itself goes on; any other state ignores the removal.
     */
    private fun onCardRemovedResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return when (current) {
            is CalnoRaState.ReaderStateDone -> CalnoRaState.ReaderStateDone(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.paymentRequest
            )
            is CalnoRaState.CardDetectedState -> CalnoRaState.CardDetectedState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.configuration
            )
            is CalnoRaState.CardWaitState -> CalnoRaState.CardWaitState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.configuration
            )
            is CalnoRaState.ReaderStateSendData -> CalnoRaState.ReaderStateSendData(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.configuration,
                current.transaction,
                current.cardData,
                current.context,
                current.emvData,
                current.pinData
            )
            is CalnoRaState.ReaderStateRemoveCard -> CalnoRaState.ReaderStateRemoveCard(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.paymentRequest,
                current.emvData
            )
            is CalnoRaState.AuthorizingState -> CalnoRaState.AuthorizingState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.paymentRequest
            )
            is CalnoRaState.VerifyState -> CalnoRaState.VerifyState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.configuration,
                current.transaction,
                current.message,
                current.cardData,
                current.context,
                transactionConfig = current.transactionConfig
            )
            is CalnoRaState.SelectAppState -> CalnoRaState.SelectAppState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.configuration,
                current.transaction,
                current.applications,
                current.cardData,
                current.context,
                transactionConfig = current.transactionConfig
            )
            else -> current
        }
    }

    private fun applyTransactionStart(current: ReaderEvent, action: Action.SetApprovedMessageShownAction): ReaderEvent {
        if (current is CalnoRaState.ApprovedState) {
            // With ?. a null transaction compares unequal to the id, so the !! on transaction
            // below cannot fail there. The other three !! throw NullPointerException when their
            // field is null.
            if (current.transaction?.id == action.id) {
                return CalnoRaState.CompletedState(
                    current.readerInfo!!,
                    current.cardState!!,
                    current.configuration!!,
                    current.transaction!!,
                    current.transactionConfig,
                    current.paymentRequest
                )
            }
        }
        // An authorized transaction state of the same payment also completes, passing its result
        // where ApprovedState passes its payment request.
        if (current is TransactionState.Authorized) {
            if (current.transaction.id == action.id) {
                return CalnoRaState.CompletedState(
                    current.readerInfo,
                    current.cardState,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.result
                )
            }
        }
        return current
    }

    /**
     * Reached for response code 258. A successful one-byte answer gives the card presence; any
     * other answer, whether failed or of another length, resets to IdleState.
     */
    private fun onCardPresenceResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        if (response.status == 0 && response.size == 1) {
            // Only the byte value 1 means a card is inserted, and every other value means no card.
            // For example, a payload of 1 gives CardInserted, while 0 or 2 gives NotPresented.
            val state = if (response[0].toInt() == 1) {
                CardPresenceState.CardInserted
            } else {
                CardPresenceState.NotPresented
            }
            // Unlisted states throw UnexpectedResponseForState, so a presence answer in any other
            // step raises an AssertionError out of processAction.
            return when (current) {
                is CalnoRaState.InitialPresenceCheckState -> {
                    CalnoRaState.PresenceCheckedState(
                        current.readerInfo,
                        ReaderRequests.withPresence(current.cardState, state),
                        current.configuration
                    )
                }
                is CalnoRaState.SendDataPresenceCheckState -> CalnoRaState.ReaderStateSendData(
                    current.readerInfo,
                    ReaderRequests.withPresence(current.cardState, state),
                    current.configuration,
                    current.transaction,
                    current.cardData,
                    current.context,
                    current.emvData,
                    current.pinData
                )
                is CalnoRaState.IdleState -> {
                    current
                }
                // The configured reader's card presence is known: it is ready for a payment.
                is CalnoRaState.ReaderStateReset -> ReaderStateDispatch(
                    current.info,
                    ReaderRequests.withPresence(current.state, state),
                    current.configuration
                )
                is CalnoRaState.CardPresenceCheckState -> CalnoRaState.ReaderStateDone(
                    current.readerInfo,
                    ReaderRequests.withPresence(current.cardState, state),
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.paymentRequest
                )
                else -> throw UnexpectedResponseForState(current, response)
            }
        } else {
            return CalnoRaState.IdleState()
        }
    }

    private fun mergeTransactionResult(
        state: ReaderEvent,
        action: Action.SetFinalAmount
    ): ReaderEvent = when {
        // A final amount for a started or response-received step of the same payment aborts it and
        // replaces the session with the action's; anything else is rejected.
        state is CalnoRa.CalnoRaState.TransactionStartedState &&
            state.transaction.id == action.transaction.id -> CalnoRa.CalnoRaState.TransactionAbortedState(
            state.info,
            state.state,
            state.configuration,
            action.transaction
        )
        state is CalnoRa.CalnoRaState.ResponseReceivedState &&
            state.transaction.id == action.transaction.id -> CalnoRa.CalnoRaState.TransactionAbortedState(
            state.info,
            state.state,
            state.configuration,
            action.transaction
        )
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * Only card-removed and signature-wait steps record the flag. It passes through
     * withSignatureRequired, which sets the signature CVM on true and changes nothing on false.
     */
    private fun applySignatureFlag(
        state: ReaderEvent,
        signatureRequired: Boolean
    ): ReaderEvent = when (state) {
        is CalnoRa.CalnoRaState.CardRemovedState -> CalnoRa.CalnoRaState.CardRemovedState(
            state.id,
            state.sequence.withSignatureRequired(signatureRequired),
            state.attempt
        )
        is CalnoRa.CalnoRaState.SignatureWaitState -> CalnoRa.CalnoRaState.SignatureWaitState(
            state.id,
            state.sequence.withSignatureRequired(signatureRequired),
            state.attempt
        )
        else -> state
    }

    private fun applyCardEvent(
        state: ReaderEvent,
        action: Action.SetGratuityValue
    ): ReaderEvent = when {
        // Setting the gratuity moves an initial, displayed or validated step of the same payment
        // to TransactionStartedState with the action's session; anything else is rejected.
        state is CalnoRa.CalnoRaState.InitialState &&
            state.transaction.id == action.transaction.id -> CalnoRa.CalnoRaState.TransactionStartedState(
            state.info,
            state.state,
            state.configuration,
            action.transaction
        )
        state is CalnoRa.CalnoRaState.DisplayState &&
            state.transaction.id == action.transaction.id -> CalnoRa.CalnoRaState.TransactionStartedState(
            state.info,
            state.state,
            state.configuration,
            action.transaction
        )
        state is CalnoRa.CalnoRaState.ValidatedState &&
            state.transaction.id == action.transaction.id -> CalnoRa.CalnoRaState.TransactionStartedState(
            state.info,
            state.state,
            state.configuration,
            action.transaction
        )
        else -> rejectUnsupportedAction(state, action)
    }

    // Appends the result only when it answers the same command as the previous response
    private fun appendResults(
        state: CalnoRa.CalnoRaState.ResultsAccumulatorState,
        response: MirivoResponse?,
        result: MirivoResponse
    ): ReaderEvent = if (response != null && response.command == result.command) {
        // For example, with one answer in results and a reply to the same command, the new state
        // holds two. A reply to another command, or one with no sent frame such as a posted
        // replay, leaves the state unchanged.
        CalnoRa.CalnoRaState.ResultsAccumulatorState(
            state.id,
            state.request,
            state.expected,
            state.results + result.bytes,
            state.context
        )
    } else {
        state
    }

    /**
     * Descriptors arriving move a results step to DoneNoticeState, from which InitTransaction
     * starts the payment. An error step fails with its reason instead, and others are rejected.
     */
    private fun applyPaymentStart(
        state: ReaderEvent,
        action: Action.SetHasDescriptors
    ): ReaderEvent = when (state) {
        is CalnoRa.CalnoRaState.ErrorState -> CalnoRa.CalnoRaState.FailedState(
            state.info,
            state.state,
            state.configuration,
            state.transaction,
            null,
            state.reason
        )
        is CalnoRa.CalnoRaState.ResultsState -> CalnoRa.CalnoRaState.DoneNoticeState(
            state.info,
            state.state,
            state.configuration,
            state.transaction,
            action.descriptors
        )
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * Reached for response code 33182. On success, a card-present step asks for on-device CVM
     * through VerifyState. A verify step already showing that message comes back as the same
     * instance, while one showing another message is rebuilt. A failing status changes nothing.
     */
    private fun applyCvmStatus(
        state: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent {
        return when {
            response.status == 0 -> when (state) {
                is CalnoRa.CalnoRaState.CardPresentState -> {
                    val message = CalnoRa.CalnoRaState.VerifyState(
                        info = state.info,
                        state = state.state,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        message = TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                        options = state.options,
                        context = state.context,
                        transactionConfig = state.transactionConfig
                    )
                    message
                }
                is CalnoRa.CalnoRaState.VerifyState -> if (state.message == TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired) {
                    state
                } else {
                    val message = CalnoRa.CalnoRaState.VerifyState(
                        info = state.info,
                        state = state.state,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        message = TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                        options = state.options,
                        context = state.context,
                        transactionConfig = state.transactionConfig
                    )
                    message
                }
                else -> state
            }
            else -> state
        }
    }

    /**
     * A reading step finishes as DoneState with only its id; any other state is rejected.
     */
    private fun applyDeviceStop(
        state: ReaderEvent,
        action: Action.SetNotConfiguredState
    ): ReaderEvent = when (state) {
        is CalnoRa.CalnoRaState.ReadingState -> CalnoRa.CalnoRaState.DoneState(state.id)
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * Reached for response code 257. A successful answer is parsed as device info and must carry
     * both tag and response, or the reader drops to ReaderStateNone. A failing status also gives
     * ReaderStateNone.
     */
    private fun applyReaderConfig(
        state: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent = when (response.status) {
        0 -> {
            val config = response.parseDeviceInfo()
            // StateCompleteRequest builds the reader's description. ReaderStateInit moves to
            // ReaderStateReset, whose entry sends 0x0102, and the 258 answer to that frame then
            // moves the reader to ReaderStateDispatch. Other states keep going.
            if (config.tag != null && config.response != null) {
                when (state) {
                    is CalnoRa.CalnoRaState.StateCompleteRequest -> {
                        // The serial comes from tag and the software from response. The default
                        // capabilities apply only when config.request is null, and the name is
                        // this reader's readerId rather than a value from the answer.
                        val cardReaderInfo = CardReaderInfo(
                            model = ReaderModel.MirivoV1,
                            name = readerId,
                            color = ReaderColor.Unknown,
                            serial = config.tag,
                            capabilities = config.request
                                ?: ReaderCapabilities(true, true, true, false, false),
                            software = config.response,
                        )
                        CalnoRa.CalnoRaState.DoneState(cardReaderInfo)
                    }
                    is CalnoRa.CalnoRaState.ReaderStateInit -> {
                        // Stores the reported battery into a copy of the reader state, leaving the
                        // original reader state unchanged; the info takes the software the reader
                        // now reports (new after an update).
                        CalnoRa.CalnoRaState.ReaderStateReset(
                            state.info.copy(software = config.response),
                            state.settings,
                            state.readerState.create(cardReader = config.status)
                        )
                    }
                    else -> state
                }
            } else {
                CalnoRa.CalnoRaState.ReaderStateNone
            }
        }
        else -> CalnoRa.CalnoRaState.ReaderStateNone
    }

    /**
     * Handles SetReady, whose readerId is the prompt message that handle takes from
     * ShowPromptState. Detecting and signature-wait steps go to ReaderStateReadCard, whose entry
     * prints its display message once. Read steps already there and a ready reader absorb repeats;
     * others are rejected.
     */
    private fun applyAbort(
        state: ReaderEvent,
        action: Action.SetReady
    ): ReaderEvent = when (state) {
        is CalnoRa.CalnoRaState.ReaderStateDetecting -> CalnoRa.CalnoRaState.ReaderStateReadCard(
            id = state.id,
            sequence = state.sequence,
            attempt = state.attempt,
            readerId = action.readerId
        )
        is CalnoRa.CalnoRaState.SignatureWaitState -> CalnoRa.CalnoRaState.ReaderStateReadCard(
            id = state.id,
            sequence = state.sequence,
            attempt = state.attempt,
            readerId = action.readerId
        )
        is CalnoRa.CalnoRaState.ReaderStateReadCard,
        is CalnoRa.CalnoRaState.ReaderStateReadPin,
        // A reader ready for a payment (no card step under way) is greeted as it is.
        is ReaderStateDispatch -> state
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * Reached for response code 1180. A nonzero status resets any state to IdleState. A successful
     * one moves each listed step to its next step and leaves other states as they are.
     */
    private fun onStatusResponse(
        state: ReaderEvent,
        result: MirivoResponse
    ): ReaderEvent {
        return when (result.status) {
            // Where a required id or transaction is null, the ?: return hands back the unchanged
            // state instead of building the next one.
            0 -> when (state) {
                is CalnoRa.CalnoRaState.StateSendAid -> CalnoRa.CalnoRaState.PinRequestedState(
                    state.id,
                    cardData = state.cardData,
                    readerInfo = state.info,
                    readerState = state.state,
                    readerConfig = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig
                )
                is CalnoRa.CalnoRaState.ReaderStateCancel -> CalnoRa.CalnoRaState.ReadingState(
                    state.id,
                    error = state.error
                )
                is CalnoRa.CalnoRaState.ReaderStateReadCard -> CalnoRa.CalnoRaState.CardRemovedState(
                    state.id,
                    state.sequence,
                    state.attempt
                )
                is CalnoRa.CalnoRaState.ReaderStateReadPin -> CalnoRa.CalnoRaState.SignatureWaitState(
                    state.id ?: return state,
                    state.sequence,
                    state.attempt
                )
                is CalnoRa.CalnoRaState.ReaderStateEmvRead -> CalnoRa.CalnoRaState.ReaderStateEmvPinEntry(
                    state.info,
                    state.state,
                    state.configuration,
                    state.transaction ?: return state,
                    state.reason
                )
                is CalnoRa.CalnoRaState.ConfigSendingState -> CalnoRa.CalnoRaState.ConfigSentState(
                    state.info,
                    state.state,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.data
                )
                is CalnoRa.CalnoRaState.ConfigUpdatingState -> CalnoRa.CalnoRaState.ConfigUpdatedState(
                    state.info,
                    state.state,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.data
                )
                is CalnoRa.CalnoRaState.AckPendingState -> CalnoRa.CalnoRaState.AckReceivedState(
                    state.id,
                    state.sequence,
                    state.attempt
                )
                is CalnoRa.CalnoRaState.ReaderStateEmvApprove -> if (state.cardData != null) {
                    // An EMV approval that carries card data fails; without it the payment goes on
                    // to CompletingState with its options and error.
                    CalnoRa.CalnoRaState.FailedState(
                        state.info,
                        state.state,
                        state.configuration,
                        state.transaction ?: return state,
                        null,
                        state.cardData
                    )
                } else {
                    CalnoRa.CalnoRaState.CompletingState(
                        state.info,
                        state.state,
                        state.configuration,
                        state.transaction ?: return state,
                        state.options,
                        error = state.error
                    )
                }
                is CalnoRa.CalnoRaState.ReaderStateEmvDecline -> if (state.cardData == null) {
                    // The decline path reverses the approval above. Without card data it moves to
                    // CommandSentState; with card data it fails.
                    CalnoRa.CalnoRaState.CommandSentState(
                        state.info,
                        state.state,
                        state.configuration,
                        state.transaction,
                        state.options
                    )
                } else {
                    CalnoRa.CalnoRaState.FailedState(
                        state.info,
                        state.state,
                        state.configuration,
                        state.transaction,
                        null,
                        state.cardData
                    )
                }
                is CalnoRa.CalnoRaState.ConfigApplyingState -> CalnoRa.CalnoRaState.ConfigAppliedState(
                    state.info,
                    state.state,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.data
                )
                else -> state
            }
            else -> CalnoRa.CalnoRaState.IdleState()
        }
    }

    /**
     * Validation of a transaction config step with the same id records the payment and the final
     * amount in ConfiguredState; other states stay.
     */
    private fun applyAmountUpdate(
        state: ReaderEvent,
        action: Action.SetTransactionValidatedAction
    ): ReaderEvent = when {
        state is CalnoRa.CalnoRaState.TransactionConfigState &&
            state.transaction.id == action.id -> CalnoRa.CalnoRaState.ConfiguredState(
            state.id,
            state.sequence,
            state.attempt,
            state.transaction,
            state.transactionConfig,
            action.payment,
            state.finalAmount
        )
        else -> state
    }

    // A response only counts as a result when it answers the same command as the previous one.
    private fun applyResultsResponse(current: ReaderResultEvent, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = when {
        // Only an answer to the sent command counts: a results step adds its bytes, and an error
        // step fails with its reason. A replay with no sent frame, or an answer to another
        // command, changes nothing.
        previous != null && previous.command == response.command -> when (current) {
            is CalnoRaState.ResultsState -> ResultsState(current.readerInfo, current.connection, current.settings,
                    current.transaction, current.request, current.results + response.bytes)
            is CalnoRaState.ErrorState -> FailedState(current.readerInfo, current.connection, current.settings,
                    current.transaction, null, current.reason)
            else -> current
        }
        else -> current
    }

    /**
     * A starting card step begins reading with the message, a null message being replaced through
     * orEmpty(). Entering ReaderStateEmvRead prints it once, and a later successful 1180 answer
     * moves on to PIN entry.
     */
    private fun applyUpdatingMessage(current: ReaderEvent, action: Action.SetUpdatingAction): ReaderEvent =

            when (current) {
                is ReaderStateStartCard -> ReaderStateEmvRead(current.readerInfo, current.connection,
                        current.settings, action.message.orEmpty())
                else -> rejectUnsupportedAction(current, action)
            }

    private fun appendPartialResults(current: PartialResultsState, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = when {
        // Same rule as appendResults: an answer to the sent command adds one entry, and any other
        // answer leaves the step unchanged.
        previous != null && previous.command == response.command -> PartialResultsState(current.readerInfo, current.settings,
            current.request, current.results + response.bytes, current.context)
        else -> current

    }

    private fun applyValidationFailed(current: ReaderEvent, action: Action.SetValidationFailedAction): ReaderEvent = when {
        // A result-awaiting step of the same payment emits when emitsResult is set, posting
        // TransportDisconnected on entry, and fails otherwise. Other states stay.
        current is ReaderStateAwaitingResult && current.transaction.id == action.id -> when {
            current.emitsResult -> ReaderStateEmitAlt(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.transactionConfig, action.cardData)
            else -> FailedState(current.readerInfo, current.connection, current.settings,
                    current.transaction, current.transactionConfig, action.cardData)
        }
        else -> current
    }

    /**
     * Reached for response code 1281. Only ReaderStateSendData takes it; any other state throws
     * UnexpectedResponseForState.
     */
    private fun applySendDataResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when (current) {
        is ReaderStateSendData -> when {
            // The status is checked first, so a failure wins over an awaited card. On success, an
            // awaited card sends the reader to AwaitingCardState, which sends 0x0403 on entry;
            // otherwise the card is present.
            response.status != 0 -> StatusFailedState(current.readerInfo, current.connection,
                    current.settings, current.transaction)
            current.awaitedCard != null -> AwaitingCardState(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.awaitedCard, false)
            else -> CardPresentState(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.paymentInfo, current.context)
        }
        else -> throw UnexpectedResponseForState(current, response)
    }

    /**
     * Handles SetWaitingForAmount, whose readerId is the message that handle takes from
     * ErrorPromptState. Starting and removing card steps move to ReaderStateReadPin, which prints
     * once on entry. Read steps absorb repeats; others are rejected.
     */
    private fun applyWaitForAmount(current: ReaderEvent, action: Action.SetWaitingForAmount): ReaderEvent = when (current) {
        is ReaderStateStartCard -> ReaderStateReadPin(current.readerInfo,
                current.connection, current.settings, action.readerId)
        is ReaderStateRemovingCard -> ReaderStateReadPin(current.readerInfo,
                current.connection, current.settings, action.readerId)
        is ReaderStateReadCard, is ReaderStateReadPin -> current
        else -> rejectUnsupportedAction(current, action)
    }

    /**
     * The reader answers the payment's init command at once (the transport waits three seconds for
     * an answer): an answer with no payload tells that it waits for a card, which it reads later
     * and tells of in a frame of its own (an event, which the transport passes on as an ACK) with
     * the init command's code; an answer with the card read tells of it at once. The init
     * command's code comes with the reader's configuration, so its answer is told by the frame it
     * answers, as the results states tell theirs; another frame leaves the state as it is. The card
     * read carries the card's CVM and how it was read: the payment goes on to its authorisation as
     * a card state's answer does below, and a failing answer resets to IdleState as there.
     */
    private fun applyInitResponse(current: CalnoRaState.SendingState, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent {
        // The stored init frame is read back from value6 with a cast, so a value of another type
        // throws ClassCastException here.
        val event = response.isAck && response.code == (current.value6 as MirivoResponse).code
        return when {
            // Order matters. An answer that is neither the acknowledgement nor a reply to the sent
            // command is ignored first, and then any invalid or failing frame resets to IdleState.
            // For example, a reply with status 0 and size 0 keeps SendingState, and the later
            // acknowledgement with status 0 moves to ProcessingState.
            !event && (previous == null || previous.command != response.command) -> current
            !response.isValid || response.status != 0 -> IdleState()
            !event && response.size == 0 -> current
            else -> ProcessingState(current.info, current.state, current.configuration,
                current.transaction.withCvm(response.parseCVM()), current.scope,
                response.parsePaymentMethod(), listOf(response.bytes), current.readerId)
        }
    }

    /**
     * Reached for response code 1025. On a valid, successful frame, four card steps move to
     * ProcessingState with the parsed CVM and payment method, and an awaiting-card step records
     * only the CVM. Any other state throws, and a failing or invalid frame resets to IdleState.
     */
    private fun applyCommandResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when {
        response.isValid && response.status == 0 -> {
            when (current) {
                is CardPresentState -> ProcessingState(current.readerInfo, current.connection, current.settings,
                    current.transaction.withCvm(response.parseCVM()), current.paymentInfo,
                    response.parsePaymentMethod(), listOf(response.bytes), current.context, current.transactionConfig)
                is VerifyState -> ProcessingState(current.readerInfo, current.connection, current.settings,
                    current.transaction.withCvm(response.parseCVM()), current.paymentInfo,
                    response.parsePaymentMethod(), listOf(response.bytes), current.context, current.transactionConfig)
                is SelectAppState -> ProcessingState(current.readerInfo, current.connection, current.settings,
                    current.transaction.withCvm(response.parseCVM()), current.paymentInfo,
                    response.parsePaymentMethod(), listOf(response.bytes), current.context, current.transactionConfig)
                is EnterPinState -> ProcessingState(current.readerInfo, current.connection, current.settings,
                    current.transaction.withCvm(response.parseCVM()), current.paymentInfo,
                    response.parsePaymentMethod(), listOf(response.bytes), current.context, current.transactionConfig)
                is AwaitingCardState -> AwaitingCardState(current.info, current.state, current.configuration,
                    current.transaction.withCvm(response.parseCVM()), current.reason, current.signatureRequired,
                    current.command, current.transactionConfig, current.recordLink)
                else -> throw UnexpectedResponseForState(current, response)
            }
        }
        else -> IdleState()
    }

    private fun applyApprovedMessage(current: ReaderEvent, action: Action.ShowApprovedMessageAction): ReaderEvent = when {
        // An AID-sent step of the same payment shows the approved message through StateSendAid,
        // which prints it on every entry; other states stay.
        current is ReaderStateAidSent && current.transaction.id == action.id -> StateSendAid(current.readerInfo,
                current.connection, current.settings, current.transaction, current.transactionConfig,
                current.card, action.message, sentAid = current.sentAid)
        else -> current
    }

    /**
     * Every answer moves pending-online to OnlineState by appending it to responses. The sent
     * frame is not consulted, so a posted replay counts too.
     */
    private fun applyPendingOnlineResponse(current: PendingOnlineState, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = OnlineState(current.readerInfo, current.connection,
            current.settings, current.transaction, current.transactionConfig, current.request,
            current.results,
            current.responses + response,
            current.onlineRequest,
            current.onlineResponse)

    private fun applyGratuityError(current: ReaderEvent, action: Action.ShowGratuityErrorMessage): ReaderEvent = when (current) {
        is DisplayState -> when {
            // A displayed gratuity of the same payment turns into ReaderStateEmvApprove carrying
            // the error title and message, printed once on entry; any mismatch is rejected.
            current.transaction.id == action.transactionId -> ReaderStateEmvApprove(current.readerInfo,
                    current.connection, current.settings, current.transaction, current.amount,
                    current.gratuity, current.gratuityOptions, action.error.title, action.message)
            else -> rejectUnsupportedAction(current, action)
        }
        else -> rejectUnsupportedAction(current, action)
    }

    /**
     * Every answer in OnlineState is appended to responses, and the step stays online.
     */
    private fun applyOnlineResponse(current: OnlineState, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = OnlineState(current.readerInfo, current.connection,
            current.settings, current.transaction, current.transactionConfig, current.request,
            current.results,
            current.responses + response,
            current.onlineRequest,
            current.onlineResponse)

    private fun applyPaymentCanceled(current: ReaderEvent, action: Action.ShowPaymentCanceledMessageAction): ReaderEvent = when {
        current is FailedState && current.transaction.id == action.id -> when {
            // A failed payment shows the cancel message through ReaderStateSignature, which prints
            // on entry, only when showsCanceledMessage is set. Otherwise it becomes
            // ReaderStateDeclined with no message.
            current.showsCanceledMessage -> ReaderStateSignature(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.reason, action.message)
            else -> ReaderStateDeclined(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.reason )
        }
        else -> current
    }

    private fun applyFinishResponse(current: ReaderStateFinish, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = when {
        // An answer to the sent command returns the reader to PendingOnlineState with the bytes
        // added to results. Any other answer stays in ReaderStateFinish and is kept in responses;
        // because the new finish step follows a finish step, its command is not sent again.
        previous != null && previous.command == response.command -> PendingOnlineState(current.readerInfo,
                current.connection, current.settings, current.transaction,
                current.transactionConfig, current.request,
                current.results + response.bytes,
                current.responses, current.onlineRequest, current.onlineResponse)
        else -> ReaderStateFinish(current.readerInfo, current.connection, current.settings,
                current.transaction, current.transactionConfig, current.descriptors,
                current.results, current.retryable, current.command, current.cardDetails, current.pinBypass,
                current.responses + response, current.onlineRequest, current.onlineResponse)
    }

    private fun applyRemoveCard(current: ReaderEvent, action: Action.ShowRemoveCardMessageAction): ReaderEvent = when {
        // The prompt must name the card-present transaction. The prompt itself becomes the screen
        // that ReaderStateRemoveCard sends once on entry.
        current is TransactionCardPresent && current.transaction.id == action.message.id ->
            ReaderStateRemoveCard(current.info, current.state, current.configuration,
                    current.transaction, current.transactionConfig, current.transactionDetails, action.message)
        else -> current
    }

    /**
     * Reached for response code 1178. A PIN request or its retry records the answer bytes, the
     * retry with isRetry true. Awaiting-result and terminal steps ignore the answer, and any other
     * state throws.
     */
    private fun applyRequestPin(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when (current) {
        is ReaderStateRequestPin -> ReaderStatePinRequest(current.readerInfo, current.connection,
                current.settings, current.transaction, current.transactionConfig, listOf(response.bytes))
        is ReaderStateRequestPinRetry -> ReaderStatePinRequest(current.readerInfo, current.connection,
                current.settings, current.transaction, current.transactionConfig, listOf(response.bytes), isRetry = true)
        is ReaderStateAwaitingResult, is ReaderStateTerminal -> current
        else -> throw UnexpectedResponseForState(current, response)
    }

    private fun applyShowThankYou(current: ReaderEvent, action: Action.ShowThankYouMessage): ReaderEvent = when {
        // An online-approved step of the same payment shows the thank-you message through
        // ReaderStateOnlinePin, which prints it on every entry; other states stay.
        current is ReaderStateOnlineApproved && current.transaction.id == action.id ->
            ReaderStateOnlinePin(current.readerInfo, current.connection, current.settings,
                    current.transaction, current.transactionConfig, current.card, action.message)
        else -> current
    }

    // Maps each reader command to its transition; commands without a dedicated
    // transition are wrapped in a generic request and the result is inverted.
    override fun handle(command: ReaderCommand): Boolean {
        // Only the command's class name is logged here. Its payload goes into the action, and
        // processAction logs the action only through its short toString, which shows at most an id
        // or code.
        log.d("Command: ${command.javaClass.simpleName}")
        // Several commands feed a field whose name differs from the action's. For example, a
        // prompt message becomes SetReady.readerId and a command tag becomes
        // ConfigurationBatch.readerId, and the reducers read these values by the action's field
        // names.
        return when (command) {
            is ConnectingState -> processAction(Action.Connect)
            is app.cardreader.states.ProcessingState -> processAction(Action.Disconnect)
            is ReaderConfigurator.Configuration2.NotConfigured -> processAction(Action.SetNotConfiguredState)
            is ReaderConfigurator.Configuration2.Start -> processAction(Action.ConfigurationStart(command.tag, command.request))
            is ReaderConfigurator.Configuration2.Batch -> processAction(Action.ConfigurationBatch(command.commands, command.tag))
            is ReaderConfigurator.Configuration2.BatchResult -> processAction(Action.ConfigurationBatchResult(command.results, command.tag))
            is ReaderConfigurator.Configuration2.Finish -> processAction(Action.FinishConfigurationCommand(command.configuration, command.softwareUpdate, command.pinByPassSupported))
            is ReaderConfigurator.Configuration2.Done -> processAction(Action.ConfigurationDone(command.result))
            is ReaderConfigurator.Configuration2.Failed -> processAction(Action.ConfigurationFailed(command.error, command.tag))
            is UpdateCommands.StartSoftwareUpdate -> processAction(Action.UpdateDescriptorsBatch(command.context, command.items))
            is UpdateCommands.Finished -> processAction(Action.UpdateDescriptorsDone(command.state))
            is UpdateCommands.Failed -> processAction(Action.UpdateDescriptorsFailed(command.error, command.message))
            is TransactionEvent.ReaderStateChanged -> processAction(Action.StartTransaction(command.readerState))
            is TransactionEvent.TransactionStarted -> processAction(Action.TransactionApproved(command.transactionId, command.request))
            is PaymentEvent.ItemsChanged -> processAction(Action.DescriptorFetcherBatch(command.items))
            is PaymentEvent.ItemsUpdated -> processAction(Action.SetHasDescriptors(command.items))
            is PaymentEvent.CardReceived -> processAction(Action.DescriptorFetcherFailed(command.card))
            is GratuityManagerAction.RequestGratuityAction -> processAction(Action.RequestGratuity(command.amount, command.payment, command.tipCount, command.inApp, command.listener))
            is GratuityManagerAction.SetGratuityValueAction -> processAction(Action.SetGratuityValue(command.amount))
            is GratuityManagerAction.ShowErrorMessageAction -> processAction(Action.ShowGratuityErrorMessage(command.id, command.message, command.text))
            is GratuityManagerAction.CancelGratuityAction -> processAction(Action.CancelGratuity(command.id, command.state))
            is GratuityManagerAction.FailedGratuityAction -> processAction(Action.FailGratuity(command.id, command.state))
            is GratuityManagerEvent.OptionsShown -> processAction(Action.WaitForInstallment(command.id, command.options, command.label))
            is GratuityManagerEvent.ResultSubmitted -> processAction(Action.SelectInstallment(command.id, command.result))
            is GratuityManagerEvent.AmountChanged -> processAction(Action.SetFinalAmount(command.amount))
            is GratuityManagerEvent.StateUpdated -> processAction(Action.FailInstallment(command.id, command.state))
            is ReaderController.ReaderAction.SendRequest -> processAction(Action.InitTransaction(command.request, command.cancellationToken))
            is ReaderController.ReaderAction.TransactionStarted -> processAction(Action.RequestAuth(command.id, command.transaction, command.items))
            is ReaderController.ReaderAction.TransactionCancelled -> processAction(Action.RequestValidation(command.id, command.transaction, command.items))
            is ReaderController.ReaderAction.CardRead -> processAction(Action.InitTransactionFailed(command.card))
            is app.payment.cardreader.PaymentFailure -> processAction(Action.TransactionAuthorizerFailed(command.sessionId, command.error, command.canRetry))
            is PaymentRequest -> processAction(Action.TransactionAuthorizerBatch(command.transactionUuid, command.transactionData, command.insertionMode, command.paymentConfig, command.processorInfo))
            is ReaderStatusEvent -> processAction(Action.TransactionAuthorizerRunCommand(command.id, command.status))
            is CardReaderRequest -> processAction(Action.Cancel(command.id))
            is ReaderDisconnectEvent -> processAction(Action.TransactionAuthorizerFastContactLessRequest(command.id))
            is ReceiptEvent -> processAction(Action.TransactionAuthorizerFastContactlessApproveOnHold(command.id, command.details))
            is ReaderTransactionEvent -> processAction(Action.TransactionAuthorizerFastContactlessDeclinedOnHold(command.transaction.id, command.status))
            is PaymentCompletedEvent -> processAction(Action.TransactionAuthorizerFastContactlessAbortAction(command.id, command.payment))
            is AuthorizationEvent -> processAction(Action.TransactionAuthorizerFcCompletedDetachedFromReaderAction(command.id, command.details))
            is ReaderRecoveryEvent -> processAction(Action.TransactionAuthorizerFastContactlessRestartAction(command.transaction, command.payment))
            is ReaderCancelEvent -> processAction(Action.TransactionAuthorizerFastContactlessFailedAction(command.id, command.payment))
            is PaymentInitiatedEvent -> processAction(Action.SetTransactionValidatedAction(command.id, command.reference))
            is PaymentCancelEvent -> processAction(Action.SetValidationFailedAction(command.id, command.payment))
            is RefundEvent -> processAction(Action.TransactionValidationRestartAction(command.transaction, command.payment))
            is PaymentPromptEvent.PromptDismissed -> processAction(Action.GetCardStatusAction(command.id))
            is PaymentPromptEvent.PromptShown -> processAction(Action.ShowRemoveCardMessageAction(command))
            is PaymentPromptEvent.PromptCancelled -> processAction(Action.RemoveCardAction(command.id))
            is TransactionEvent.PaymentRequested -> processAction(Action.TransactionRequireSignatureAction(command.transactionId, command.label, command.method, command.request))
            is TransactionEvent.ReaderResultReceived -> processAction(Action.TransactionSignatureCollectedAction(command.transactionId, command.result))
            is TransactionResult -> processAction(Action.TransactionSignatureFailedAction(command.transactionId, command.outcome))
            is VariantParser.ShowApprovedWithPrompt -> processAction(Action.ShowApprovedMessageAction(command.transactionId, command.message))
            is VariantParser.ShowApproved -> processAction(Action.SetApprovedMessageShownAction(command.transactionId))
            is ReaderPromptState.PromptState -> processAction(Action.ShowPaymentCanceledMessageAction(command.promptId, command.message))
            is ReaderMessageAction.ShowReaderMessage -> processAction(Action.ShowThankYouMessage(command.id, command.message))
            is TransactionEvent.TransactionCompleted -> processAction(Action.CompleteTransactionAction(command.transactionId))
            is TransactionEvent.TransactionFailed -> processAction(Action.CancelTransaction(command.transactionId, command.failure, command.retryable))
            is ShowPromptState -> processAction(Action.SetReady(command.message))
            is ErrorPromptState -> processAction(Action.SetWaitingForAmount(command.message))
            is FinishedState -> processAction(Action.StopTransaction)
            is PromptState -> processAction(Action.SetUpdatingAction(command.message))
            is UpdateActions.SetFailed -> processAction(Action.UpdateSetFailedAction(command.failure))
            is UpdateActions.SetBatch -> processAction(Action.UpdateSetBatchAction)
            is UpdateActions.SetInProgress -> processAction(Action.UpdateSetInProgressAction(command.items, command.request))
            is UpdateActions.RunCommand -> processAction(Action.UpdateRunCommandAction(command.command))
            is UpdateActions.SetRebooting -> processAction(Action.UpdateSetRebootingAction(command.command))
            is UpdateActions.Restart -> processAction(Action.UpdateRestartAction)
            is UpdateActions.Reconnect -> processAction(Action.UpdateReconnectAction)
            is UpdateActions.RebootTimeout -> processAction(Action.UpdateRebootTimeoutAction)
            is TransactionPaymentMessagesManager.Message2.ContinueTransaction -> processAction(Action.UpdateTransaction(command.transaction))
            is TransactionEvent.AccessibilityModeSelected -> throw AssertionError("Not supported by external readers")
            is TransactionEvent.AccessibilitySettingsChanged -> throw AssertionError("Not supported by external readers")
            is TransactionEvent.TransactionCancelled -> throw AssertionError("Not supported by external readers")
            else -> !processAction(Action.Request(command))
        }
    }

    // Dispatches each transition to its handler; Action is sealed, so an unmatched subtype throws.
    /**
     * A transaction starts from a reader showing one of its idle prompts: each restarts as
     * InitialState holding the new transaction. Any other state cannot take a transaction.
     */
    private fun withAcknowledgement(state: ReaderEvent, action: Action.StartTransaction): ReaderEvent = when (state) {
        is ReaderStateDispatch -> InitialState(state.info, state.state, state.configuration, action.transaction)
        is ReaderStatePrompt -> InitialState(state.info, state.state, state.configuration, action.transaction)
        is ReaderStatePromptPin -> InitialState(state.info, state.state, state.configuration, action.transaction)
        is ReaderStatePromptApp -> InitialState(state.info, state.state, state.configuration, action.transaction)
        is ReaderStatePromptDone -> InitialState(state.info, state.state, state.configuration, action.transaction)
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * A configuration run starts only once the reader is done with its transaction; the run's
     * name goes on the authorize state, which shows it. A described reader starts its
     * configuration with the configurator's request. Any other state keeps going.
     */
    private fun transitionToReceiptPrinting(state: ReaderEvent, action: Action.ConfigurationStart): ReaderEvent = when (state) {
        is DoneState -> if (state.id == null) ReaderStateConfigured(state.readerInfo, action.configurator) else state
        is ReaderStateDone -> ReaderStateAuthorize(state.info, action.name, state.configuration, state.state)
        else -> state
    }

    /**
     * Losing the transport resets the reader to idle, as a command that was not sent does;
     * closed and ready states stay.
     * A reader just attached to its transport hears that the link is not up yet and connects it.
     * A reader reset after its software update restarts into the new software: it waits (pending) for the software
     * updater to connect it again.
     */
    private fun transitionToNextStep(state: ReaderEvent, action: Action.TransportDisconnected): ReaderEvent = when (state) {
        // A disconnect in ReaderStateError moves to ReaderStateStop. Because the previous state is
        // ReaderStateError, handleStateChange then dispatches ConnectCommand, and the next
        // TransportReady completes the request. An update reset ends in StatePending marked up to
        // date.
        ReaderStateError -> ReaderStateStop
        is CalnoRa.CalnoRaState.ReaderStateEmvReset ->
            CalnoRa.CalnoRaState.StatePending(state.info, state.state.updateState(UpdateState.UpToDateState.INSTANCE), state.configuration)
        is ClosedState -> state
        is ReadyEvent -> state
        // Closed (a reader switched off): the readers' observer connects it again.
        else -> CalnoRa.CalnoRaState.Idle
    }

    /**
     * The transport is up: a reader that asked to connect goes on to its first command, and one
     * waiting for the card completes the request. Other states keep going.
     * A reader connecting with nothing known of it completes the request likewise.
     */
    private fun transitionToStopped(state: ReaderEvent, action: Action.TransportReady): ReaderEvent = when (state) {
        is ReaderStateStart -> ReaderStateInit(state.info, state.configuration, state.state)
        is ReaderStateWaitCard -> StateCompleteRequest
        // Waiting for the card and the stop after an error both end in StateCompleteRequest, where
        // the next 257 answer builds the reader's description.
        ReaderStateStop -> StateCompleteRequest
        else -> state
    }

    /**
     * The results of a configuration batch move a held configuration on to wait for the reader's
     * answers, which start as an empty list. The reader's answers to a configuration batch go to
     * the backend with the configuration request. Any other state cannot take them.
     */
    private fun transitionToPinEntry(state: ReaderEvent, action: Action.ConfigurationBatchResult): ReaderEvent = when (state) {
        is CalnoRaState.ResultsAccumulatorState -> ReaderStateConfiguring(state.id, state.request, action.descriptors, action.readerId)
        is ReaderStateHold -> ReaderStateAwaitingResponse(state.info, state.configuration, action.descriptors, emptyList<Any>(), action.readerId)
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * A failed update while configuration is held or waiting for answers leaves the reader
     * pending with the error and its message. Any other state cannot take it.
     */
    private fun transitionToRetry(state: ReaderEvent, action: Action.UpdateDescriptorsFailed): ReaderEvent = when (state) {
        is ReaderStateHold -> ReaderStatePending(state.info, action.error, action.readerId)
        is ReaderStateAwaitingResponse -> ReaderStatePending(state.info, action.error, action.readerId)
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * The update session's batch (the SOFTWARE_UPDATE commands and their context) runs on the reader whose descriptors
     * it fetches; other states do not change on it.
     */
    private fun transitionToCardRemoved(state: ReaderEvent, action: Action.UpdateDescriptorsBatch): ReaderEvent = when (state) {
        is com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaState.CalnoRaStateBase.FetchUpdateDescriptorsState ->
            CalnoRa.CalnoRaState.PartialResultsState(state.info, state.configuration, action.descriptors, emptyList<Any>(), action.readerId)
        else -> state
    }

    /**
     * The update session's end: up to date, the reader reads its battery and card presence; with the batch's answers
     * and its reset request, the reader's update is available to the software updater (its check state).
     */
    private fun transitionToError(state: ReaderEvent, action: Action.UpdateDescriptorsDone): ReaderEvent {
        // The snapshot differs only in its update state: presence always starts NotPresented and
        // battery Unknown until the reader reports them.
        val snapshot = { update: UpdateState -> ReaderRequests.Snapshot(update, CardPresenceState.NotPresented, BatteryState.Unknown) }
        val result = action.result
        return when {
            // A reader fetching descriptors goes to ReaderStateInit with the finished update
            // state, and entering ReaderStateInit sends the ready command.
            state is com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaState.CalnoRaStateBase.FetchUpdateDescriptorsState ->
                ReaderStateInit(state.info, state.configuration, snapshot(result))
            // A partial-results step needs a reset payload. Its results are cast to ByteArray
            // entries with no runtime check on the elements. With any other result the state
            // stays.
            state is CalnoRa.CalnoRaState.PartialResultsState && result is com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.ResetCommandSession.Payload ->
                @Suppress("UNCHECKED_CAST")
                UpdateCheckState(state.info, snapshot(MirivoUpdate.Available(result.request, result.results as List<ByteArray>)), state.configuration)
            else -> state
        }
    }

    /**
     * Stopping is accepted only while the card is being removed; the reader goes back to its
     * first command and drops the transaction.
     */
    private fun applyStopTransaction(state: ReaderEvent, action: Action): ReaderEvent = when (state) {
        is ReaderStateRemovingCard -> ReaderStateInit(state.info, state.configuration, state.state)
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * Inactive states ignore the reboot timeout; an installing update times out, and any other
     * active state cannot take it.
     */
    private fun applyRebootTimeout(state: ReaderEvent, action: Action): ReaderEvent = when (state) {
        // Inactive readers are returned before the type is examined, so only an active installing
        // update can time out here.
        !is ReaderEvent.Active -> state
        is ReaderStateUpdateInstalling -> ReaderStateUpdateTimedOut(state.info, state.state, state.configuration, null)
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * reduce is public and its handlers mostly only build states. However, startTransaction and
     * handleY take sequence numbers and reduceAction writes to the log, so calling reduce outside
     * processAction still has those effects.
     */
    fun reduce(state: ReaderEvent, transition: Action): ReaderEvent {
        // This `when` is used as an expression and has no `else`, so it compiles only while every
        // Action subtype has a branch. A new subtype fails the build until it is routed here.
        // Branches are checked top to bottom and the first matching `is` wins, so a subtype that
        // extends another listed subtype must come before its parent.
        return when (transition) {
            is Action.TransactionRequireSignatureAction -> transitionToAwaitingSignature(state, transition)
            is Action.FailInstallment -> transitionToCancelled(state, transition)
            is Action.WaitForInstallment -> applyX1(state, transition)
            is Action.SetNotConfiguredState -> applyDeviceStop(state, transition)
            is Action.ConfigurationFailed -> transitionToConfigurationFailed(state, transition)
            is Action.ShowGratuityErrorMessage -> applyGratuityError(state, transition)
            is Action.ShowRemoveCardMessageAction -> applyRemoveCard(state, transition)
            is Action.RequestValidation -> applyZ(state, transition)
            is Action.SetGratuityValue -> applyCardEvent(state, transition)
            is Action.StartTransaction -> withAcknowledgement(state, transition)
            is Action.DescriptorFetcherBatch -> transitionToCardInserted(state, transition)
            is Action.TransactionAuthorizerFailed -> applyTransactionUpdate(state, transition)
            is Action.CancelGratuity -> applyTransactionComplete(state, transition)
            is Action.SetHasDescriptors -> applyPaymentStart(state, transition)
            is Action.SetFinalAmount -> mergeTransactionResult(state, transition)
            is Action.RequestAuth -> applyX(state, transition)
            is Action.InitTransactionFailed -> applyT(state, transition)
            is Action.Response -> reduceAction(state, transition)
            is Action.Connect -> transitionToIdle(state, transition)
            is Action.SelectInstallment -> applyTransactionCancel(state, transition)
            is Action.InitTransaction -> startTransaction(state, transition)
            is Action.ConfigurationStart -> transitionToReceiptPrinting(state, transition)
            is Action.TransactionAuthorizerFastContactLessRequest -> applyTransactionReset(state, transition)
            is Action.TransactionAuthorizerFcCompletedDetachedFromReaderAction -> applyTransactionVoid(state, transition)
            is Action.TransactionAuthorizerFastContactlessApproveOnHold -> applyPinEntry(state, transition)
            is Action.TransactionAuthorizerFastContactlessRestartAction -> applyTransactionCancel(state, transition)
            is Action.TransportDisconnected -> transitionToNextStep(state, transition)
            is Action.InvalidTransport -> toIdleState(state, transition)
            is Action.UpdateDescriptorsBatch -> transitionToCardRemoved(state, transition)
            is Action.FinishConfigurationCommand -> reduceQ(state, transition)
            is Action.CommandNotSent -> applyPendingCancel(state, transition)
            is Action.TransportReady -> transitionToStopped(state, transition)
            is Action.CommandTimeout -> applyPendingDone(state, transition)
            is Action.UpdateDescriptorsFailed -> transitionToRetry(state, transition)
            is Action.Disconnect -> transitionToAborted(state, transition)
            is Action.ConfigurationBatch -> applyResultsCleared(state, transition)
            is Action.ConfigurationDone -> transitionToAuthorizing(state, transition)
            is Action.TransactionAuthorizerBatchDone -> onCancel(state, transition)
            is Action.FailGratuity -> transitionToCardRead(state, transition)
            is Action.TransactionApproved -> reduceAuthorization(state, transition)
            is Action.DescriptorFetcherFailed -> transitionToProcessing(state, transition)
            is Action.RequestGratuity -> handleY(state, transition)
            is Action.TransactionValidationRestartAction -> transitionToTransactionResult(state, transition)
            is Action.ShowApprovedMessageAction -> applyApprovedMessage(state, transition)
            is Action.SetApprovedMessageShownAction -> applyTransactionStart(state, transition)
            is Action.ShowPaymentCanceledMessageAction -> applyPaymentCanceled(state, transition)
            is Action.ShowThankYouMessage -> applyShowThankYou(state, transition)
            is Action.UpdateDescriptorsDone -> transitionToError(state, transition)
            is Action.ConfigurationBatchResult -> transitionToPinEntry(state, transition)
            is Action.SetReady -> applyAbort(state, transition)
            is Action.SetWaitingForAmount -> applyWaitForAmount(state, transition)
            is Action.Request -> handleCommandAction(state, transition)
            is Action.SetUpdatingAction -> applyUpdatingMessage(state, transition)
            is Action.SetTransactionValidatedAction -> applyAmountUpdate(state, transition)
            is Action.TransactionAuthorizerRunCommand -> applyTransactionFinished(state, transition)
            is Action.GetCardStatusAction -> resolveTransaction(state, transition)
            is Action.TransactionAuthorizerFastContactlessDeclinedOnHold -> applyPinVerified(state, transition)
            is Action.SetValidationFailedAction -> applyValidationFailed(state, transition)
            is Action.TransactionAuthorizerBatch -> onStartTransaction(state, transition)
            is Action.TransactionAuthorizerFastContactlessFailedAction -> applyTransactionAuthorized(state, transition)
            is Action.TransactionAuthorizerFastContactlessAbortAction -> applyTransactionResult(state, transition)
            is Action.TransactionSignatureCollectedAction -> transitionToSignatureCollected(state, transition)
            is Action.CancelTransaction -> applyTransactionResult(state, transition)
            is Action.TransactionSignatureFailedAction -> transitionToSignatureFailed(state, transition)
            is Action.UpdateTransaction -> applyW1(state, transition)
            is Action.RemoveCardAction -> cancelTransaction(state, transition)
            is Action.CompleteTransactionAction -> applyTransactionComplete(state, transition)
            is Action.UpdateRunCommandAction -> applyR1(state, transition)
            is Action.UpdateSetInProgressAction -> applyU1(state, transition)
            is Action.UpdateSetFailedAction -> applyT1(state, transition)
            is Action.UpdateSetBatchAction -> applyS1(state, transition)
            is Action.UpdateRestartAction -> reduceQ1(state, transition)
            is Action.UpdateSetRebootingAction -> applyV1(state, transition)
            is Action.UpdateReconnectAction -> reduceP1(state, transition)
            is Action.AbortRequested -> reduceAbort(state, transition)
            is Action.Resume -> reduceResume(state, transition)
            is Action.AuthStarted -> transitionToAuthStarted(state, transition)
            is Action.AuthFailed -> transitionToAuthFailed(state, transition)
            is Action.KeysLoaded -> transitionToKeysLoaded(state, transition)
            is Action.ConfigurationReceived -> transitionToConfigured(state, transition)
            is Action.SetupFailed -> transitionToSetupFailed(state, transition)
            is Action.Reset -> transitionToReset(state, transition)
            is Action.Cancel -> transitionToCancelling(state, transition)
            is Action.Shutdown -> transitionToShutdown(state, transition)
            is Action.StopTransaction -> applyStopTransaction(state, transition)
            is Action.UpdateRebootTimeoutAction -> applyRebootTimeout(state, transition)
        }
    }

    /**
     * Reacts to a reader state change by sending the matching command to the transport
     * or posting the matching actions.
     */
    fun handleStateChange(previousState: ReaderEvent?, event: ReaderEvent) {
        // Most branches send one frame for the new state. Many guard on the previous state's type,
        // so their frame goes out only when the step is entered and not when it is rebuilt as
        // itself. A few states post actions instead, and the connection states attach or detach
        // eventSink.
        when (event) {
            CalnoRaState.ReaderStateError -> {
                // Entering ReaderStateError from ReaderStateError throws AssertionError before the
                // observer would be added again.
                if (previousState == CalnoRaState.ReaderStateError) {
                    throw AssertionError("The state transition is not allowed")
                }
                // The observer is registered together with eventsLoop. If transport.state is null,
                // nothing is attached and no transport change arrives.
                transport.state?.addObserver(eventSink, eventsLoop)
            }
            is CalnoRaState.ReaderStateStart, is CalnoRaState.ReaderStateStop -> {
                // Start and stop are allowed only right after ReaderStateError or StatePending,
                // and both dispatch a connect for this reader. From any other previous state the
                // callback throws AssertionError.
                if (previousState == CalnoRaState.ReaderStateError ||
                    previousState is CalnoRaState.StatePending
                ) transport.dispatch(ReaderStateMachine.ReaderCommand.ConnectCommand(readerId, address))
                else throw AssertionError("The state transition is not allowed")
            }

            is CalnoRaState.ReaderStateInit -> transport.dispatch(
                ReaderStateMachine.ReaderCommand.SendCommand(
                    app.cardreader.states.ReadyState.INSTANCE.toCommandBytes(
                        buffer.nextSequence()
                    )
                )
            )

            is CalnoRaState.ReaderStateReset -> transport.dispatch(
                ReaderStateMachine.ReaderCommand.SendCommand(
                    CroneCommand(
                        buffer.nextSequence(),
                        0x0102,
                    ).build()
                )
            )

            is CalnoRaState.ReaderStateReadCard -> {
                // Guarded by the previous type, so a card-read step rebuilt as itself does not
                // print again.
                if (previousState !is CalnoRaState.ReaderStateReadCard) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateReadPin -> {
                // The PIN-read step prints its display message once per entry, like the card-read
                // step above.
                if (previousState !is CalnoRaState.ReaderStateReadPin) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateSign -> {
                // The signature step sends once on entry the same 0x0102 frame that
                // ReaderStateReset sends, whose answer arrives as code 258.
                if (previousState !is CalnoRaState.ReaderStateSign) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0102,
                            ).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateAuthorize -> {
                // This branch has no previous-state guard, so every change into
                // ReaderStateAuthorize prints, including a rebuild as itself.
                transport.dispatch(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateCancel -> {
                // Unguarded like the authorize step: each entry prints the cancel step's display
                // message.
                transport.dispatch(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateRefund -> {
                // Unguarded too: each change into the refund step prints its message.
                transport.dispatch(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                    )
                )
            }

            is CalnoRaState.ConfirmState -> {
                // A ConfirmState without a command throws AssertionError here. Its frame is sent
                // as stored, with false as the second argument, unlike every other frame in this
                // method.
                if (previousState !is CalnoRaState.ConfirmState) {
                    (event.command ?: throw AssertionError("In app tipping not implemented for reader"))
                        .let { transport.dispatch(ReaderStateMachine.ReaderCommand.SendCommand(it, false)) }
                }
            }
            is CalnoRaState.SendingState -> {
                // The payment's init command, built when the reader took it, goes out once.
                if (previousState !is CalnoRaState.SendingState) {
                    // The stored init frame is sent as it is, keeping the sequence number it took
                    // in startTransaction.
                    transport.dispatch(ReaderStateMachine.ReaderCommand.SendCommand(event.value6 as MirivoResponse))
                }
            }
            is CalnoRaState.StateSendReceipt -> {
                if (previousState !is CalnoRaState.StateSendReceipt) {
                    // Command 0x0406 is sent once when the receipt step is entered.
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0406
                            ).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmvApprove -> {
                // The approval message prints once per entry. When applyTransactionResult rebuilds
                // this step with a failure attached, it does not print again.
                if (previousState !is CalnoRaState.ReaderStateEmvApprove) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmvDecline -> {
                // The decline message follows the same once-per-entry rule.
                if (previousState !is CalnoRaState.ReaderStateEmvDecline) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateSendData -> {
                // A send-data step sends only when it carries a command. Without one nothing is
                // sent and the step waits for the next input.
                if (previousState !is CalnoRaState.ReaderStateSendData && event.command != null) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            event.command
                        )
                    )
                }
            }


            is CalnoRaState.ReaderStateFinish -> {
                // The finish command is built once with a fresh sequence number.
                // applyFinishResponse keeps the reader in this type between answers, so the
                // command is not resent for each answer.
                if (previousState !is CalnoRaState.ReaderStateFinish) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            buildCommandFromBuilder(event.command,
                                buffer.nextSequence()
                            )
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateLed, is CalnoRaState.ReaderStateLedOff -> transport.dispatch(
                ReaderStateMachine.ReaderCommand.SendCommand(
                    CroneCommand(
                        buffer.nextSequence(),
                        0x0403,
                    ).build()
                )
            )

            is CalnoRaState.ReaderStateCheckCard -> {
                // Sent once per entry, this is the same 0x0102 frame that ReaderStateReset sends.
                if (previousState !is CalnoRaState.ReaderStateCheckCard) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0102
                            ).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateRemoveCard -> {
                // The prompt screen is converted to bytes with a fresh sequence number once per
                // entry.
                if (previousState !is CalnoRaState.ReaderStateRemoveCard) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            event.screen.toCommandBytes(buffer.nextSequence())
                        )
                    )
                }
            }

            is CalnoRaState.StateSendAid -> {
                // Unguarded: the AID step prints its message on every entry.
                transport.dispatch(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateSignature -> {
                // Unguarded: every change into the signature message step prints the cancel
                // message.
                transport.dispatch(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateOnlinePin -> {
                // Unguarded: every change into the online PIN step prints the thank-you message.
                transport.dispatch(
                    ReaderStateMachine.ReaderCommand.SendCommand(
                        CroneCommand(
                            buffer.nextSequence(),
                            0x0501,
                        ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                    )
                )
            }

            is CalnoRaState.ReaderStateTimeout,
            is CalnoRaState.ReaderStateFailure,
            is CalnoRaState.ReaderStateCompleted -> {
                // When an online exchange ends in timeout, failure or completion, the previous
                // online state's pending commands are replayed as posted responses with no sent
                // frame. For example, two pending frames post two Response(null, frame) actions,
                // which reduce routes by code against the new state. Entering these states from
                // anywhere else posts nothing.
                when (previousState) {
                    is CalnoRaState.PendingOnlineState -> {
                        previousState.pendingCommands.map {
                            Action.Response(null, it)
                        }.forEach { postAction(it) }
                    }

                    is CalnoRaState.OnlineState -> {
                        previousState.pendingCommands.map {
                            Action.Response(null, it)
                        }.forEach { postAction(it) }
                    }

                    else -> {}
                }
            }

            is CalnoRaState.AwaitingCardState -> {
                // The card wait sends 0x0403 once on entry, and a successful 1027 answer then
                // moves the reader to ReaderStateDispatch.
                if (previousState !is CalnoRaState.AwaitingCardState) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0403
                            ).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateRecordLink -> {
                // Only when coming from AwaitingCardState with a stored command is that command
                // posted back as a response with no sent frame. Otherwise nothing happens.
                if (previousState is CalnoRaState.AwaitingCardState) {
                    previousState.command?.let {
                        postAction(Action.Response(null, it))
                    }
                }
            }

            is CalnoRaState.ReaderStateEmvRead -> {
                // The EMV read step prints its message once per entry.
                if (previousState !is CalnoRaState.ReaderStateEmvRead) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            CroneCommand(
                                buffer.nextSequence(),
                                0x0501,
                            ).withData(buildPrintCommand(event.displayMessage, type = 3)).build()
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmvWrite -> {
                // Each update block is built once with a fresh sequence number on entering the
                // write step. applyUpdateMessages leaves this type after one matching answer, so
                // each block needs a new entry.
                if (previousState !is CalnoRaState.ReaderStateEmvWrite) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            buildCommandFromBuilder(event.command, buffer.nextSequence())
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmvReset -> {
                // The reset command is sent once. The transport disconnect that follows is what
                // moves the state to StatePending.
                if (previousState !is CalnoRaState.ReaderStateEmvReset) {
                    transport.dispatch(
                        ReaderStateMachine.ReaderCommand.SendCommand(
                            buildCommandFromBuilder(event.command, buffer.nextSequence())
                        )
                    )
                }
            }

            is CalnoRaState.ReaderStateEmit -> {
                // Entering ReaderStateEmit posts one TransportDisconnected, which
                // transitionToNextStep applies to whatever state is current when it runs.
                if (previousState !is CalnoRaState.ReaderStateEmit) {
                    postAction(Action.TransportDisconnected)
                }
            }

            is CalnoRaState.ReaderStateEmitAlt -> {
                // The alternative emit state posts its single TransportDisconnected in the same
                // way.
                if (previousState !is CalnoRaState.ReaderStateEmitAlt) {
                    postAction(Action.TransportDisconnected)
                }
            }

            is ReaderEvent.FailedState -> {
                // A failed state asks the transport to disconnect each time it is entered.
                transport.dispatch(ReaderStateMachine.ReaderCommand.DisconnectCommand)
            }

            is ReaderEvent.ClosedState, is CalnoRaState.IdleState -> {
                // Closed and idle states detach eventSink, so transport changes stop reaching
                // processAction until ReaderStateError attaches it again.
                transport.state?.removeObserver(eventSink)
            }
        }
    }

    /**
     * Every action's toString prints its name and at most an id, code, reason or error, so the
     * transition log never contains frames, card data, keys or messages. reduce must have a branch
     * for every subclass declared here.
     */
    sealed class Action {

        /**
         * Comes from a reader message command; applyShowThankYou uses id and message.
         */
        internal class ShowThankYouMessage(
            val id: UUID,
            val message: String,
        ) : Action() {
            override fun toString(): String = "ShowThankYouMessage[$id]"
        }

        /**
         * Comes from a failed transaction. cancelAll reaches FailedState only from InitialState;
         * the other branches fix or omit it.
         */
        internal class CancelTransaction(
            val id: UUID,
            val cardData: PaymentFailure,
            val cancelAll: Boolean,
        ) : Action() {
            override fun toString(): String = "CancelTransaction[$id]"
        }

        /**
         * Comes from a finished command; applyStopTransaction accepts it only while the card is
         * being removed.
         */
        internal object StopTransaction : Action() {
            override fun toString(): String = "StopTransaction"
        }

        /**
         * Connect moves a closed or failed reader to ReaderStateError.
         */
        internal object Connect : Action() {
            override fun toString(): String = "Connect"
        }

        /**
         * Posted by eventSink when the transport reports ready.
         */
        internal object TransportReady : Action() {
            override fun toString(): String = "TransportReady"
        }

        /**
         * sent is the frame the transport reports as answered, or null for a replay posted from
         * handleStateChange. Reducers that compare commands treat a null sent frame as no match.
         */
        internal class Response(val sent: MirivoResponse?, val received: MirivoResponse) :
            Action() {
            override fun toString(): String = "Response"
        }

        /**
         * Wraps any command that handle has no branch for; handleCommandAction sends four kinds
         * and drops the rest.
         */
        internal class Request(val request: ReaderCommand) : Action() {
            override fun toString(): String = "Request"
        }

        /**
         * Comes from the transport's timeout and takes the same branches as CommandNotSent.
         */
        internal object CommandTimeout : Action() {
            override fun toString(): String = "CommandTimeout"
        }

        /**
         * Comes from the transport when a frame could not be sent, and is handled by
         * applyPendingCancel.
         */
        internal object CommandNotSent : Action() {
            override fun toString(): String = "CommandNotSent"
        }

        /**
         * Comes from the transport, or is posted by the emit states; transitionToNextStep handles
         * it.
         */
        internal object TransportDisconnected : Action() {
            override fun toString(): String = "TransportDisconnected"
        }

        /**
         * Comes from the transport and sends any state to ReaderIdleState.
         */
        internal object InvalidTransport : Action() {
            override fun toString(): String = "InvalidTransport"
        }

        /**
         * Disconnect moves any state except a failed or disconnected one to IdleState.
         */
        internal object Disconnect : Action() {
            override fun toString(): String = "Disconnect"
        }

        /**
         * name is filled from the configuration command's tag; configurator seeds
         * ReaderStateConfigured.
         */
        internal class ConfigurationStart(
            val name: String,
            val configurator: ReaderConfigurator.Request2,
        ) : Action() {
            override fun toString(): String = "ConfigurationStart"
        }

        /**
         * descriptors become the expected commands of the results accumulator; readerId is filled
         * from the command's tag.
         */
        internal class ConfigurationBatch(
            val descriptors: List<CommandSpec>,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "ConfigurationBatch"
        }

        /**
         * Built from the batch results and the tag; moves an accumulator to
         * ReaderStateConfiguring.
         */
        internal class ConfigurationBatchResult(
            val descriptors: List<*>,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "ConfigurationBatchResult"
        }

        /**
         * Moves a preparing reader to Prepared with these three values.
         */
        internal class FinishConfigurationCommand(
            val settings: Map<*, *>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinBypass: PinByPassSupported,
        ) : Action() {
            override fun toString(): String = "FinishConfigurationCommand"
        }

        /**
         * error ends a preparing, approved or configured reader in a configuration failure.
         */
        internal class ConfigurationFailed(
            val error: ReaderConfigurator.Error,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "ConfigurationFailed"
        }

        /**
         * result decides whether the software update descriptors are fetched before
         * ReaderStateInit.
         */
        internal class ConfigurationDone(
            val result: ReaderConfiguration,
        ) : Action() {
            override fun toString(): String = "ConfigurationDone"
        }

        internal object SetNotConfiguredState : Action() {
            override fun toString(): String = "SetNotConfiguredState"
        }

        /**
         * Built from StartSoftwareUpdate's context and items in that order, so the context lands
         * in readerId.
         */
        internal class UpdateDescriptorsBatch(
            val readerId: String,
            val descriptors: List<*>,
        ) : Action() {
            override fun toString(): String = "UpdateDescriptorsBatch"
        }

        /**
         * result is used as the snapshot's update state from the fetch step, and must be a reset
         * payload for the partial-results step.
         */
        internal class UpdateDescriptorsDone(
            val result: UpdateState,
        ) : Action() {
            override fun toString(): String = "UpdateDescriptorsDone"
        }

        /**
         * readerId is filled from the failing command's message and stored by ReaderStatePending.
         */
        internal class UpdateDescriptorsFailed(
            val error: ReaderConfigurator.Error,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "UpdateDescriptorsFailed [$error]"
        }

        internal class SetReady(
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "SetReady"
        }

        internal class SetWaitingForAmount(
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "SetWaitingForAmount"
        }

        /**
         * Starts a payment from a ready or prompt state, and the session becomes InitialState's
         * transaction.
         */
        internal class StartTransaction(
            val transaction: PaymentSession,
        ) : Action() {
            override fun toString(): String = "StartTransaction[${transaction.id}]"
        }

        /**
         * The approval for one of the awaiting-authorization states, matched by transactionId.
         */
        internal class TransactionApproved(
            val transactionId: UUID,
            val approval: PaymentDetails,
        ) : Action() {
            override fun toString(): String = "TransactionApproved[$transactionId]"
        }

        /**
         * Descriptors with which an aborted transaction starts collecting results.
         */
        internal class DescriptorFetcherBatch(
            val descriptors: List<Any>,
        ) : Action() {
            override fun toString(): String = "DescriptorFetcherBatch"
        }

        internal class SetHasDescriptors(
            val descriptors: List<Any>,
        ) : Action() {
            override fun toString(): String = "SetHasDescriptors"
        }

        /**
         * The failure that ends an aborted transaction whose descriptor fetch failed.
         */
        internal class DescriptorFetcherFailed(
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "DescriptorFetcherFailed"
        }

        /**
         * command is built into the gratuity frame only when the reader's software is new enough
         * for the style.
         */
        internal class RequestGratuity(
            val transaction: PaymentSession,
            val gratuity: Gratuity,
            val optionIndex: Int,
            val skippable: Boolean,
            val command: CommandSpec.ListenerCallback,
        ) : Action() {
            override fun toString(): String = "RequestGratuity[${transaction.id}]"

        }

        /**
         * error.title and message go onto the EMV approve step shown after a gratuity error.
         */
        internal class ShowGratuityErrorMessage(
            val transactionId: UUID,
            val message: String,
            val error: TippingMessage,
        ) : Action() {
            override fun toString(): String = "ShowGratuityErrorMessage[$transactionId]"
        }

        internal class CancelGratuity(
            val transactionId: UUID,
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "CancelGratuity[$transactionId]"
        }

        internal class FailGratuity(
            val transactionId: UUID,
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "FailGratuity[$transactionId]"
        }

        internal class SetGratuityValue(
            val transaction: PaymentSession,
        ) : Action() {
            override fun toString(): String = "SetGratuityValue[${transaction.id}]"
        }

        internal class SetFinalAmount(
            val transaction: PaymentSession,
        ) : Action() {
            override fun toString(): String = "SetFinalAmount[${transaction.id}]"
        }

        // Installments actions

        internal class SelectInstallment(
            val transactionId: UUID,
            val installment: InstallmentOption,
        ) : Action() {
            override fun toString(): String = "SelectInstallment[$transactionId]"
        }

        internal class WaitForInstallment(
            val transactionId: UUID,
            val installments: List<InstallmentOption>,
            val message: String,
        ) : Action() {
            override fun toString(): String = "WaitForInstallment[$transactionId]"
        }

        internal class FailInstallment(
            val transactionId: UUID,
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "FailInstallment[$transactionId]"
        }

        /**
         * command is built with a sequence number in startTransaction, not when the frame is sent.
         */
        internal class InitTransaction(
            val command: CommandSpec.ListenerCallback,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "InitTransaction"
        }

        internal class InitTransactionFailed(
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "InitTransactionFailed"

        }

        internal class RequestAuth(
            val id: UUID,
            val authRequest: AuthorizationRequest,
            val items: List<Any>,
        ) : Action() {
            override fun toString(): String = "RequestAuth[$id]"
        }

        internal class RequestValidation(
            val transactionId: UUID,
            val authorizationData: AuthorizationRequest,
            val options: List<Any>,
        ) : Action() {
            override fun toString(): String = "RequestValidation[$transactionId]"
        }

        internal class UpdateTransaction(
            val transaction: PaymentSession,
        ) : Action() {
            override fun toString(): String = "UpdateTransaction"
        }

        /**
         * approval replaces the request's own details only for AuthorizingState and only when
         * non-null; items and authorizer go to PendingOnlineState.
         */
        internal class TransactionAuthorizerBatch(
            val id: UUID,
            val items: List<*>,
            val authorizationData: AuthorizationRequest,
            val approval: PaymentDetails?,
            val authorizer: AuthorizationResult?,
        ) : Action() {
            /** The payment request the transaction is authorized with; it becomes the state's transaction config. */
            val transactionConfig: AuthorizationRequest get() = authorizationData

            override fun toString(): String = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * transactionId is private and read only by toString; onCancel does not compare it.
         */
        internal class TransactionAuthorizerBatchDone(
            private val transactionId: UUID,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerBatchDone[$transactionId]"
        }

        /**
         * Like the batch-done action, its transactionId is private and read only by toString.
         */
        internal class TransactionAuthorizerRunCommand(
            private val transactionId: UUID,
            val command: CommandSpec.ListenerCallback,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerRunCommand[$transactionId]"
        }

        /**
         * retryable decides, for card-detected steps, whether the reader waits again keeping its
         * config and with no signature flag.
         */
        internal class TransactionAuthorizerFailed(
            val transactionId: UUID,
            val payment: PaymentFailure,
            val retryable: Boolean,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerFailed[$transactionId]"
        }

        internal class TransactionAuthorizerFastContactLessRequest(
            val transactionId: UUID,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerFastContactLessRequest[$transactionId]"
        }

        /**
         * The transaction id is private and not compared by applyPinEntry; only approval is read.
         */
        internal class TransactionAuthorizerFastContactlessApproveOnHold(
            private val transactionId: UUID,
            val approval: PaymentDetails,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerFastContactlessApproveOnHold[$transactionId]"
        }

        /**
         * The transaction id is private and not compared by applyPinVerified; only result is read.
         */
        internal class TransactionAuthorizerFastContactlessDeclinedOnHold(
            private val transactionId: UUID,
            val result: AuthorizationResult,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerFastContactlessDeclinedOnHold[$transactionId]"
        }






        /**
         * The session replaces the current one when an EMV auth step aborts.
         */
        class TransactionAuthorizerFastContactlessRestartAction(
            val transaction: PaymentSession,
            val cardData: PaymentFailure
        ) :
            Action() {
            override fun toString(): String =
                "TransactionAuthorizerFastContactlessRestart[${transaction.id}]"
        }

        class TransactionAuthorizerFastContactlessAbortAction(
            val id: UUID,
            val cardData: PaymentFailure,
        ) :
            Action() {
            override fun toString(): String =
                "TransactionAuthorizerFastContactlessAbort[${id}]"
        }

        class TransactionAuthorizerFcCompletedDetachedFromReaderAction(
            val id: UUID,
            val payment: PaymentDetails,
        ) : Action() {
            override fun toString(): String =
                "TransactionAuthorizerFcCompletedDetachedFromReader[${id}]"
        }

        class TransactionAuthorizerFastContactlessFailedAction(
            val id: UUID,
            val cardData: PaymentFailure
        ) :
            Action() {
            override fun toString(): String =
                "TransactionAuthorizerFastContactlessFailed[${id}]"
        }

        class SetTransactionValidatedAction(
            val id: UUID,
            val payment: PaymentDetails
        ) :
            Action() {
            override fun toString(): String = "SetTransactionValidated[$id]"
        }

        /**
         * cardData becomes the failure of a result-awaiting step, whichever way it ends.
         */
        class SetValidationFailedAction(val id: UUID, val cardData: PaymentFailure) : Action() {
            override fun toString(): String = "SetValidationFailed[$id]"
        }

        class TransactionValidationRestartAction(
            val transaction: PaymentSession,
            val cardData: PaymentFailure?
        ): Action() {
            override fun toString(): String =
                "TransactionValidationRestart[${transaction.id}]"
        }

        class TransactionRequireSignatureAction(
            val id: UUID,
            val signerName: String?,
            val signature: Token?,
            val payment: PaymentDetails
        ) : Action() {
            override fun toString() = "TransactionRequireSignature[$id]"
        }

        class TransactionSignatureCollectedAction(
            val id: UUID,
            val signature: ItemsHolder
        ) : Action() {
            override fun toString() = "TransactionSignatureCollected[$id]"
        }

        class TransactionSignatureFailedAction(val id: UUID, val cardData: PaymentFailure) :
            Action() {
            override fun toString() = "TransactionSignatureFailed[$id]"
        }

        class GetCardStatusAction(val id: UUID) : Action() {
            override fun toString() = "GetCardStatus[$id]"
        }

        /**
         * The prompt itself becomes the remove-card step's screen, and its id is matched.
         */
        class ShowRemoveCardMessageAction(val message: PaymentPromptEvent.PromptShown) : Action() {
            override fun toString() = "ShowRemoveCardMessage"
        }

        class RemoveCardAction(val id: UUID) : Action() {
            override fun toString() = "RemoveCard[$id]"
        }

        class ShowApprovedMessageAction(val id: UUID, val message: String) : Action() {
            override fun toString() = "ShowApprovedMessage[$id]"
        }

        class SetApprovedMessageShownAction(val id: UUID) : Action() {
            override fun toString() = "SetApprovedMessageShown[$id]"
        }


        class ShowPaymentCanceledMessageAction(val id: UUID, val message: String) : Action() {
            override fun toString() = "ShowPaymentCanceledMessage[$id]"
        }

        class CompleteTransactionAction(val id: UUID) : Action() {
            override fun toString() = "CompleteTransaction[$id]"
        }



        /**
         * A null message is replaced through orEmpty() before it reaches ReaderStateEmvRead.
         */
        class SetUpdatingAction(val message: String?) : Action() {
            override fun toString() = "SetUpdating"
        }

        class UpdateRunCommandAction(val command: CommandSpec.ListenerCallback) : Action() {
            override fun toString() = "UpdateRunCommand"
        }

        class UpdateSetInProgressAction(val items: List<*>, val request: NetworkRequest) :
            Action() {
            override fun toString() = "UpdateSetInProgress"
        }

        class UpdateSetFailedAction(val failure: UpdateReaderError?) : Action() {
            override fun toString() = "UpdateSetFailed"
        }

        object UpdateSetBatchAction : Action() {
            override fun toString() = "UpdateSetBatch"
        }

        object UpdateRestartAction : Action() {
            override fun toString() = "UpdateRestart"
        }

        class UpdateSetRebootingAction(val command: CommandSpec.ListenerCallback) : Action() {
            override fun toString() = "UpdateSetRebooting"
        }

        object UpdateReconnectAction : Action() {
            override fun toString() = "UpdateReconnect"
        }

        object UpdateRebootTimeoutAction : Action() {
            override fun toString() = "UpdateRebootTimeout"
        }

        // Connection and session actions: reduceAbort, reduceResume and the transitionTo* reducers
        // for auth, keys, configuration, setup, reset, cancel and shutdown take these.

        class AbortRequested(val reason: ReaderConnectionEvent) : Action() {
            /**
             * Unlike most actions, its toString includes the whole reason.
             */
            override fun toString() = "AbortRequested[$reason]"
        }

        object Resume : Action() {
            override fun toString() = "Resume"
        }

        /** The reader's challenge and the session it opened; neither reaches the log. */
        class AuthStarted(val challenge: ByteArray, val session: ByteArray) : Action() {
            override fun toString() = "AuthStarted"
        }

        class AuthFailed(val code: Int, val message: String) : Action() {
            override fun toString() = "AuthFailed[$code]"
        }

        /** The loaded keys and their checksum; neither reaches the log. */
        class KeysLoaded(val checksum: ByteArray, val keys: ByteArray) : Action() {
            override fun toString() = "KeysLoaded"
        }

        class ConfigurationReceived(val configuration: ReaderConfiguration, val version: String) : Action() {
            override fun toString() = "ConfigurationReceived[$version]"
        }

        class SetupFailed(val code: Int, val message: String) : Action() {
            override fun toString() = "SetupFailed[$code]"
        }

        object Reset : Action() {
            override fun toString() = "Reset"
        }

        class Cancel(val id: UUID) : Action() {
            override fun toString() = "Cancel[$id]"
        }

        object Shutdown : Action() {
            override fun toString() = "Shutdown"
        }
    }
}

/*
 * A transaction state of this reader (a payment, signature, finished or authorized state) is one of
 * its CalnoRa states, so it carries the reader slots: the reader's description, its state and its
 * configuration, read here under the names the reducers use.
 */
private val TransactionState.slots: CalnoRa.ReaderSlots get() = this as CalnoRa.ReaderSlots
/**
 * Each alias reads through slots, so a TransactionState that is not a CalnoRa.ReaderSlots throws
 * ClassCastException on first access.
 */
private val TransactionState.info: CardReaderInfo get() = slots.info
private val TransactionState.state: app.cardreader.CardReaderState get() = slots.state
private val TransactionState.configuration: ReaderConfiguration get() = slots.configuration
/**
 * readerInfo, status, cardState and settings are second names for info, state and configuration,
 * and each pair returns the same value.
 */
private val TransactionState.readerInfo: CardReaderInfo get() = slots.info
private val TransactionState.status: app.cardreader.CardReaderState get() = slots.state
private val TransactionState.cardState: app.cardreader.CardReaderState get() = slots.state
private val TransactionState.settings: ReaderConfiguration get() = slots.configuration

/**
 * The card-removed and signature-wait steps carry the payment on as their sequence; the reader's
 * answer that the card holder must sign is recorded as the payment's verification method.
 */
private fun Any?.withSignatureRequired(signatureRequired: Boolean): Any? = when {
    // Only a payment session with the flag true gets the signature CVM. False, and any other
    // value, come back unchanged, so a later false does not remove a signature set earlier.
    this is PaymentSession && signatureRequired -> withCvm(com.torlatro.sdk.feature.cardreader.payment.Cvm.Signature)
    else -> this
}
