/*
 * Receives payment-state, refund-result and print-state callbacks through PaymentEventListener and
 * only writes one debug log line for each, under a single shared tag. It keeps no state and
 * forwards nothing, so the order or number of calls has no other effect.
 */
package app.printing3

import app.gateway.GatewayPaymentId
import app.gateway.Identifiable
import app.printing.PaymentEventListener
import com.belrono.unifiedepossdk.PaymentStateSubscription
import com.belrono.unifiedepossdk.PrintStateDetails
import com.belrono.unifiedepossdk.RefundResultSubscription
import timber.log.Timber

/**
 * Logs payment, refund and receipt responses from the SDK that arrived
 * with no one waiting for them.
 */
internal object MissedResponseLogger : PaymentEventListener {

    /**
     * All three handlers use this tag, so every missed-response line can be filtered together.
     */
    private const val LOG_TAG = "TeyaSdk"

    /**
     * Only the state field of the details is logged; other fields are left out.
     */
    override fun onPaymentState(eposTransactionId: String, finalState: PaymentStateSubscription.PaymentStateDetails) {
        Timber.tag(LOG_TAG).d("Missed payment response: eposTransactionId=$eposTransactionId state=${finalState.state}")
    }

    override fun onRefundResult(gatewayPaymentId: GatewayPaymentId, result: RefundResultSubscription.ResultDetails) {
        Timber.tag(LOG_TAG).d("Missed refund response: gatewayPaymentId=${gatewayPaymentId.id} result=${result.result}")
    }

    override fun onPrintState(gatewayTransactionId: Identifiable, result: PrintStateDetails) {
        Timber.tag(LOG_TAG).d("Missed receipt response: gatewayTransactionId=${gatewayTransactionId.id} status=${result.status}")
    }
}
