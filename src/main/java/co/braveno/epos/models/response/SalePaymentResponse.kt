/*
 * Describes the outcome of a sale payment as one of two serializable cases, each carrying the
 * requestId from PaymentResponse. Approved requires the amount, currency and ids, while Failed
 * leaves most fields nullable.
 */
package co.braveno.epos.models.response

import allocation.model.Currency2 as Currency
import java.math.BigDecimal
import kotlinx.serialization.Serializable
import serializers.BigDecimalSerializer

/**
 * As a sealed serializable interface, kotlinx.serialization encodes it polymorphically, with a
 * class discriminator naming the concrete case.
 */
@Serializable
public sealed interface SalePaymentResponse: PaymentResponse {

    @Serializable
    public data class Approved(
        override val requestId: String,
        val creationDateEpochTimestamp: Long,
        @Serializable(BigDecimalSerializer::class) val amount: BigDecimal,
        @Serializable(BigDecimalSerializer::class) val tip: BigDecimal,
        val currency: Currency,
        val maskedPan: String?,
        val saleId: String,
        val externalId: String,
        val dccData: DccData?,
        val extendedData: ExtendedData
    ): SalePaymentResponse

    /**
     * Only requestId, reason and tip are required here, so a failure can be reported before
     * amount, currency or saleId are known.
     */
    @Serializable
    public data class Failed(
        override val requestId: String,
        val creationDateEpochTimestamp: Long?,
        val saleId: String?,
        val reason: Reason,
        val externalId: String?,
        @Serializable(BigDecimalSerializer::class) val amount: BigDecimal?,
        @Serializable(BigDecimalSerializer::class) val tip: BigDecimal,
        val currency: Currency?,
        val maskedPan: String?,
        val dccData: DccData?,
        val extendedData: ExtendedData?
    ): SalePaymentResponse {
        /**
         * Tells a caller why the sale did not complete.
         */
        public enum class Reason {
            CURRENCY_NOT_AVAILABLE,
            FAILED,
            CANCELLED,
            DECLINED
        }
    }
}
