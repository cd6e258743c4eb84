package co.braveno.epos.models.request

import java.math.BigDecimal
import kotlinx.serialization.Serializable
import allocation.model.Currency2 as Currency
import allocation.model.PurchaseData
import serializers.BigDecimalSerializer

/**
 * A payment will be performed in the device.
 *
 * @param requestId the EPOS requestId
 * @param amount the sale amount; this value *must* be composed of the actual sale amount + tips
 * @param currency the currency in which the sale is being made in
 * @param tip the tip value; default is 0
 * @param referenceNumber the reference for the payment
 * @param purchaseData additional data associated with the payment operation
 * @param transactionId the ID of a related transaction
 */
@Serializable
data class SalePayment(
    override val requestId: String,
    @Serializable(BigDecimalSerializer::class)
    val amount: BigDecimal,
    val currency: Currency,
    @Serializable(BigDecimalSerializer::class)
    val tip: BigDecimal = BigDecimal.ZERO,
    val referenceNumber: String? = null,
    val purchaseData: PurchaseData? = null,
    val transactionId: String? = null,
) : Request, RequestModel, ForegroundRequest, ForegroundRequestModel {
    init {
        require(amount > BigDecimal.ZERO) { "Amount value needs to be bigger than zero!" }
        // Amount already includes the tip, so the tip must be strictly smaller; the default zero
        // tip passes whenever amount is positive.
        require(tip < amount) { "Amount value should be composed of sale amount + tips, so tips need to be smaller than amount!" }
        // Amount 1.005 fails a two-digit currency, while 1.000 passes.
        require(amount.decimalPlaces() <= currency.decimals) { "Amount value ($amount) has more decimal places than what is allowed for this currency (max is ${currency.decimals})!" }
        require(tip.decimalPlaces() <= currency.decimals) { "Tip value ($tip) has more decimal places than what is allowed for this currency (max is ${currency.decimals})!" }
    }

    private fun BigDecimal.decimalPlaces(): Int {
        // Trailing zeros are stripped so 12.50 counts as one place and 10.00 as none; a negative
        // scale, as for 1E+2, is clamped to zero.
        return stripTrailingZeros().scale().coerceAtLeast(0)
    }
}
