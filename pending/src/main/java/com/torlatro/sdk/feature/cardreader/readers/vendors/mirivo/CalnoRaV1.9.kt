package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent
import app.scanner.RemoteDevice
import cardreader.session.ReaderResultEvent
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionCardPresent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod

class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val log: Log,
    private val state: MutableState,
) : CalnoRa {
    /**
     * Extends AssertionError, so it is an Error rather than an Exception, and a catch (e:
     * Exception) around these reducers will not catch it.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) : AssertionError("Command $response is not expected in state $current")

    // A response only counts as a result when it answers the same command as the previous one.
    private fun applyResultsResponse(current: ReaderResultEvent, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = when {
        /**
         * ResultsState collects one more byte array per matching response. ErrorState turns into
         * FailedState, keeping its reason with a null config. Any other state, or a mismatched
         * command, is returned unchanged.
         */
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
     * Only a card start can move into the EMV read display; other states are rejected.
     */
    private fun applyUpdatingMessage(current: ReaderEvent, action: SetUpdatingAction): ReaderEvent =
            when (current) {
                is ReaderStateStartCard -> ReaderStateEmvRead(current.readerInfo, current.connection,
                        current.settings, action.message)
                else -> rejectUnsupportedAction(current, action)
            }

    /**
     * A response for a different command leaves the state unchanged. Otherwise its bytes are
     * appended as one more entry.
     */
    private fun appendPartialResults(current: PartialResultsState, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = when {
        previous != null && previous.command == response.command -> PartialResultsState(current.readerInfo, current.settings,
            current.request, current.results + response.bytes, current.context)
        else -> current

    }

    private fun applyValidationFailed(current: ReaderEvent, action: SetValidationFailedAction): ReaderEvent = when {
        // The action applies only when its id matches the awaited transaction. emitsResult then
        // picks the alternate emit state over failure.
        current is ReaderStateAwaitingResult && current.transaction.id == action.id -> when {
            current.emitsResult -> ReaderStateEmitAlt(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.transactionConfig, action.cardData)
            else -> FailedState(current.readerInfo, current.connection, current.settings,
                    current.transaction, current.transactionConfig, action.cardData)
        }
        else -> current
    }

    /**
     * Only ReaderStateSendData expects this response; any other state throws.
     */
    private fun applySendDataResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when (current) {
        is ReaderStateSendData -> when {
            // A nonzero status is checked first, so it wins even when a card is still awaited.
            response.status != 0 -> StatusFailedState(current.readerInfo, current.connection,
                    current.settings, current.transaction)
            // With a card still awaited, the reader waits for it, starting with the flag false.
            // Otherwise the card is treated as present.
            current.awaitedCard != null -> AwaitingCardState(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.awaitedCard, false)
            else -> CardPresentState(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.paymentInfo, current.context)
        }
        else -> throw UnexpectedResponseForState(current, response)
    }

    /**
     * States that are already reading are returned as they are, so a repeated action is harmless.
     * States not listed are rejected.
     */
    private fun applyWaitForAmount(current: ReaderEvent, action: SetWaitingForAmount): ReaderEvent = when (current) {
        is ReaderStateStartCard -> ReaderStateReadPin(current.readerInfo,
                current.connection, current.settings, action.readerId)
        is ReaderStateRemovingCard -> ReaderStateReadPin(current.readerInfo,
                current.connection, current.settings, action.readerId)
        is ReaderStateReadCard, is ReaderStateReadPin -> current
        else -> rejectUnsupportedAction(current, action)
    }

    private fun applyCommandResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when {
        // Any invalid response or nonzero status resets to IdleState whatever the current state.
        // This is checked before the state match, so a failing response never throws
        // UnexpectedResponseForState.
        response.isValid && response.status == 0 -> {
            // These four states move to ProcessingState in the same way: the CVM is applied, the
            // payment method is parsed, and results start over as this single response.
            when (current) {
                is CardPresentState -> ProcessingState(current.readerInfo, current.connection, current.settings,
                    current.transaction.applyCvm(response.parseCvm()), current.paymentInfo,
                    response.parsePaymentMethod(), listOf(response.bytes), current.context)
                is VerifyState -> ProcessingState(current.readerInfo, current.connection, current.settings,
                    current.transaction.applyCvm(response.parseCvm()), current.paymentInfo,
                    response.parsePaymentMethod(), listOf(response.bytes), current.context)
                is SelectAppState -> ProcessingState(current.readerInfo, current.connection, current.settings,
                    current.transaction.applyCvm(response.parseCvm()), current.paymentInfo,
                    response.parsePaymentMethod(), listOf(response.bytes), current.context)
                is EnterPinState -> ProcessingState(current.readerInfo, current.connection, current.settings,
                    current.transaction.applyCvm(response.parseCvm()), current.paymentInfo,
                    response.parsePaymentMethod(), listOf(response.bytes), current.context)
                is AwaitingCardState -> current.also {
                    current.transaction.applyCvm(response.parseCvm())
                }
                else -> throw UnexpectedResponseForState(current, response)
            }
        }
        else -> IdleState()
    }

    private fun applyApprovedMessage(current: ReaderEvent, action: ShowApprovedMessageAction): ReaderEvent = when {
        // Only an AID-sent state of the same transaction takes the approved message. sentAid is
        // carried over unchanged.
        current is ReaderStateAidSent && current.transaction.id == action.id -> StateSendAid(current.readerInfo,
                current.connection, current.settings, current.transaction, current.transactionConfig,
                current.card, action.message, sentAid = current.sentAid)
        else -> current
    }

    private fun applyPendingOnlineResponse(current: PendingOnlineState, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = OnlineState(current.readerInfo, current.connection,
            current.settings, current.transaction, current.transactionConfig, current.request,
            current.results,
            current.responses + response,
            current.onlineRequest,
            current.onlineResponse)

    private fun applyGratuityError(current: ReaderEvent, action: ShowGratuityErrorMessage): ReaderEvent = when (current) {
        is DisplayState -> when {
            // A transaction id mismatch is rejected here, rather than ignored as in the other
            // message handlers.
            current.transaction.id == action.transactionId -> ReaderStateEmvApprove(current.readerInfo,
                    current.connection, current.settings, current.transaction, current.amount,
                    current.gratuity, current.gratuityOptions, action.error, action.message)
            else -> rejectUnsupportedAction(current, action)
        }
        else -> rejectUnsupportedAction(current, action)
    }

    private fun applyOnlineResponse(current: OnlineState, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = OnlineState(current.readerInfo, current.connection,
            current.settings, current.transaction, current.transactionConfig, current.request,
            current.results,
            current.responses + response)

    private fun applyPaymentCanceled(current: ReaderEvent, action: ShowPaymentCanceledMessageAction): ReaderEvent = when {
        // Applies only to a FailedState for the same transaction. showsCanceledMessage chooses the
        // signature state over the plain decline.
        current is FailedState && current.transaction.id == action.id -> when {
            current.showsCanceledMessage -> ReaderStateSignature(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.reason, action.message)
            else -> ReaderStateDeclined(current.readerInfo, current.connection,
                    current.settings, current.transaction, current.reason )
        }
        else -> current
    }

    /**
     * A response for the same command appends its bytes and advances to PendingOnlineState. Any
     * other response keeps the finish state and is recorded in responses instead.
     */
    private fun applyFinishResponse(current: ReaderStateFinish, previous: MirivoResponse?, response: MirivoResponse): ReaderEvent = when {
        previous != null && previous.command == response.command -> PendingOnlineState(current.readerInfo,
                current.connection, current.settings, current.transaction,
                current.transactionConfig, current.request,
                current.results + response.bytes,
                current.responses, current.onlineRequest, current.onlineResponse)
        else -> ReaderStateFinish(current.readerInfo, current.connection, current.settings,
                current.transaction, current.transactionConfig, current.request,
                current.results, current.responses + response, current.finishData,
                current.onlineRequest, current.onlineResponse)
    }

    private fun applyRemoveCard(current: ReaderEvent, action: ShowRemoveCardMessageAction): ReaderEvent = when {
        // Matched against the transaction id carried inside the message, not an id on the action
        // itself.
        current is TransactionCardPresent && current.transaction.id == action.message.transactionId ->
            ReaderStateRemoveCard(current.readerInfo, current.connection, current.settings,
                    current.transaction, current.transactionConfig, current.card, action.message)
        else -> current
    }

    /**
     * The retry path produces the same state with isRetry set. Late responses in awaiting-result
     * or terminal states are absorbed; any other state throws.
     */
    private fun applyRequestPin(current: ReaderEvent, response: MirivoResponse): ReaderEvent = when (current) {
        is ReaderStateRequestPin -> ReaderStatePinRequest(current.readerInfo, current.connection,
                current.settings, current.transaction, current.transactionConfig, listOf(response.bytes))
        is ReaderStateRequestPinRetry -> ReaderStatePinRequest(current.readerInfo, current.connection,
                current.settings, current.transaction, current.transactionConfig, listOf(response.bytes), isRetry = true)
        is ReaderStateAwaitingResult, is ReaderStateTerminal -> current
        else -> throw UnexpectedResponseForState(current, response)
    }

    private fun applyShowThankYou(current: ReaderEvent, action: ShowThankYouMessage): ReaderEvent = when {
        // Only an online-approved state of the same transaction takes the thank-you message;
        // otherwise the state is kept.
        current is ReaderStateOnlineApproved && current.transaction.id == action.id ->
            ReaderStateOnlinePin(current.readerInfo, current.connection, current.settings,
                    current.transaction, current.transactionConfig, current.card, action.message)
        else -> current
    }
}
