/*
 * Serializable configuration reply listing accepted currencies, time zone, language and
 * receipt-printing switches. The time zone goes through a custom serializer because TimeZone has
 * no serializer of its own.
 */
package co.braveno.epos.models.response

import allocation.model.Currency2 as Currency
import java.util.TimeZone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.TimeZoneSerializer

/**
 * The serial name differs from the class name and tags encoded data. hasPrinter defaults to null,
 * so input without that key still decodes.
 */
@Serializable
@SerialName("co.braveno.epos.models.response.PayAppConfigResponse")
data class PayAppConfig(
    override val requestId: String,
    val availableCurrencies: List<Currency>,
    @Serializable(with = TimeZoneSerializer::class) val timezone: TimeZone,
    val language: String,
    val merchantAutoReceiptPrintingOn: Boolean,
    val customerAutoReceiptPrintingOn: Boolean,
    val hasPrinter: Boolean? = null,
) : SuccessResponse {
    /**
     * Prints under the serial name's last segment, and shows hasPrinter=null when that key was
     * absent.
     */
    override fun toString(): String =
        "PayAppConfigResponse(requestId=$requestId, availableCurrencies=$availableCurrencies, timezone=$timezone" +
            ", language=$language, merchantAutoReceiptPrintingOn=$merchantAutoReceiptPrintingOn" +
            ", customerAutoReceiptPrintingOn=$customerAutoReceiptPrintingOn, hasPrinter=$hasPrinter)"
}
