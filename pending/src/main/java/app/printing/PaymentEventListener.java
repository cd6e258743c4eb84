package app.printing;

import app.payment.PrintReceipt;
import app.payment.Refund;

import com.belrono.unifiedepossdk.PaymentStateSubscription;
import com.belrono.unifiedepossdk.PrintStateDetails;
import com.belrono.unifiedepossdk.RefundResultSubscription;

/**
 * Each callback pairs its originating context (location, receipt or refund) with the reported
 * state.
 */
public interface PaymentEventListener {
    void onPaymentState(String locationId, PaymentStateSubscription.PaymentStateDetails paymentState);
    void onPrintState(PrintReceipt receipt, PrintStateDetails printState);
    void onRefundResult(Refund refund, RefundResultSubscription.b_2 refundResult);
}
