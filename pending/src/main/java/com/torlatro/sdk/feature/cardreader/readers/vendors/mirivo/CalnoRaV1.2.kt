package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent
import app.scanner.RemoteDevice
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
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
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.resolvePaymentMethod

/**
 * Holds one reader's state transitions. Each handler takes the current ReaderEvent plus an action
 * or response and returns the next ReaderEvent. Returning the same instance means the input had no
 * effect. In reduceResponse, many listed states return current and drop the response without any
 * error, while unlisted states throw.
 */
internal class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val eventsLoop: EventsLoop,
    private val transport: ReaderStateMachine,
    private val state: MutableState<ReaderEvent>,
) : CalnoRa {


    /**
     * Thrown by reduceResponse for a state it does not list, and for a zero status while a
     * transaction is starting. Because it extends AssertionError it is a java.lang.Error, so a
     * catch of Exception does not stop it. The message carries both the response and the state so
     * the mismatch can be read from logs.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
        AssertionError("Command $response is not expected in state $current")

    /**
     * Applies a start action only when the current state belongs to the same transaction id. A
     * start for any other id, or one arriving in any other state, returns the current state
     * unchanged and raises no error. The action's transactionConfig replaces whatever config the
     * state held.
     */
    private fun onStartTransaction(current: ReaderEvent, action: TransactionStart): ReaderEvent {
        val transactionConfig = action.transactionConfig
        /**
         * An authorizing state goes straight to active, reusing the response it already received
         * and a false flag. Starting and pending states both go to PendingOnlineState with the
         * action's items, authorization data and authorizer, and the two lists start empty.
         */
        return if (current is TransactionAuthorizingState && current.transaction.id == action.transactionId) {
            TransactionActiveState(
                current.id,
                current.readerId,
                current.address,
                current.transaction,
                transactionConfig,
                listOf(current.response.bytes),
                false,
            )
        } else if (current is TransactionStartingState && current.transaction.id == action.transactionId) PendingOnlineState(
            current.id,
            current.readerId,
            current.address,
            current.transaction,
            transactionConfig,
            action.items,
            emptyList(),
            emptyList(),
            action.authorizationData,
            action.authorizer,
        ) else if (current is TransactionPendingState && current.transaction.id == action.transactionId) PendingOnlineState(
            current.id,
            current.readerId,
            current.address,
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
                current.id,
                current.readerId,
                current.address,
                current.transaction.toTransaction(),
                current.config,
                parsePaymentMethod(response, PaymentMethod.Chip),
                listOf(response.bytes),
                current.context,
            )

            is VerifyState -> PaymentMethodState(
                current.id,
                current.readerId,
                current.address,
                current.transaction.toTransaction(),
                current.config,
                parsePaymentMethod(response, PaymentMethod.Chip),
                listOf(response.bytes),
                current.context,
            )

            is SelectAppState -> PaymentMethodState(
                current.id,
                current.readerId,
                current.address,
                current.transaction.toTransaction(),
                current.config,
                resolvePaymentMethod(response),
                listOf(response.bytes),
                current.context,
            )

            is EnterPinState -> PaymentMethodState(
                current.id,
                current.readerId,
                current.address,
                current.transaction.toTransaction(),
                current.config,
                resolvePaymentMethod(response),
                listOf(response.bytes),
                current.context,
            )

            is ReaderStateLed -> PaymentMethodState(
                current.id,
                current.readerId,
                current.address,
                current.transaction.toTransaction(),
                current.config,
                resolvePaymentMethod(response),
                listOf(response.bytes),
                current.context,
            )

            is IdleState -> current
            is ProcessingState -> PaymentMethodState(
                current.id,
                current.readerId,
                current.address,
                current.transaction.toTransaction(),
                current.config,
                resolvePaymentMethod(response),
                listOf(response.bytes),
                current.context,
            )

            is ReaderStateAuthorize,
            is StateCompleteRequest, -> IdleState()

            is ReaderStateSendData -> PaymentMethodState(
                current.id,
                current.readerId,
                current.address,
                current.transaction.toTransaction(),
                current.config,
                resolvePaymentMethod(response),
                listOf(response.bytes),
                current.context,
            )

            is ConfigurationState -> TransactionActiveState(
                current.id,
                current.readerId,
                current.address,
                current.transaction,
                current.transactionConfig,
                listOf(response.bytes),
                false,
            )

            is TransactionBatchState -> TransactionActiveState(
                current.id,
                current.readerId,
                current.address,
                current.transaction.toTransaction(),
                current.transactionConfig,
                listOf(response.bytes),
                false,
            )

            is ReaderStateTimeout -> TransactionActiveState(
                current.id,
                current.readerId,
                current.address,
                current.transaction,
                current.transactionConfig,
                listOf(response.bytes),
                false,
            )

            is AwaitingCardState -> AwaitingCardState(
                current.id,
                current.readerId,
                current.address,
                current.transaction,
                current.reason,
                current.items,
                response,
                current.transactionConfig,
            )


            is ReaderStateRecordLink -> FailedState(
                current.id,
                current.readerId,
                current.address,
                current.transaction,
                current.transactionConfig,
                current.reason,
                current.response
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
                current.id,
                current.readerId,
                current.address,
                current.transaction,
                current.transactionConfig,
                current.reason,
                current.response,
            )

            is ReaderStateCompleted -> ReaderStateCompletedWithResponse(
                current.id,
                current.readerId,
                current.address,
                current.transaction,
                current.transactionConfig,
                current.reason,
                current.response,
            )

            is TransactionStartingState -> if (response.status == 0x00.toByte()) {
                // While starting, a zero status is not accepted. Only a non-zero status moves the
                // reader on to authorizing, so a zero status here ends in this exception instead
                // of a state change.
                throw UnexpectedResponseForState(current, response)
            } else {
                // The whole response is kept on the authorizing state. onStartTransaction later
                // seeds TransactionActiveState with exactly these bytes as its single entry, so
                // dropping the response here would lose that data.
                TransactionAuthorizingState(
                    current.id,
                    current.readerId,
                    current.address,
                    current.transaction.toTransaction(),
                    current.transactionConfig,
                    response
                )
            }

            is ReaderStateError -> current

            else -> throw UnexpectedResponseForState(current, response)
        }

    /**
     * Cancel during pending-online or online becomes ReaderStateTimeout and keeps the transaction
     * and config. A later reader response then turns that timeout into TransactionActiveState in
     * reduceResponse. Configuration and timeout states are left as they are, so a repeated cancel
     * changes nothing. Every other state is handed to rejectUnsupportedAction instead of being
     * changed here.
     */
    private fun onCancel(current: ReaderEvent, action: Cancel): ReaderEvent = when (current) {
        is PendingOnlineState -> ReaderStateTimeout(
            current.id,
            current.readerId,
            current.address,
            current.transaction,
            current.transactionConfig
        )

        is OnlineState -> ReaderStateTimeout(
            current.id,
            current.readerId,
            current.address,
            current.transaction,
            current.transactionConfig
        )

        is ConfigurationState,
        is ReaderStateTimeout,
        -> current

        else -> rejectUnsupportedAction(current, action)
    }

    // A successful status while a card is present asks the customer to use another card.
    private fun onUseAnotherCard(
        current: ReaderEvent,
        response: MirivoResponse,
    ): ReaderEvent = if (response.status == 0x00.toByte() && current is CardPresentState) VerifyState(
        current.id,
        current.readerId,
        current.address,
        current.transaction,
        TransactionPaymentMessagesManager.MessageType.UseAnotherCard,
        current.config,
        current.context,
    ) else current


}
