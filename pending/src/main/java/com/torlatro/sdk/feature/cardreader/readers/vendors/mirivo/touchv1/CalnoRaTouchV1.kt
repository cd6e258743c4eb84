package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import calnora.SequenceGenerator
import events.EventObserver

/**
 * Each reducer maps the current state plus one incoming response or action to the next state;
 * transitions that no branch covers either throw, reject, reset to IdleState or keep the current
 * state.
 */
class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> String,
    private val onEvent: (ReaderEvent) -> Unit,
    private val eventsLoop: EventsLoop,
    private val transport: ReaderConnection2,
    initialState: ReaderState
) : CalnoRa, StateSupplier {

    /**
     * Thrown by reducers when a response arrives in a state that has no branch for it. Being an
     * AssertionError, it is an Error rather than an Exception, so catch (e: Exception) does not
     * stop it.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
        AssertionError("Command $response is not expected in state $current")

    private val log: Log = Log.createLog()
    private val cipherProvider: SequenceGenerator = SequenceGenerator()

    private val state = MutableState.create(initialState, ::onStateChanged)

    // Turns transport state changes into reader actions.
    private val scheduler = EventObserver<ReaderConnection2.State> {
        log.log("New transport state: $it")
        when (it) {
            is ReaderConnection2.State.SendingState -> isAccepted(CalnoRaEvent.TransportReady)
            is ReaderConnection2.State.IdleState -> isAccepted(CalnoRaEvent.TransportDisconnected)
            is ReaderConnection2.State.TimeoutState -> isAccepted(CalnoRaEvent.CommandTimeout)
            is ReaderConnection2.State.ListenState -> isAccepted(
                CalnoRaEvent.CommandResponseAction(
                    it.command, it.reply
                )
            )

            is ReaderConnection2.State.ListeningState -> isAccepted(CalnoRaEvent.InvalidTransport)
            is ReaderConnection2.State.PendingState -> isAccepted(CalnoRaEvent.CommandNotSent)
        }
    }

    // A response to the last sent command is stored as a result, any other one is queued.
    private fun reduceTransactionResponse(
        current: ReaderState.ReaderStateFinish,
        sent: MirivoResponse?,
        received: MirivoResponse
    ): ReaderEvent = if (sent?.command == received.command) {
        current.run {
            val results = this.results + received.bytes
            // Retry state is reset in both branches, since a reply arrived either way.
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
        // A reply to another command is kept in pendingResponses and the state stays
        // ReaderStateFinish, so the awaited reply can still arrive.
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
     * A repeated SetReady while already reading card or PIN is a no-op. Outside the two
     * card-present states it is rejected.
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
            is ReaderState.ReaderStateReadPin -> current

            else -> rejectUnexpectedAction(current, action)
        }

    /**
     * Late responses in AwaitingResult or Completed are ignored; a response in any other state
     * without a branch throws.
     */
    private fun reduceCommandResponse(
        current: ReaderEvent,
        received: MirivoResponse
    ): ReaderEvent = when (current) {
        is ReaderState.ReaderStateTransaction -> current.run {
            resetRetry()
            // The new start state holds only this response, so earlier results are not carried
            // over.
            ReaderState.ReaderStateTransactionStart(
                readerInfo, cardReaderState, configuration, transaction,
                transactionConfig, listOf(
                    received.bytes
                ), null
            )
        }

        is ReaderState.ReaderStateTransactionAlt -> current.run {
            // The Alt path marks the restart as a select fallback and, unlike the plain branch,
            // leaves retry state untouched.
            ReaderState.ReaderStateTransactionStart(
                readerInfo, cardReaderState, configuration, transaction, transactionConfig,
                listOf(received.bytes), isSelectFallback = true
            )
        }

        is ReaderState.ReaderStateAwaitingResult,
        is ReaderState.ReaderStateCompleted -> current

        else -> throw UnexpectedResponseForState(current, received)
    }

    private fun reduceConfirmed(current: ReaderEvent, action: CalnoRaEvent.SetTransactionValidated): ReaderEvent =
        when (current) {
            is ReaderState.ReaderStateAwaitingResult -> current.run {
                // A confirmation for another transaction id, or one that arrives outside
                // AwaitingResult, leaves the state unchanged, so stale confirmations are dropped.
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
     * An invalid response or a non-zero status drops the reader to IdleState whatever the current
     * state. A good response is expected only in PinRequestedState; in any other state it throws.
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
     * Only ReaderStateCardPresent can move to ReaderStateEmvRead, taking the message from the
     * action; every other state rejects it.
     */
    private fun reduceAcknowledged(current: ReaderEvent, action: CalnoRaEvent.SetUpdating): ReaderEvent =
        when (current) {
            is ReaderState.ReaderStateCardPresent -> current.run {
                ReaderState.ReaderStateEmvRead(
                    readerInfo, cardReaderState, configuration, action.message
                )
            }

            else -> rejectUnexpectedAction(current, action)
        }

    /**
     * Accepted only with status 0 and exactly one value, which response[0] carries into the next
     * state. Any other shape resets to IdleState.
     */
    private fun reduceDataResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent =
        if (response.status == 0 && response.size == 1) when (current) {
            is ReaderState.SelectAppState -> current.run {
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
                resetRetry()
                ReaderState.ReaderStateTransaction(
                    readerInfo, cardReaderState, configuration, transaction,
                    response[0], transactionConfig, null
                )
            }

            is ReaderState.ReaderStateLed -> current.run {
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
                ReaderState.ReaderStateLedOff(
                    readerInfo, cardReaderState, configuration, transaction,
                    response[0], transactionConfig
                )
            }

            else -> throw UnexpectedResponseForState(current, response)
        } else ReaderState.IdleState()

    private fun reduceResultReceived(
        current: ReaderEvent,
        action: CalnoRaEvent.SetValidationFailed
    ): ReaderEvent = when (current) {
        is ReaderState.ReaderStateAwaitingResult -> current.run {
            // Same id check as reduceConfirmed. A retried transaction goes to ReaderStateEmitAlt
            // instead of FailedState.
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
     * Unlike reduceStatusResponse, validity is not checked here. States other than SelectAppState
     * and ReaderStateTransaction are kept as they are instead of throwing, and only a non-zero
     * status resets to IdleState.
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
     * Both card-present and PIN-entry states start PIN reading with the given amount; repeating
     * the action while reading is a no-op.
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
}
