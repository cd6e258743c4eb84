package com.torlatro.sdk.feature.cardreader.payment;

import app.cardreader.CardReaderInfo;
import app.payment.cardreader.ItemsHolder;
import app.payment.cardreader.PaymentDetails;

/**
 * Signature states are Authorizing states, so they still carry config, result and limit.
 */
public interface SignatureState extends TransactionState.Authorizing {
    interface SignatureSkipped extends SignatureState {
    }

    interface SignatureCaptured extends SignatureState {
    }

    interface SignatureRequired extends SignatureState {
        ItemsHolder getSignature();

        boolean isSkippable();

        /** The reader that captured the signature. */
        CardReaderInfo getReaderInfo();

        /** The payment the signature is for, as the reader reported it. */
        PaymentDetails getPaymentDetails();
    }
}
