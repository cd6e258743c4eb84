/*
 * A per-brand summary row: a name, a total amount and an optional quantity.
 */
package co.braveno.epos.models.response

import java.math.BigDecimal

import kotlinx.serialization.Serializable
import serializers.BigDecimalSerializer

/**
 * Quantity defaults to null, so input that omits it still decodes.
 */
@Serializable
data class CardBrandSummary(
    val name: String,
    @Serializable(with = BigDecimalSerializer::class)
    val totalAmount: BigDecimal,
    val quantity: Int? = null
)
