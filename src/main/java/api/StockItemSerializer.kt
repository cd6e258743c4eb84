/*
 * Reads a StockItem from a JSON object that has a required product id "wareId", an optional
 * "wareVariantId" and a required "count". Only a JsonDecoder is accepted, and writing a StockItem
 * always throws.
 */
package api

import com.valsalia.domain.StockItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

/**
 * JSON-only deserializer for StockItem; serialization is not supported.
 */
class StockItemSerializer : KSerializer<StockItem> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("StockItemApi")

    override fun deserialize(decoder: Decoder): StockItem {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val element = jsonDecoder.decodeJsonElement().jsonObject

        // Throws a NullPointerException when the key is missing, and fails when the value cannot
        // be read as a long.
        fun id(key: String): Long = element[key]!!.jsonPrimitive.long

        // wareVariantId becomes null when it is absent, JSON null or not a number, so a bad
        // variant id is taken as no variant. "count" is required in the same way as "wareId".
        return StockItem(
            productId = id("wareId"),
            variantId = element["wareVariantId"]?.jsonPrimitive?.longOrNull,
            count = element["count"]!!.jsonPrimitive.long,
        )
    }

    override fun serialize(encoder: Encoder, value: StockItem) {
        throw SerializationException("StockItem serialization is not supported")
    }
}
