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
import cardreader.ReaderConfiguration
import tipping.GratuityStyle
import transaction.TransactionData
import transaction.TransactionDetails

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
     * A reader that can take a payment: a ready reader, one waiting for an amount, and one whose
     * update has started, is batching or failed. It is no TransactionState, as no payment is
     * running yet.
     */
    interface ReadyState : ReaderEvent {
        val info: CardReaderInfo

        val state: CardReaderState
    }

    /**
     * The reader asks the card holder to pick an accessibility mode from [accessibilityOptions].
     */
    interface AccessibilityState : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val accessibilityMode: AccessibilityModeType
        val accessibilityOptions: List<*>
    }

    /** The payment's amount is final (no tip or installment left to choose). */
    interface FinalAmount : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
    }

    /**
     * Steps of the tip the reader asks for, in the style [gratuity], after [retryCount] tries.
     */
    interface GratuityFlow : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val gratuity: GratuityStyle
        val retryCount: Int
        val isSigned: Boolean

        /** The reader cannot ask for a tip in this style. */
        interface TypeNotSupported : GratuityFlow, GratuityState

        /** The reader shows why the tip was refused. */
        interface ErrorMessage : GratuityFlow {
            val error: TippingLimit
        }

        /** The tip the card holder entered broke a limit. */
        interface TippingAmountError : GratuityFlow {
            val error: TippingLimit
        }
    }

    /** The card's descriptors were read. */
    interface Descriptors : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
    }

    /** The payment is being set up on the reader. */
    interface Initializing : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
    }

    /** The card holder enters the PIN on the reader (checked offline by the card). */
    interface PinEntry : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val pinAttempts: Int
    }

    /** The card holder enters the PIN that goes online with the authorisation. */
    interface OnlinePinEntry : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val pinAttempts: Int
    }

    /** The PIN was wrong; [isLastAttempt] when one try is left. */
    interface WrongPin : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val isLastAttempt: Boolean
    }

    /** The payment was approved. */
    interface Approved : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val transactionConfig: TransactionData
        val transactionDetails: TransactionDetails
        val isOnline: Boolean
    }

    /** The payment was declined or failed, for [reason]. */
    interface Declined : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val transactionConfig: TransactionData
        val reason: PaymentFailure
    }

    /** The reader asks the card holder to take the card out. */
    interface RemoveCardPrompt : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val transactionConfig: TransactionData
        val transactionDetails: TransactionDetails
    }

    /** The reader shows that the payment was cancelled, for [reason]. */
    interface CanceledMessage : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val reason: PaymentFailure
    }

    /** The payment completed after the reader was let go of. */
    interface CompletedDetached : TransactionState {
        val info: CardReaderInfo
        val state: CardReaderState
        val configuration: ReaderConfiguration
        val transactionDetails: TransactionDetails
    }
}
