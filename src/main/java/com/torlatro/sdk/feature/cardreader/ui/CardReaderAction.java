package com.torlatro.sdk.feature.cardreader.ui;

import app.payment.cardreader.ReaderPaymentProperties;

import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode;
import com.torlatro.sdk.features.Action;
import com.torlatro.sdk.features.Payment;
import com.torlatro.sdk.features.Refund;

import kotlin.ResultKt;
import kotlin.Unit;

public interface CardReaderAction extends Action {

    public interface PaymentAction extends CardReaderAction, Payment {

        InternalTippingConfiguration getReaderSelection();

        long getAmount();

        ReaderPaymentProperties getPaymentDetails();

        boolean isOfflineAllowed();

        ProcessingMode getProcessingMode();

        boolean isSignatureRequired();

        TransactionReference getTransactionReference();
    }

    public interface RefundAction extends CardReaderAction, Refund {

        long getAmount();

        String getPaymentReferenceId();

        TransactionReference getTransactionReference();


        /**
         * Shared refund validation, called with the action passed explicitly as $this.
         */
        public abstract class RefundValidation {
            // Returns a failed Result when no payment reference is set.
            public static Object validate(RefundAction $this) {
                // The result is a Kotlin Result held as Object: Unit on success, or a failure
                // wrapping IllegalArgumentException.
                return $this.getPaymentReferenceId() == null ?
                        ResultKt.createFailure
                        (new IllegalArgumentException("paymentReferenceId must be set")) :
                        Unit.INSTANCE;
            }
        }
    }


    /**
     * Default validation for card reader actions: the Action default, which accepts every action
     * (a success holding Unit).
     */
    public abstract class ActionDefaults {
        public static Object validate(CardReaderAction $this) {
            return Unit.INSTANCE;
        }
    }
}
