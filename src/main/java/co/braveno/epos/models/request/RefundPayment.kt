/*
 * Holds a refund request tied to an original sale, with an amount written through
 * BigDecimalSerializer and an optional list of allocated line items.
 */
package co.braveno.epos.models.request

import java.math.BigDecimal
import kotlinx.serialization.Serializable
import allocation.model.Currency2 as Currency
import allocation.model.LineItem
import serializers.BigDecimalSerializer

@Serializable
public data class RefundPayment(
    override val requestId: String,
    public val askForManagerPIN: Boolean,
    @Serializable(with = BigDecimalSerializer::class)
    public val amount: BigDecimal,
    public val currency: Currency,
    public val originalSaleId: String,
    public val allocatedLineItems: List<LineItem>? = null,
) : Request, RequestModel, ForegroundRequest, ForegroundRequestModel {

    init {
        // The comparison ignores scale, so 0.00 is rejected like 0.
        require(amount > BigDecimal.ZERO) { "Amount value needs to be bigger than zero!" }
    }
}
