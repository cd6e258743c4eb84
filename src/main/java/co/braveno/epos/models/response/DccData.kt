/*
 * Serializable data for a converted transaction: the amount and currency, the exchange rate, the
 * conversion fee and a disclaimer text.
 */
package co.braveno.epos.models.response

import java.math.BigDecimal

import kotlinx.serialization.Serializable
import allocation.model.Currency2 as Currency
import serializers.BigDecimalSerializer

/**
 * kotlinx.serialization has no built-in BigDecimal support, so each decimal field names
 * BigDecimalSerializer. No field has a default, so decoding needs all five.
 */
@Serializable
data class DccData(
    @Serializable(with = BigDecimalSerializer::class)
    val transactionAmount: BigDecimal,
    val transactionCurrency: Currency,
    @Serializable(with = BigDecimalSerializer::class)
    val exchangeRate: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val conversionFee: BigDecimal,
    val disclaimer: String,
)
