/*
 * Serializable foreground request for a merchant or customer receipt of one payment, identified by
 * payment type and id.
 */
package co.braveno.epos.models.request

import co.braveno.epos.models.common.PaymentType
import kotlinx.serialization.Serializable

@Serializable
data class PrintReceipt(
    override val requestId: String,
    val paymentType: PaymentType,
    val paymentId: String,
    val receiptType: ReceiptType
) : Request, ForegroundRequestModel {

    enum class ReceiptType {
        MERCHANT,
        CUSTOMER
    }
}
