package app.printing3

import app.gateway.GatewayPaymentId
import app.gateway.Identifiable
import app.sdk.SdkListener
import com.belrono.unifiedepossdk.PaymentStateSubscription
import com.belrono.unifiedepossdk.PrintStateDetails
import com.belrono.unifiedepossdk.RefundResultSubscription
import timber.log.Timber

/**
 * Logs payment, refund and receipt responses from the SDK that arrived
 * with no one waiting for them.
 */
internal object MissedResponseLogger : SdkListener {

    private const val LOG_TAG = "TeyaSdk"

    /**
     * Each entry carries the identifier the response was keyed by, so an unclaimed result can be
     * matched to its transaction afterwards.
     */
    override fun logMissedPayment(eposTransactionId: String, finalState: PaymentStateSubscription.PaymentStateDetails) {
        Timber.tag(LOG_TAG).d("Missed payment response: eposTransactionId=$eposTransactionId state=${finalState.i()}")
    }

    override fun logMissedRefund(gatewayPaymentId: GatewayPaymentId, result: RefundResultSubscription.b_2) {
        Timber.tag(LOG_TAG).d("Missed refund response: gatewayPaymentId=${gatewayPaymentId.id} result=${result.c()}")
    }

    override fun logMissedReceipt(gatewayTransactionId: Identifiable, result: PrintStateDetails) {
        Timber.tag(LOG_TAG).d("Missed receipt response: gatewayTransactionId=${gatewayTransactionId.id} status=${result.d()}")
    }
}
