package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.ReaderRequests
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseAmount
import calnora.SequenceGenerator
import events.EventObserver
import app.scanner.RemoteDevice
import cardreader.session.ReaderResultEvent

/**
 * Each transition builds a new state object from the current one rather than changing it, so a
 * step that falls through returns the very same instance.
 */
class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val eventsLoop: EventsLoop,
    private val log: Log,
    private val state: MutableState<ReaderEvent>,
    private val buffer: SequenceGenerator,
    private val eventSink: EventObserver<ReaderEvent>
) : CalnoRa {

    /**
     * These extend AssertionError, which is an Error, so a catch of Exception does not stop them.
     */
    class UnexpectedActionForState(current: ReaderEvent, action: Action) :
        AssertionError("Action $action is not supported in state $current")

    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
        AssertionError("Command $response is not expected in state $current")

    /**
     * Throws only when the state is idle. In any other state the action is ignored and the state
     * is returned as it was.
     */
    private fun rejectUnsupportedAction(current: ReaderEvent, action: Action): ReaderEvent = when {
        isIdleState(current) -> throw UnexpectedActionForState(current, action)
        else -> current
    }

    /**
     * Only ConfirmState and FailingState change. Every other state is returned unchanged.
     */
    private fun onPaymentStatusResponse(
        current: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent = when (current) {
        is CalnoRaState.ConfirmState -> CalnoRaState.DisplayState(
            current.readerInfo,
            current.cardState,
            current.deviceInfo,
            current.transaction,
            current.amount,
            current.gratuityConfig,
            current.gratuityMode,
            if (response.status == 0) parseAmount(response) else 0L,
            when (response.status) {
                0 -> GratuityManager.GratuityStatus.Ok
                9 -> GratuityManager.GratuityStatus.Timeout
                18 -> GratuityManager.GratuityStatus.Canceled
                else -> GratuityManager.GratuityStatus.GeneralError
            }
        )

        is CalnoRaState.FailingState -> CalnoRaState.FailedState(
            current.readerInfo,
            current.cardState,
            current.deviceInfo,
            current.transaction,
            null,
            current.reason
        )

        else -> current
    }

    /**
     * Handlers chosen by state run first: for these seven states the response code is never looked
     * at here, so a code listed below has no effect while the reader is in one of them.
     */
    private fun reduceAction(current: ReaderEvent, response: Action.Response): ReaderEvent {
        return when (current) {
            is CalnoRaState.ConnectedState -> appendResults(current, response.sent, response.received)
            is CalnoRaState.PartialResultsState -> applyPartialResults(current, response.sent, response.received)
            is ReaderResultEvent -> applyReaderResult(current, response.sent, response.received)
            is CalnoRaState.PendingOnlineState -> applyPendingOnline(current, response.sent, response.received)
            is CalnoRaState.OnlineState -> applyOnline(current, response.sent, response.received)
            is CalnoRaState.FinishingState -> applyFinish(current, response.sent, response.received)
            is CalnoRaState.UpdatingMessagesState -> applyUpdateMessages(current, response.sent, response.received)
            else -> if (!response.received.isValid) {
                log.warning("Not valid command received: ${response.received}")
                CalnoRaState.IdleState()
            } else {
                when (response.received.code) {
                    257 -> onReaderInfoResponse(current, response.received)
                    258 -> onCardPresenceResponse(current, response.received)
                    1025 -> applyCommandResponse(current, response.received)
                    1027 -> withResponseByte(current, response.received)
                    1029 -> onPaymentStatusResponse(
                        current,
                        response.received
                    )
                    1153 -> onTransactionResponse(current, response.received)
                    1154 -> onCommandResponse(current, response.received)
                    1155 -> onFinalResponse(current, response.received)
                    1178 -> onGratuityResponse(
                        current,
                        response.received
                    )
                    1180 -> onStatusResponse(current, response.received)
                    1183 -> onResultResponse(current, response.received)
                    1281 -> onSettingsResponse(current, response.received)
                    // Inserted, swiped and contactless-read events share one path and differ only
                    // in the presence value stored.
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
                    // These two codes set or clear the signature flag and carry no other data.
                    33431 -> applySignatureFlag(current, true)
                    33432 -> applySignatureFlag(current, false)
                    else -> {
                        log.warning("Unknown command: ${response.received}")
                        current
                    }
                }
            }
        }
    }

    /**
     * Updates presence only in these five states, keeping every other field. In any other state
     * the card event is dropped without a log.
     */
    private fun withCardPresence(
        current: ReaderEvent,
        state: CardPresenceState
    ): ReaderEvent {
        return when {
            current is CalnoRaState.CardDetectedState -> CalnoRaState.CardDetectedState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.deviceInfo
            )
            current is CalnoRaState.CardWaitState -> CalnoRaState.CardWaitState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.deviceInfo
            )
            current is CalnoRaState.ReaderStateSendData -> CalnoRaState.ReaderStateSendData(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.deviceInfo,
                current.transaction,
                current.cardData,
                current.context,
                current.emvData,
                current.pinData
            )
            current is CalnoRaState.CardPresentState -> CalnoRaState.CardPresentState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.deviceInfo,
                current.transaction,
                current.cardData,
                current.context
            )
            current is CalnoRaState.VerifyState -> CalnoRaState.VerifyState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, state),
                current.deviceInfo,
                current.transaction,
                current.message,
                current.cardData,
                current.context
            )
            else -> current
        }
    }

    /**
     * Advances to ResponseReceivedState with the chosen installment only when the selection state
     * belongs to the same transaction id. Otherwise the action goes to rejectUnsupportedAction,
     * which throws when idle.
     */
    private fun applyTransactionCancel(current: ReaderEvent, action: Action.SelectInstallment): ReaderEvent {
        if (current is CalnoRaState.InstallmentSelectionState) {
            if (current.transaction.id == action.transactionId) {
                return CalnoRaState.ResponseReceivedState(
                    current.readerInfo,
                    current.cardState,
                    current.deviceInfo,
                    current.transaction,
                    action.installment
                )
            }
        }
        return rejectUnsupportedAction(current, action)
    }

    /**
     * Marks the card NotPresented in each listed state and copies the other fields unchanged.
     * Other states, including IdleState, keep their presence as it was.
     */
    private fun onCardRemovedResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return when (current) {
            is CalnoRaState.ReaderStateDone -> CalnoRaState.ReaderStateDone(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.deviceInfo,
                current.transaction,
                current.transactionConfig,
                current.paymentRequest
            )
            is CalnoRaState.CardDetectedState -> CalnoRaState.CardDetectedState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.deviceInfo
            )
            is CalnoRaState.CardWaitState -> CalnoRaState.CardWaitState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.deviceInfo
            )
            is CalnoRaState.ReaderStateSendData -> CalnoRaState.ReaderStateSendData(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.deviceInfo,
                current.transaction,
                current.cardData,
                current.context,
                current.emvData,
                current.pinData
            )
            is CalnoRaState.ReaderStateRemoveCard -> CalnoRaState.ReaderStateRemoveCard(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.deviceInfo,
                current.transaction,
                current.transactionConfig,
                current.paymentRequest,
                current.emvData
            )
            is CalnoRaState.AuthorizingState -> CalnoRaState.AuthorizingState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.deviceInfo,
                current.transaction,
                current.transactionConfig,
                current.paymentRequest
            )
            is CalnoRaState.VerifyState -> CalnoRaState.VerifyState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.deviceInfo,
                current.transaction,
                current.message,
                current.cardData,
                current.context
            )
            is CalnoRaState.SelectAppState -> CalnoRaState.SelectAppState(
                current.readerInfo,
                ReaderRequests.withPresence(current.cardState, CardPresenceState.NotPresented),
                current.deviceInfo,
                current.transaction,
                current.applications,
                current.cardData,
                current.context
            )
            else -> current
        }
    }

    /**
     * A mismatched id or any other state returns the state unchanged and never throws, unlike the
     * installment action.
     */
    private fun applyTransactionStart(current: ReaderEvent, action: Action.SetApprovedMessageShownAction): ReaderEvent {
        if (current is CalnoRaState.ApprovedState) {
            if (current.transaction.id == action.id16) {
                return CalnoRaState.CompletedState(
                    current.readerInfo,
                    current.cardState,
                    current.deviceInfo,
                    current.transaction,
                    current.transactionConfig,
                    current.paymentRequest
                )
            }
        }
        // An Authorized transaction state also completes directly, so ApprovedState is not
        // required first.
        if (current is TransactionState.Authorized) {
            if (current.transaction.id == action.id16) {
                return CalnoRaState.CompletedState(
                    current.readerInfo,
                    current.cardState,
                    current.deviceInfo,
                    current.transaction,
                    current.transactionConfig,
                    current.paymentRequest
                )
            }
        }
        return current
    }

    private fun onCardPresenceResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // Only a successful status with exactly one payload byte is read. Any other reply resets
        // to IdleState from every state and drops the transaction data.
        if (response.status == 0 && response.size == 1) {
            // Only the byte value 1 means inserted. Any other value, for example 0 or 2, is
            // treated as NotPresented.
            val state = if (response[0].toInt() == 1) {
                CardPresenceState.CardInserted
            } else {
                CardPresenceState.NotPresented
            }
            // IdleState is kept unchanged. A state not listed here throws, so a presence reply
            // arriving in an unexpected state is a hard error rather than being ignored.
            return when (current) {
                is CalnoRaState.InitialPresenceCheckState -> {
                    CalnoRaState.PresenceCheckedState(
                        current.readerInfo,
                        ReaderRequests.withPresence(current.cardState, state),
                        current.deviceInfo
                    )
                }
                is CalnoRaState.SendDataPresenceCheckState -> CalnoRaState.ReaderStateSendData(
                    current.readerInfo,
                    ReaderRequests.withPresence(current.cardState, state),
                    current.deviceInfo,
                    current.transaction,
                    current.cardData,
                    current.context,
                    current.emvData,
                    current.pinData
                )
                is CalnoRaState.IdleState -> {
                    current
                }
                is CalnoRaState.CardPresenceCheckState -> CalnoRaState.ReaderStateDone(
                    current.readerInfo,
                    ReaderRequests.withPresence(current.cardState, state),
                    current.deviceInfo,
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

}
