/*
 * Models the outcome of a refund request as a serializable sealed result that is either Approved
 * or Failed, each carrying the requestId required by PaymentResponse.
 */
package co.braveno.epos.models.response

import java.math.BigDecimal
import kotlinx.serialization.Serializable
import allocation.model.Currency2 as Currency
import serializers.BigDecimalSerializer

@Serializable
sealed interface RefundPaymentResponse : PaymentResponse {

    /**
     * Only maskedPan and dccData may be null here; amount goes through BigDecimalSerializer
     * instead of a default encoding.
     */
    @Serializable
    data class Approved(
        override val requestId: String,
        val creationDateEpochTimestamp: Long,
        @Serializable(with = BigDecimalSerializer::class)
        val amount: BigDecimal,
        val currency: Currency,
        val maskedPan: String?,
        val refundId: String,
        val dccData: DccData?,
        val extendedData: ExtendedData,
    ) : RefundPaymentResponse

    /**
     * Only requestId and reason are required, so a failure can be reported with no refund id,
     * timestamp or amount.
     */
    @Serializable
    data class Failed(
        override val requestId: String,
        val creationDateEpochTimestamp: Long?,
        val refundId: String?,
        val reason: Reason,
        @Serializable(with = BigDecimalSerializer::class)
        val amount: BigDecimal?,
        val currency: Currency?,
        val maskedPan: String?,
        val dccData: DccData?,
        val extendedData: ExtendedData?,
    ) : RefundPaymentResponse {

        /**
         * kotlinx.serialization encodes these constants by name, so renaming one changes the
         * serialized value.
         */
        enum class Reason {
            PAYMENT_NON_REFUNDABLE,
            CURRENCY_DOES_NOT_MATCH_ORIGINAL,
            CURRENCY_NOT_AVAILABLE,
            INVALID_SALE_ID,
            WRONG_MANAGER_PIN,
            AMOUNT_EXCEEDS_REMAINING,
            SERVER_CONNECTION_ERROR,
            FAILED,
            CANCELLED,
            DECLINED,
        }
    }
}
