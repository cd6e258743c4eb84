/*
 * Decodes one outlet JSON object into an Outlet, reading its register array through parseRegister
 * and its optional receipt QR object through parseReceiptQrCode. It works only with a Json
 * decoder, and encoding always throws. Keys read with !! are required and throw when absent, as
 * does a value of the wrong JSON kind. Other fields fall back to empty strings, zero, null or a
 * default ReceiptQrCode.
 */
package api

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

class OutletApiSerializer : KSerializer<Outlet> {
    /**
     * The descriptor declares no elements because decoding reads a whole JsonElement and never
     * walks fields through the descriptor.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("OutletApi")

    /**
     * Builds one register from an element of the outlet's registers array; only id and registerNo
     * are required.
     */
    private fun parseRegister(obj: JsonObject): CashRegister {
        val id = obj["id"]!!.jsonPrimitive.long
        val name = obj["name"]?.jsonPrimitive?.contentOrNull.orEmpty()
        // A missing or non-numeric di becomes 0, and printedNo below does the same, while
        // lastTransactionNo stays null when absent.
        val di = obj["di"]?.jsonPrimitive?.longOrNull ?: 0L
        val printedNo = obj["printedNo"]?.jsonPrimitive?.intOrNull ?: 0
        val lastTransactionNo = obj["lastTransactionNo"]?.jsonPrimitive?.longOrNull
        val registerNo = obj["registerNo"]!!.jsonPrimitive.int
        // Comparing against false makes a missing key, JSON null or a non-boolean primitive all
        // count as available; only an explicit false marks the register unavailable.
        val available = obj["available"]?.jsonPrimitive?.booleanOrNull != false
        return CashRegister(id, name, di, printedNo, lastTransactionNo, registerNo, available)
    }

    /**
     * The enabled flag is required here, so a QR object without it throws instead of using
     * defaults.
     */
    private fun parseReceiptQrCode(obj: JsonObject): ReceiptQrCode {
        val enabled = obj["enabled"]!!.jsonPrimitive.boolean
        val title = obj["title"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val content = obj["content"]?.jsonPrimitive?.contentOrNull.orEmpty()
        return ReceiptQrCode(enabled, title, content)
    }

    override fun deserialize(decoder: Decoder): Outlet {
        // Any other decoder fails with IllegalArgumentException before the input is read.
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val obj = decoder.decodeJsonElement().jsonObject
        val id = obj["id"]!!.jsonPrimitive.long
        val name = obj["name"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val address = obj["address"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val comment = obj["comment"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val receiptHeader = obj["receiptHeader"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val receiptFooter = obj["receiptFooter"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val receiptLang = obj["receiptLang"]!!.jsonPrimitive.content
        // The registers key is required and must be an array of objects; an empty array gives an
        // outlet with no registers.
        val registers = obj["registers"]!!.jsonArray.map { parseRegister(it.jsonObject) }

        // phone keeps blank strings as they are, whereas vatNumber and nextPosName pass through
        // blankToNull.
        val phone = obj["phone"]?.jsonPrimitive?.contentOrNull
        val vatNumber = obj["vatNumber"]?.jsonPrimitive?.contentOrNull?.blankToNull()
        val nextPosName = obj["nextPosName"]?.jsonPrimitive?.contentOrNull?.blankToNull()
        // A missing receiptQrCode, JSON null or any non-object value falls back to ReceiptQrCode()
        // instead of throwing.
        val receiptQrCode = (obj["receiptQrCode"] as? JsonObject)?.let(::parseReceiptQrCode)
            ?: ReceiptQrCode()

        // Arguments are positional, so their order has to match Outlet's constructor.
        return Outlet(
            id,
            name,
            address,
            comment,
            receiptHeader,
            receiptFooter,
            receiptLang,
            registers,
            phone,
            vatNumber,
            nextPosName,
            receiptQrCode
        )
    }

    override fun serialize(encoder: Encoder, value: Outlet) {
        throw SerializationException("Outlet serialization is not supported")
    }
}
