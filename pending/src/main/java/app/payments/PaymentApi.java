/*
 * Declares the two payment operations: starting a payment for an amount with a reference, contact
 * email, boxed tip amount and config, and refunding an earlier gateway payment; each returns an
 * SDK subscription.
 */
package app.payments;

import app.gateway.GatewayPaymentId;
import app.payments.config.PaymentConfig;

import com.belrono.unifiedepossdk.PaymentStateSubscription;
import com.belrono.unifiedepossdk.RefundResultSubscription;

import java.util.List;

public interface PaymentApi {

    RefundResultSubscription refundPayment(GatewayPaymentId targetPayment, int refundAmount, String refundReference, List refundItems);

    PaymentStateSubscription makePayment(String reference, int amount, String contactEmail, Integer tipAmount, PaymentConfig config);
}
