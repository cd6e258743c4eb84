/*
 * Callback contract for three kinds of event: payment state by location id, print state by
 * receipt, and refund result by GatewayPaymentId, each with its own details object.
 */
package app.printing;

import app.gateway.GatewayPaymentId;
import app.gateway.Identifiable;

import com.belrono.unifiedepossdk.PaymentStateSubscription;
import com.belrono.unifiedepossdk.PrintStateDetails;
import com.belrono.unifiedepossdk.RefundResultSubscription;

public interface PaymentEventListener {
    void onPaymentState(String locationId, PaymentStateSubscription.PaymentStateDetails paymentState);
    void onPrintState(Identifiable receipt, PrintStateDetails printState);
    void onRefundResult(GatewayPaymentId refund, RefundResultSubscription.ResultDetails refundResult);
}
