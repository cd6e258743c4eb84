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
import events.EventSource
import app.scanner.RemoteDevice

class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val eventsLoop: EventsLoop,
    private val transport: ReaderStateMachine,
    initialState: CalnoRaState,
) : CalnoRa {

    /**
     * This extends AssertionError, so it is an Error rather than an Exception, and a catch of
     * Exception will not stop it.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) : AssertionError("Command $response is not expected in state $current")

    /**
     * The logger is keyed by the device address, so log lines from different readers stay apart.
     */
    private val log: Log = Log.mirivo.get(address.address)

    /**
     * Every change to the state calls onStateChanged with the new value.
     */
    private val _state = MutableState.create(initialState) { onStateChanged(it) }

    private val buffer = SequenceGenerator()

    /**
     * This exposes the mutable state as a read-only EventSource, so changes go only through
     * _state.
     */
    private val state: EventSource<CalnoRaState> = _state

    // Translates transport state changes into reader actions
    private val eventSink: EventObserver<Any> = object : EventObserver<Any> {
        override fun onNext(event: Any) {

            // This is an unchecked cast. Any event that is not a ReaderState throws
            // ClassCastException here before any action is dispatched.
            val transportState = event as ReaderState

            log.d("New transport state: ${transportState::class.java.simpleName}")

            // Each transport state maps to exactly one action. A ReceivedState passes its first
            // and second values on as a Response2.
            when (transportState) {
                is ReadyState -> dispatchAction(Action2.TransportReady)
                is DisconnectedState -> dispatchAction(Action2.TransportDisconnected)
                is TimeoutState -> dispatchAction(Action2.CommandTimeout)
                is ReceivedState -> dispatchAction(Action2.Response2(transportState.first, transportState.second))
                is InvalidState -> dispatchAction(Action2.InvalidTransport)
                is NotSentState -> dispatchAction(Action2.CommandNotSent)
            }
        }
    }

    // A successful one-byte response stores that byte in the current transaction state
    private fun applyValueResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // The value is stored only when the status is 0 and exactly one byte came back. A
        // Confirmed state or any other state throws UnexpectedResponseForState.
        if (response.status == 0 && response.size == 1) {
            val value = response.get(0)
            return when (current) {
                is ContextTransaction -> ContextTransaction(current.id, current.reader, current.info, current.transaction, value, current.options, current.context)
                is ConfiguredTransaction -> ConfiguredTransaction(current.id, current.reader, current.info, current.transaction, value, current.transactionConfig)
                is ContextTransactionPending -> ContextTransactionPending(current.id, current.reader, current.info, current.transaction, value, current.options, current.context)
                is ConfiguredTransactionPending -> ConfiguredTransactionPending(current.id, current.reader, current.info, current.transaction, value, current.transactionConfig)
                else -> throw UnexpectedResponseForState(current, response)
            }
        }
        // A non-zero status or any size other than 1 gives Failed in every state, so no exception
        // is thrown on this path.
        return Failed()
    }

    private fun reduceAbort(current: ReaderEvent, action: Action2.AbortRequested): ReaderEvent {
        // Abort is honoured only in the connection and setup states. Installing is not replaced by
        // Aborted: it stays Installing with its payload and gets the abort reason.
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

    private fun applyConfirmResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // Only a non-zero status fails. A confirm in any state other than the two transaction
        // states leaves that state unchanged.
        if (response.status != 0) {
            return Failed()
        }
        return when (current) {
            is ContextTransaction -> ContextTransactionConfirmed(current.id, current.reader, current.info, current.transaction, current.statusByte, current.options, current.context)
            is ConfiguredTransaction -> ConfiguredTransactionConfirmed(current.id, current.reader, current.info, current.transaction, current.statusByte, current.transactionConfig)
            else -> current
        }
    }

    private fun reduceResume(current: ReaderEvent, action: Action2.Resume): ReaderEvent {
        // Resume is valid only from Paused.
        if (current !is Paused) {
            return rejectUnsupportedAction(current, action)
        }
        // Resumed takes info before reader, which is the reverse of the other state constructors
        // in this file.
        return Resumed(current.id, current.info, current.reader)
    }

    private fun applyStartResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        if (response.status != 0) {
            return Failed()
        }
        // A successful start resets the status byte to 0. For example, a ContextTransaction
        // holding byte 5 that gets a start response again comes back with 0.
        return when (current) {
            is ContextTransactionStarting -> ContextTransaction(current.id, current.reader, current.info, current.transaction, 0, current.options, current.context)
            is ContextTransactionRestarting -> ContextTransaction(current.id, current.reader, current.info, current.transaction, 0, current.options, current.context)
            is ConfiguredTransactionStarting -> ConfiguredTransaction(current.id, current.reader, current.info, current.transaction, 0, current.transactionConfig)
            is ContextTransaction -> ContextTransaction(current.id, current.reader, current.info, current.transaction, 0, current.options, current.context)
            is Preparing, is Stopped, is Stopping, is ContextTransactionPending, is Waiting, is Finishing -> Failed()
            else -> throw UnexpectedResponseForState(current, response)
        }
    }

    private fun reduceAuthorization(current: ReaderEvent, action: Action2.AuthorizationReceived): ReaderEvent {
        // Authorization is accepted only in the three Awaiting states. Every other state is handed
        // to rejectUnsupportedAction.
        when (current) {
            is AwaitingAuthorization -> {
                if (current.transaction.id == action.transactionId) {
                    return Authorized(current.id, current.reader, current.info, current.transaction, current.transactionConfig, action.authorization, current.card)
                }
            }
            is AwaitingOnlineAuthorization -> {
                if (current.transaction.id == action.transactionId) {
                    return Authorized(current.id, current.reader, current.info, current.transaction, current.transactionConfig, action.authorization, current.card)
                }
            }
            is AwaitingFallbackAuthorization -> {
                if (current.transaction.id == action.transactionId) {
                    // Only the fallback path passes the extra true flag to Authorized.
                    return Authorized(current.id, current.reader, current.info, current.transaction, current.transactionConfig, action.authorization, current.card, true)
                }
            }
            else -> return rejectUnsupportedAction(current, action)
        }
        // An authorization whose transaction id differs from the awaited one is dropped, and the
        // state stays as it was.
        return current
    }

    private fun applyStopResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return when (current) {
            is ContextTransactionPending -> ContextTransaction(current.id, current.reader, current.info, current.transaction, current.statusByte, current.options, current.context)
            is ConfiguredTransactionPending -> ConfiguredTransaction(current.id, current.reader, current.info, current.transaction, current.statusByte, current.transactionConfig)
            is StopRequested -> current
            is Stopping -> {
                // From Stopping, status 30 ends in StoppedByReader and any other status, zero or
                // not, ends in Stopped. Both keep the transaction, reason, details and config.
                if (response.status == 30) {
                    StoppedByReader(current.id, current.reader, current.info, current.transaction, current.transactionConfig, current.reason, current.details)
                } else {
                    Stopped(current.id, current.reader, current.info, current.transaction, current.reason, current.details, current.transactionConfig)
                }
            }
            else -> throw UnexpectedResponseForState(current, response)
        }
    }
}
