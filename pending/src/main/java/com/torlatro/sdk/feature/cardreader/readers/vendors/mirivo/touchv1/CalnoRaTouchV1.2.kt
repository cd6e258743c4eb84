package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.FiscalLabels
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.PinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseExtApps
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePinAttemptInfo
import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier

/**
 * Reader state machine: each handler maps the current state and one reader response or UI event to
 * the next state.
 */
class CalnoRaTouchV1(private val deviceId: String,
                            private val idProvider: () -> String,
                            private val log: Log,
                        ) : CalnoRa, StateSupplier {

    /**
     * Thrown when a reader response arrives in a state whose handler has no transition for it.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) : AssertionError("Command $response is not expected in state $current")


    // Moves to app selection, or to a PIN retry prompt when the reader reports remaining attempts.
    private fun onPinResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when {
        /**
         * A non-zero status resets to idle before the state is checked, so failures never throw
         * UnexpectedResponseForState.
         */
        response.status != 0 -> CalnoRaState.IdleState()
        current is CalnoRaState.CardPresentState -> CalnoRaState.SelectAppState(current.info, current.session, current.configuration, current.transaction, 0, current.records, current.context)
        current is CalnoRaState.VerifyState -> CalnoRaState.SelectAppState(current.info, current.session, current.configuration, current.transaction, 0, current.records, current.context)
        current is CalnoRaState.CancelState -> CalnoRaState.SelectAppState(current.info, current.session, current.configuration, current.transaction, 0, current.records, current.context)
        /**
         * Leaving the timeout state stops its timer, and the config state starts with retry count
         * 0 and a null context.
         */
        current is CalnoRaState.ReaderStateTimeout -> CalnoRaState.TransactionConfigState(current.info, current.session, current.configuration, current.transaction, 0, current.transactionConfig.also {
            current.stopTimeout()
        }, null)
        /**
         * Only a SelectAppState response is checked for PIN attempts; the flag is true only for
         * the last attempt.
         */
        current is CalnoRaState.SelectAppState -> when (response.parsePinAttemptInfo()) {
            PinAttemptInfo.Retry -> CalnoRaState.PinRetryState(current.info, current.session, current.configuration, current.transaction, false, current.records, current.context)
            PinAttemptInfo.LastAttempt -> CalnoRaState.PinRetryState(current.info, current.session, current.configuration, current.transaction, true, current.records, current.context)
            else -> CalnoRaState.SelectAppState(current.info, current.session, current.configuration, current.transaction, 0, current.records, current.context)
        }
        else -> throw UnexpectedResponseForState(current, response)
    }

    /**
     * Results for another transaction id, or outside Authorized, leave the state unchanged, so
     * late results are dropped.
     */
    private fun applyPaymentResult(current: ReaderEvent, result: CalnoRaEvent.ShowApprovedMessage): ReaderEvent = when {
        current is TransactionState.Authorized && current.transaction.id == result.transactionId -> {
            CalnoRaState.StateSendAid(current.info, current.session, current.configuration, current.transaction, current.transactionConfig, current.cardDetails, result.message)
        }
        else -> current
    }

    /**
     * Unlike onPinResponse, a successful status in any state other than PinRetryState keeps the
     * current state instead of throwing.
     */
    private fun onRetryResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when {
        response.status != 0 -> CalnoRaState.IdleState()
        current is CalnoRaState.PinRetryState -> CalnoRaState.SelectAppState(current.info, current.session, current.configuration, current.transaction, 0, current.records, current.context)
        else -> current
    }

    /**
     * A mismatched state or transaction id goes to rejectUnexpectedAction rather than keeping the
     * current state.
     */
    private fun onAuthorization(current: ReaderEvent, result: CalnoRaEvent.ShowGratuityErrorMessage): ReaderEvent = when {
        current is CalnoRaState.DisplayState && current.transaction.id == result.transactionId -> {
            CalnoRaState.ReaderStateEmvApprove(current.info, current.session, current.configuration, current.transaction, current.authorizationData, current.cardData, current.displayData, result.title, result.message)
        }
        else -> rejectUnexpectedAction(current, result)
    }

    /**
     * An invalid response or non-zero status goes to idle; otherwise only CardPresentState has a
     * transition.
     */
    private fun onStatusResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent =
        if (!response.isValid || response.status != 0) CalnoRaState.IdleState()
        else when (current) {
            is CalnoRaState.CardPresentState -> CalnoRaState.PendingPinState(current.info, current.session, current.configuration, current.transaction, response.parseExtApps(), current.records, current.context)
            else -> throw UnexpectedResponseForState(current, response)
        }

    /**
     * Retryable failures go to ReaderStateSignature with the event message; others end as
     * PaymentCanceledState.
     */
    private fun onErrorResult(current: ReaderEvent, action: CalnoRaEvent.ShowPaymentCanceledMessage): ReaderEvent = when {
        current is CalnoRaState.FailedState && current.transaction.id == action.transactionId ->
            when {
                current.isRetryable() -> CalnoRaState.ReaderStateSignature(current.info, current.session, current.configuration, current.transaction, current.reason, action.message)
                else                  -> CalnoRaState.PaymentCanceledState(current.info, current.session, current.configuration, current.transaction, current.reason)
            }

        else                                                                      -> current
    }

    /**
     * The response is only used in the exception text; the next state depends solely on the
     * current one.
     */
    private fun onNextCommand(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return when (current) {
            is CalnoRaState.CompletingState       -> CalnoRaState.StateCompleteRequest
            is CalnoRaState.ReaderStateLed        -> CalnoRaState.SelectAppState(current.info, current.session, current.configuration, current.transaction, current.retryCount, current.records, current.context)
            is CalnoRaState.ReaderStateLedOff     -> CalnoRaState.TransactionConfigState(current.info, current.session, current.configuration, current.transaction, current.retryCount, current.transactionConfig)
            is CalnoRaState.AwaitingCardState     -> CalnoRaState.ReaderStateRecordLink(current.info, current.session, current.configuration, current.transaction, current.reason, current.recordLink)
            is CalnoRaState.ReaderStateWaitCard   -> CalnoRaState.ReaderStateRemoveCard(current.info, current.session, current.configuration, current.transaction, current.outcome, current.prompt)
            is CalnoRaState.ReaderStateRemoveCard -> current
            else -> throw UnexpectedResponseForState(current, response)
        }
    }

    /**
     * Matches on the prompt's transaction id, not the event's.
     */
    private fun onTransactionUpdate(current: ReaderEvent, action: CalnoRaEvent.ShowRemoveCardMessage): ReaderEvent {
        return if (current is FiscalLabels && current.transaction.id == action.prompt.transactionId)
            CalnoRaState.TransactionUpdateState(current.info, current.session, current.configuration, current.transaction, current.transactionConfig, current.cardDetails, action.prompt)
        else
            current
    }

}
