/*
 * Converts a CashRegister to and from a JSON object, and refuses any encoder or decoder that is
 * not JSON. Reading loads the whole object as a tree and looks each field up by key, so the keys
 * may come in any order. Writing goes through the class descriptor, so the JSON keys are the
 * descriptor's full element names. The descriptor's element order must match the index sequence
 * used in serialize.
 */
package app.serialization

import app.json.getRequiredElement
import app.json.getElementOrFallback
import com.valsalia.domain.CashRegister
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

/**
 * Implementation of [KSerializer] for a current cash register; works only with JSON.
 */
internal object CurrentCashRegisterSerializer : KSerializer<CashRegister> {

    /**
     * Fields are encoded by their position in this descriptor, so adding or reordering an element
     * means changing the index sequence in serialize to match.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("CurrentCashRegister") { buildDescriptor() }

    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element<Long>("id")
        element<String>("name")
        element<Long>("di")
        element<Int>("printedNo")
        // This is the only nullable element, matching the one optional field read in deserialize.
        element<Long?>("lastTransactionNo")
        element<Int>("registerNo")
        element<Boolean>("available")
    }

    override fun deserialize(decoder: Decoder): CashRegister {
        // A non-JSON decoder fails here with IllegalArgumentException before any input is read.
        decoder as? JsonDecoder ?: throw IllegalArgumentException("Can be deserialized only by JSON")
        // The input must be a JSON object, or jsonObject throws; fields are then found by key, not
        // by descriptor index.
        decoder.decodeJsonElement().jsonObject.run {
            // Each key also accepts a short fallback key
            val id = getRequiredElement("id", "a").jsonPrimitive.long
            val name = getRequiredElement("name", "b").jsonPrimitive.content
            val di = getRequiredElement("di", "c").jsonPrimitive.long
            val printedNo = getRequiredElement("printedNo", "d").jsonPrimitive.int
            // When neither key is present the result is null, and longOrNull also gives null for a
            // JSON null or a primitive that is not a number.
            val lastTransactionNo = getElementOrFallback("lastTransactionNo", "e")?.jsonPrimitive?.longOrNull
            val registerNo = getRequiredElement("registerNo", "f").jsonPrimitive.int
            val available = getRequiredElement("available", "g").jsonPrimitive.boolean
            // The arguments are positional and follow the same order as the descriptor elements.
            return CashRegister(id, name, di, printedNo, lastTransactionNo, registerNo, available)
        }
    }

    override fun serialize(encoder: Encoder, value: CashRegister) {
        encoder as? JsonEncoder ?: throw IllegalArgumentException("Can be serialized only by JSON")
        encoder.encodeStructure(descriptor) {
            // The index runs from 0 for id to 6 for available, in descriptor order; the last call
            // uses index without incrementing because nothing follows it.
            var index = 0
            encodeLongElement(descriptor, index++, value.id)
            encodeStringElement(descriptor, index++, value.name)
            encodeLongElement(descriptor, index++, value.di)
            encodeIntElement(descriptor, index++, value.printedNo)
            // A nullable serializer is used so that a null lastTransactionNo can be written.
            encodeNullableSerializableElement(descriptor, index++, Long.serializer(), value.lastTransactionNo)
            encodeIntElement(descriptor, index++, value.registerNo)
            encodeBooleanElement(descriptor, index, value.available)
        }
    }

}
