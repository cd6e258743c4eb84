/*
 * Turns an outlet JSON object, with its nested cash registers and optional receipt QR settings,
 * into an Outlet; serialize forwards to encodeOutlet, which always throws. deserialize requires a
 * Json decoder and uses two policies. id, receiptLang and registers are required through !!, while
 * most text fields fall back to an empty string when they are absent or JSON null. Each element of
 * "registers" goes through parseRegister in array order, and a "receiptQrCode" object, if present,
 * goes through parseReceiptQrCode.
 */
package app.api

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.blankToNull
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

internal class OutletSerializer : KSerializer<Outlet> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("OutletApi")

    override fun serialize(encoder: Encoder, value: Outlet) {
        encodeOutlet(encoder, value)
    }

    /** Encoding is not supported; this serializer only reads. */
    fun encodeOutlet(encoder: Encoder, value: Outlet) {
        throw SerializationException("Outlet serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): Outlet {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val json = decoder.decodeJsonElement().jsonObject
        return Outlet(
            id = json["id"]!!.jsonPrimitive.long,
            name = json["name"]?.jsonPrimitive?.contentOrNull ?: "",
            address = json["address"]?.jsonPrimitive?.contentOrNull ?: "",
            comment = json["comment"]?.jsonPrimitive?.contentOrNull ?: "",
            receiptHeader = json["receiptHeader"]?.jsonPrimitive?.contentOrNull ?: "",
            receiptFooter = json["receiptFooter"]?.jsonPrimitive?.contentOrNull ?: "",
            receiptLang = json["receiptLang"]!!.jsonPrimitive.content,
            listRegisters = json["registers"]!!.jsonArray
                .map { parseRegister(it.jsonObject) },
            phone = json["phone"]?.jsonPrimitive?.contentOrNull,
            vatNumber = json["vatNumber"]?.jsonPrimitive?.contentOrNull?.blankToNull(),
            nextPosName = json["nextPosName"]?.jsonPrimitive?.contentOrNull?.blankToNull(),
            receiptQrCode = (json["receiptQrCode"] as? JsonObject)?.let { parseReceiptQrCode(it) } ?: ReceiptQrCode(),
        )
    }

    /**
     * "di" and "printedNo" default to 0; "lastTransactionNo" stays null when missing.
     */
    private fun parseRegister(json: JsonObject): CashRegister {
        // The OrNull getters also swallow wrong types: "printedNo": "abc" gives 0, and
        // "available": "yes" gives true. A missing "id" or "registerNo" still throws.
        return CashRegister(
            id = json["id"]!!.jsonPrimitive.long,
            name = json["name"]?.jsonPrimitive?.contentOrNull ?: "",
            di = json["di"]?.jsonPrimitive?.longOrNull ?: 0,
            printedNo = json["printedNo"]?.jsonPrimitive?.intOrNull ?: 0,
            lastTransactionNo = json["lastTransactionNo"]?.jsonPrimitive?.longOrNull,
            registerNo = json["registerNo"]!!.jsonPrimitive.int,
            // Only an explicit "available": false turns this off.
            available = json["available"]?.jsonPrimitive?.booleanOrNull != false,
        )
    }

    /**
     * Reached only with an object; "enabled" is required there, so an object without it throws
     * even though the whole block is optional.
     */
    private fun parseReceiptQrCode(json: JsonObject): ReceiptQrCode {
        return ReceiptQrCode(
            isEnabled = json["enabled"]!!.jsonPrimitive.boolean,
            title = json["title"]?.jsonPrimitive?.contentOrNull ?: "",
            content = json["content"]?.jsonPrimitive?.contentOrNull ?: "",
        )
    }
}
