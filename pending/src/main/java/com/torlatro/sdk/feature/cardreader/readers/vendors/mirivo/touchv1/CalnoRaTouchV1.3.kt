package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod
import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier

class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> Any,
    private val log: Log
) : CalnoRa, StateSupplier {

    /**
     * AssertionError is an Error, not an Exception, so a catch of Exception does not stop it.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
        AssertionError("Command $response is not expected in state $current")

    /**
     * Folds a reader response into the next state. Card and PIN states cancel their transaction
     * and move to SelectMethodState with the response bytes. ReaderStateWaitCard,
     * ReaderStateReady, ReaderStateActive and ReaderStateTimeoutWithDetails ignore the response.
     * Any state without a branch throws.
     */
    private fun reduceResponse(current: ReaderEvent, response: MirivoResponse): ReaderEvent {
        /**
         * The first five card states pass PaymentMethod.Chip to parsePaymentMethod, while
         * SelectAppState and EnterPinState use the no-argument form. Keep that split when adding
         * states.
         */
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
                // The next state is built from current's fields before acknowledge() runs. Keep
                // that order so the returned state holds the values read at reduction time.
                val state = ReaderStateActive(
                    current.info, current.state, current.configuration, current.transaction,
                    current.transactionConfig, listOf(response.bytes), responseReceived = false,
                    onReady = null
                )
                current.acknowledge()
                state
            }

            is ReaderStateIdle -> ReaderStateActive(
                current.info, current.state, current.configuration, current.transaction.cancel(),
                current.transactionConfig, listOf(response.bytes), false
            )

            is ReaderStateTimeout -> {
                // A timeout without details behaves like ReaderStateStartPayment: it goes to
                // ReaderStateActive and is acknowledged. With details, it moves to
                // ReaderStateTimeoutWithDetails carrying them, the response bytes are not kept,
                // and there is no acknowledgement.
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
                // In pin bypass only a non-zero status is accepted: it cancels the transaction and
                // keeps the response. A status of 0 is treated as unexpected here and throws.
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
     * Any state other than ReaderStateStartAmount is returned unchanged.
     */
    private fun reduceThankYouMessage(current: ReaderEvent, action: Event.ShowThankYouMessage) = when (current) {
        is ReaderStateStartAmount -> when (current.transaction.id) {
            // The message applies only when the action's transactionId equals the current
            // transaction id; one for any other transaction is ignored.
            action.transactionId -> ReaderStateOnlinePin(
                current.info,
                current.state,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.paymentDetails,
                action.message7
            )

            else -> current
        }

        else -> current
    }

    private fun reduceUseAnotherCard(current: ReaderEvent, response: MirivoResponse) = when {
        // Any non-zero status leaves the state as it is. Only a status 0 response while a card is
        // present leads to a chip retry with the UseAnotherCard message.
        response.status != 0 -> current
        // The card apps and context carry over, so the retry continues with the same card data.
        current is CardPresentState -> ReaderStateChipRetry(
            current.info, current.state, current.configuration, current.transaction,
            TransactionPaymentMessagesManager.MessageType.UseAnotherCard, current.cardApps, current.context
        )

        else -> current
    }

    /**
     * Dispatch and prompt states restart as InitialState with the action's transaction, dropping
     * their own state. ReaderStateEmvWrite stays in place but keeps its offline flag and takes the
     * new transaction.
     */
    private fun reduceStartTransaction(current: ReaderEvent, action: Event.StartTransaction): ReaderEvent =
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
                current.offline,
                action.transaction
            )

            else -> rejectUnexpectedAction(current, action)
        }

}
