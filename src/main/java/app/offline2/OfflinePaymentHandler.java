/*
 * Declares how offline transactions are recorded: approved ones return PaymentDetails, declined
 * ones the UUID they were stored under. Each create call on the singleton factory returns a new
 * OfflinePaymentHandlerImpl.
 */
package app.offline2;

import app.payment.cardreader.PaymentDetails;

import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;

public interface OfflinePaymentHandler {
    public static final OfflinePaymentHandlerFactory factory = OfflinePaymentHandlerFactory.instance;

    public static final class OfflinePaymentHandlerFactory {
        static final OfflinePaymentHandlerFactory instance = new OfflinePaymentHandlerFactory();

        private OfflinePaymentHandlerFactory() {
        }

        public final OfflinePaymentHandler create() {
            return new OfflinePaymentHandlerImpl();
        }
    }

    PaymentDetails storeApprovedPayment(ApprovedOfflineTransaction approvedOfflineTransaction) throws NoSuchAlgorithmException, JSONException;

    UUID storeDeclinedPayment(DeclinedOfflineTransaction declinedOfflineTransaction) throws JSONException;
}
