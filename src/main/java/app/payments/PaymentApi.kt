package app.payments

import app.gateway.GatewayPaymentId
import com.belrono.unifiedepossdk.PaymentStateSubscription
import com.belrono.unifiedepossdk.RefundResultSubscription

/**
 * The terminal SDK's transactions API: starts a payment (amounts in minor units) and follows its
 * states, or refunds an earlier payment by its gateway id.
 */
interface PaymentApi {
    fun makePayment(transactionId: String, amount: Int, currency: String, tip: Int?): PaymentStateSubscription

    fun refundPayment(paymentId: GatewayPaymentId, amountAsDecimal: Int, currency: String): RefundResultSubscription
}
