package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;
import app.cardreader.CardReaderInfo;
import app.cardreader.CardReaderState;
import app.cardreader.ReaderEvent;
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration.Gratuity;
import app.payment.cardreader.PaymentDetails;
import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.Token;
import app.payment.cardreader.PaymentRequest2;

import java.util.List;

/**
 * Every transaction state exposes the PaymentSession it belongs to.
 */
public interface TransactionState extends ReaderEvent.Base {
    PaymentSession getTransaction();

    interface Started extends TransactionState {
    }

    interface Cancelled extends TransactionState {
    }

    interface Displayed extends TransactionState {
        List getMessages();

        AccessibilityModeType getAccessibilityMode();
    }

    /**
     * RetryFailed extends Retrying, so it still reports getRetryCount, and an instanceof Retrying
     * check placed before one for RetryFailed also matches it.
     */
    interface RetryFailed extends TransactionState.Retrying {
    }

    interface TimedOut extends TransactionState {
    }

    interface Retrying extends TransactionState {
        int getRetryCount();

        /** The reader's state while the payment is retried (whether a card is presented). */
        CardReaderState getState();
    }

    interface Pending extends TransactionState {
    }

    interface OptionsAvailable extends TransactionState {
        List getOptions();
    }

    /**
     * CardPayload extends ReaderEvent directly, not TransactionState, so it has no getTransaction.
     */
    interface CardPayload extends ReaderEvent {
        CardReaderInfo getPrimary();

        CardReaderState getSecondary();
    }

    interface Authorizing extends TransactionState {
        PaymentRequest2 getTransactionConfig();

        PaymentDetails getResult();

        Token getLimit();
    }

    interface Refunded extends TransactionState {
        PaymentRequest2 getTransactionConfig();

        PaymentDetails getResult();
    }

    interface Closed extends TransactionState {
    }

    interface Settled extends TransactionState {
        PaymentRequest2 getTransactionConfig();

        PaymentDetails getResult();
    }

    interface Voided extends TransactionState {
        PaymentDetails getResult();
    }

    interface Unavailable extends TransactionState {
        PaymentFailure getReason();
    }

    interface Authorized extends TransactionState {
        PaymentRequest2 getTransactionConfig();

        PaymentDetails getResult();

        boolean isCaptured();
    }

    interface ConfigPending extends TransactionState {
        PaymentRequest2 getTransactionConfig();

        boolean isRetryable();
    }

    interface Signed extends TransactionState {
        boolean isSigned();
    }

    interface Rejected extends TransactionState {
        PaymentRequest2 getTransactionConfig();

        PaymentFailure getReason();
    }

    interface ConfigReady extends TransactionState {
        PaymentRequest2 getTransactionConfig();
    }

    /**
     * Failed and Declined are nested here but extend TransactionState, not Completed, so
     * instanceof Completed is false for them; of the nested types, only CompletedApproved is a
     * Completed.
     */
    interface Completed extends TransactionState {
        boolean isApproved();

        Gratuity getAuthorization();

        int getAttempts();

        interface Failed extends TransactionState {
            TippingMessage getError();
        }

        interface CompletedApproved extends TransactionState.Completed {
        }

        interface Declined extends TransactionState {
            TippingMessage getError();
        }
    }
}
