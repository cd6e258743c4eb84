package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderEvent
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration.Gratuity
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.Token
import app.payment.cardreader.PaymentRequest2

/**
 * Every transaction state exposes the PaymentSession it belongs to.
 */
interface TransactionState : ReaderEvent.Base {
    val transaction: PaymentSession

    interface Started : TransactionState

    interface Cancelled : TransactionState

    interface Displayed : TransactionState {
        val messages: List<*>

        val accessibilityMode: AccessibilityModeType
    }

    /**
     * RetryFailed extends Retrying, so it still reports retryCount, and an `is Retrying` check
     * placed before one for RetryFailed also matches it.
     */
    interface RetryFailed : Retrying

    interface TimedOut : TransactionState

    interface Retrying : TransactionState {
        val retryCount: Int

        /** The reader's state while the payment is retried (whether a card is presented). */
        val state: CardReaderState
    }

    interface Pending : TransactionState

    interface OptionsAvailable : TransactionState {
        val options: List<*>
    }

    /**
     * CardPayload extends ReaderEvent directly, not TransactionState, so it has no transaction.
     */
    interface CardPayload : ReaderEvent {
        val primary: CardReaderInfo

        val secondary: CardReaderState
    }

    interface Authorizing : TransactionState {
        val transactionConfig: PaymentRequest2

        val result: PaymentDetails

        val limit: Token
    }

    interface Refunded : TransactionState {
        val transactionConfig: PaymentRequest2

        val result: PaymentDetails
    }

    interface Closed : TransactionState

    interface Settled : TransactionState {
        val transactionConfig: PaymentRequest2

        val result: PaymentDetails
    }

    interface Voided : TransactionState {
        val result: PaymentDetails
    }

    interface Unavailable : TransactionState {
        val reason: PaymentFailure
    }

    interface Authorized : TransactionState {
        val transactionConfig: PaymentRequest2

        val result: PaymentDetails

        val isCaptured: Boolean
    }

    interface ConfigPending : TransactionState {
        val transactionConfig: PaymentRequest2

        val isRetryable: Boolean
    }

    interface Signed : TransactionState {
        val isSigned: Boolean
    }

    interface Rejected : TransactionState {
        val transactionConfig: PaymentRequest2

        val reason: PaymentFailure
    }

    interface ConfigReady : TransactionState {
        val transactionConfig: PaymentRequest2
    }

    /**
     * Failed and Declined are nested here but extend TransactionState, not Completed, so
     * `is Completed` is false for them; of the nested types, only CompletedApproved is a
     * Completed.
     */
    interface Completed : TransactionState {
        val isApproved: Boolean

        val authorization: Gratuity

        val attempts: Int

        interface Failed : TransactionState {
            val error: TippingMessage
        }

        interface CompletedApproved : Completed

        interface Declined : TransactionState {
            val error: TippingMessage
        }
    }

    /**
     * The tip states a reader reports besides [GratuityState]'s: the reader cannot take the
     * requested style, or it shows an error about the tip.
     */
    interface GratuityFlow {
        interface TypeNotSupported : GratuityState

        interface ErrorMessage : TransactionState {
            val error: TippingLimit
        }

        interface TippingAmountError : TransactionState {
            val error: TippingLimit
        }
    }
}
