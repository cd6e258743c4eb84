package com.torlatro.sdk.feature.cardreader.payment;

import app.payment.cardreader.ItemsHolder;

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
    }
}
