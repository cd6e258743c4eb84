/*
 * Converts an Outlet to and from a JSON object, and refuses any encoder or decoder that is not
 * JSON. Reading takes the object as a tree, reads the required and optional fields by key, and
 * hands each entry of the register array to CurrentCashRegisterSerializer. Writing walks the
 * descriptor in order, so the field sequence in serialize has to match the element list. It nests
 * the same register serializer for listRegisters, and the output always uses the full key names.
 */
package app.serialization

import app.json.getElementOrFallback
import app.json.getRequiredElement
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Implementation of [KSerializer] for a current outlet; works only with JSON.
 */
internal object CurrentOutletSerializer : KSerializer<Outlet> {

    /**
     * Encoding relies on the position of each element here, from id at 0 to receiptQrCode at 11.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("CurrentOutlet") { buildDescriptor() }

    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element<Long>("id")
        element<String>("name")
        element<String>("address")
        element<String>("comment")
        element<String>("receiptHeader")
        element<String>("receiptFooter")
        element<String>("receiptLang")
        // The element is declared as a list of JsonObject, but serialize writes the actual values
        // with ListSerializer(CurrentCashRegisterSerializer).
        element<List<JsonObject>>("listRegisters")
        element<String?>("phone")
        element<String?>("vatNumber")
        element<String?>("nextPosName")
        // This element is read without a short key and has a default, so it is the only one that
        // may be missing without causing an error.
        element<ReceiptQrCode>("receiptQrCode")
    }

    override fun deserialize(decoder: Decoder): Outlet {
        // A non-JSON decoder is rejected with IllegalArgumentException before any input is read.
        decoder as? JsonDecoder ?: throw IllegalArgumentException("Can be deserialized only by JSON")
        // The input must be a JSON object; fields are looked up by key, so their order in the
        // input does not matter.
        decoder.decodeJsonElement().jsonObject.run {
            // Each key also accepts a short fallback key
            val id = getRequiredElement("id", "a").jsonPrimitive.long
            val name = getRequiredElement("name", "b").jsonPrimitive.content
            val address = getRequiredElement("address", "c").jsonPrimitive.content
            val comment = getRequiredElement("comment", "d").jsonPrimitive.content
            val receiptHeader = getRequiredElement("receiptHeader", "e").jsonPrimitive.content
            val receiptFooter = getRequiredElement("receiptFooter", "f").jsonPrimitive.content
            val receiptLang = getRequiredElement("receiptLang", "g").jsonPrimitive.content
            // Each array entry is decoded with the default Json instance, which is a JsonDecoder
            // and so passes the register serializer's check. An empty array gives an empty list,
            // and an entry that is not a valid register makes the whole outlet fail.
            val listRegisters = getRequiredElement("listRegisters", "h").jsonArray.map {
                Json.decodeFromJsonElement(CurrentCashRegisterSerializer, it)
            }
            // These three strings are optional: contentOrNull gives null for a JSON null, and a
            // missing key gives null through the safe call.
            val phone = getElementOrFallback("phone", "i")?.jsonPrimitive?.contentOrNull
            val vatNumber = getElementOrFallback("vatNumber", "j")?.jsonPrimitive?.contentOrNull
            val nextPosName = getElementOrFallback("nextPosName", "k")?.jsonPrimitive?.contentOrNull
            // This field is read only under its full name, and when it is absent a default
            // ReceiptQrCode() is used instead of failing.
            val receiptQrCode = get("receiptQrCode")?.let {
                Json.decodeFromJsonElement(ReceiptQrCode.serializer(), it)
            } ?: ReceiptQrCode()
            // The constructor arguments are positional, in descriptor order.
            return Outlet(
                id,
                name,
                address,
                comment,
                receiptHeader,
                receiptFooter,
                receiptLang,
                listRegisters,
                phone,
                vatNumber,
                nextPosName,
                receiptQrCode
            )
        }
    }

    override fun serialize(encoder: Encoder, value: Outlet) {
        encoder as? JsonEncoder ?: throw IllegalArgumentException("Can be serialized only by JSON")
        encoder.encodeStructure(descriptor) {
            // The index must step through the elements in descriptor order, from 0 up to 11.
            var index = 0
            // The id property is written under "id", which deserialize passes as the first
            // Outlet constructor argument.
            encodeLongElement(descriptor, index++, value.id)
            encodeStringElement(descriptor, index++, value.name)
            encodeStringElement(descriptor, index++, value.address)
            encodeStringElement(descriptor, index++, value.comment)
            encodeStringElement(descriptor, index++, value.receiptHeader)
            encodeStringElement(descriptor, index++, value.receiptFooter)
            encodeStringElement(descriptor, index++, value.receiptLang)
            // The registers are written by the register serializer within this same JsonEncoder,
            // so its JSON check passes and each register is written with its full key names.
            encodeSerializableElement(descriptor, index++, ListSerializer(CurrentCashRegisterSerializer), value.listRegisters)
            // Nullable serializers allow phone, vatNumber and nextPosName to be written when they
            // are null.
            encodeNullableSerializableElement(descriptor, index++, String.serializer(), value.phone)
            encodeNullableSerializableElement(descriptor, index++, String.serializer(), value.vatNumber)
            encodeNullableSerializableElement(descriptor, index++, String.serializer(), value.nextPosName)
            // This is the last element, at index 11, so the index is not incremented.
            encodeSerializableElement(descriptor, index, ReceiptQrCode.serializer(), value.receiptQrCode)
        }
    }
}
