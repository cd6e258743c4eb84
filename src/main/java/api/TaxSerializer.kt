/*
 * Reads a Tax from a JSON object that may give its id and name either as "id"/"name" or as
 * "taxId"/"taxName". Small local readers return null for absent or unusable values, and those
 * nulls drive the fallbacks and defaults. The other fields are required and throw when missing.
 * Writing a Tax always throws.
 */
package api

import com.valsalia.domain.Tax
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

/**
 * JSON-only deserializer for Tax; serialization is not supported.
 * Accepts either `id`/`name` or `taxId`/`taxName` for the id and name.
 */
class TaxSerializer : KSerializer<Tax> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TaxApi")

    override fun deserialize(decoder: Decoder): Tax {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val element = jsonDecoder.decodeJsonElement().jsonObject

        // These readers throw only when the key holds an object or an array.
        fun str(key: String): String? = element[key]?.jsonPrimitive?.contentOrNull
        fun lng(key: String): Long? = element[key]?.jsonPrimitive?.longOrNull
        fun bool(key: String): Boolean? = element[key]?.jsonPrimitive?.booleanOrNull

        // A numeric "id" wins; otherwise "taxId" must exist, so {"id":"x","taxId":7} gives 7.
        // "name" wins unless it is absent or JSON null. reverseCharge defaults to true when its
        // key is absent or not a boolean. category and exemptionReason stay null when their keys
        // are absent, and an unknown type, taxType or category name makes valueOf throw.
        return Tax(
            id = lng("id") ?: element["taxId"]!!.jsonPrimitive.long,
            rate = lng("permanentId") ?: 0L,
            name = str("name") ?: element["taxName"]!!.jsonPrimitive.content,
            threshold = element["value"]!!.jsonPrimitive.long,
            type = Tax.Type.valueOf(element["type"]!!.jsonPrimitive.content),
            enabled = element["reducedRateForJapan"]!!.jsonPrimitive.boolean,
            reverseCharge = bool("applyForAllNewWares") ?: true,
            taxType = Tax.TaxType.valueOf(element["taxType"]!!.jsonPrimitive.content),
            category = str("saVATCategory")?.let { Tax.TaxCategory.valueOf(it) },
            exemptionReason = str("saVATExemptionReason")?.let { Tax.TaxExemptionReason.findByServerName(it) },
            code = str("saVATExemptionReasonText"),
        )
    }

    override fun serialize(encoder: Encoder, value: Tax) {
        throw SerializationException("Tax serialization is not supported")
    }
}
