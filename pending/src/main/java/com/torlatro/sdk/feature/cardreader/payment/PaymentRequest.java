package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode;
import app.payment.cardreader.PaymentSessionState;
import app.payment.cardreader.ReaderPaymentProperties;

import java.util.UUID;

/**
 * A PaymentRequest is a PaymentSessionState that also carries the amount.
 */
public interface PaymentRequest extends PaymentSessionState {
    PaymentRequestFactory FACTORY = PaymentRequestFactory.INSTANCE;

    long getAmount();

    static final class PaymentRequestFactory {

        static final PaymentRequestFactory INSTANCE = new PaymentRequestFactory();

        private PaymentRequestFactory() {
        }

        /**
         * Passes every argument straight to PaymentRequestImpl in the same order, so a new field
         * must be added to both signatures together.
         */
        public final PaymentRequest create(UUID sessionId, long amount, TransactionReference transactionReference, ExtendedData extendedData, boolean shouldSignOnScreen, boolean hasTip, boolean isOrientationLocked, AccessibilityConfig accessibilityConfig, ReaderPaymentProperties readerPaymentProperties, ProcessingMode processingMode) {
            return new PaymentRequestImpl(sessionId, amount, transactionReference, extendedData, shouldSignOnScreen, hasTip, isOrientationLocked, accessibilityConfig, readerPaymentProperties, processingMode);
        }
    }
}
