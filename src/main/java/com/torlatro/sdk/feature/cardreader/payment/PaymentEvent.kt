package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.AccessibilityConfiguration
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import app.payment.cardreader.ItemsHolder
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.Token
import transactions.CardData
import java.util.UUID

/**
 * Events sent to card reader.
 */
sealed class PaymentEvent : ReaderCommand {
    /**
     * A message a reader shows during a payment, reported with the payment session it belongs to.
     */
    interface PaymentMessageEvent : ReaderEvent {
        val transaction: PaymentSession
    }

    /**
     * The reader reports the payment approved. [isSkipped] when the approved step is passed over
     * (nothing to show); [cardData] tells how the card was read.
     */
    interface Approved : ReaderEvent {
        val transaction: PaymentSession
        val transactionConfig: PaymentSession
        val isSkipped: Boolean

        fun cardData(): CardData
    }

    /**
     * The reader asks the card holder for the online PIN of the payment; [state] tells how the card
     * is presented.
     */
    interface OnlinePinRequested : ReaderEvent {
        val transaction: PaymentSession
        val state: app.cardreader.CardReaderState
    }

    /**
     * The reader reports the payment cancelled.
     */
    interface Cancelled : ReaderEvent {
        val transaction: PaymentSession
    }

    /**
     * Fired when card reader session state is changed.
     *
     * @param readerState the internal state of card reader session.
     */
    class ReaderStateChanged(val readerState: PaymentSession) : PaymentEvent()

    /**
     * Fired when a transaction is started.
     *
     * @param transactionId a unique session ID.
     * @param request the requested payment details.
     */
    class TransactionStarted(
        val transactionId: UUID,
        val request: PaymentDetails
    ) : PaymentEvent()

    /**
     * Fired when a payment is requested.
     *
     * @param transactionId a unique session ID.
     * @param label the label of the sale.
     * @param method the payment method token.
     * @param request the requested payment details.
     * @param prompt to be displayed on reader.
     */
    class PaymentRequested(
        val transactionId: UUID,
        val label: String,
        val method: Token,
        val request: PaymentDetails,
        val prompt: ReaderPrompt
    ) : PaymentEvent()

    /**
     * Fired when a result is received from the reader.
     *
     * @param transactionId a unique session ID.
     * @param result the result received from the reader.
     */
    class ReaderResultReceived(
        val transactionId: UUID,
        val result: ItemsHolder
    ) : PaymentEvent()

    /**
     * Fired if something unexpected went wrong.
     *
     * @param transactionId a unique session ID.
     * @param failure reason of failing current transaction.
     * @param retryable it is possible to retry this transaction by user action.
     */
    class TransactionFailed(
        val transactionId: UUID,
        val failure: PaymentFailure,
        val retryable: Boolean = true,
    ) : PaymentEvent()

    /**
     * Fired to inform user accessibility mode has been selected by user.
     *
     * @param transactionId a unique session ID.
     * @param accessibilityMode the accessibility mode selected.
     */
    class AccessibilityModeSelected(
        val transactionId: UUID,
        val accessibilityMode: AccessibilityModeType
    ) : PaymentEvent()

    /**
     * Fired to inform user accessibility settings has been changed by user.
     *
     * @param transactionId a unique session ID.
     * @param accessibilityMode the accessibility mode selected.
     * @param settings accessibility configuration.
     */
    class AccessibilitySettingsChanged(
        val transactionId: UUID,
        val accessibilityMode: AccessibilityModeType,
        val settings: AccessibilityConfiguration,
    ) : PaymentEvent()

    /**
     * Fired as result of cancelling the transaction.
     *
     * @property transactionId a unique session ID.
     */
    class TransactionCancelled(
        val transactionId: UUID
    ) : PaymentEvent()

    /**
     * Fired when the transaction was completed.
     *
     * @param transactionId a unique session ID.
     */
    class TransactionCompleted(
        val transactionId: UUID
    ) : PaymentEvent()

    /**
     * What the reader was told of the payment for the message it shows with it (remove the card,
     * approved with a tip); the states that show such a message keep it as given.
     */
    interface Details
}
