/*
 * Decodes a dining option from a JSON object read through the Json decoder; encoding is refused
 * with a SerializationException, so the class works in one direction only. The id and type keys
 * are required, while order and name fall back to 0 and an empty string when absent.
 */
package app.api

import com.valsalia.domain.DiningOption
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

internal class DiningOptionSerializer : KSerializer<DiningOption> {
    override val descriptor = buildClassSerialDescriptor(serialName = "DiningOptionApi")

    override fun deserialize(decoder: Decoder): DiningOption {
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = jsonDecoder.decodeJsonElement().jsonObject

        // The type string must match a DiningOption.Type constant name exactly, because valueOf
        // throws IllegalArgumentException on any other text.
        return DiningOption(
            id = jsonObject["id"]!!.jsonPrimitive.long,
            order = jsonObject["order"]?.jsonPrimitive?.int ?: 0,
            name = jsonObject["name"]?.jsonPrimitive?.content ?: "",
            type = DiningOption.Type.valueOf(jsonObject["type"]!!.jsonPrimitive.content)
        )
    }

    override fun serialize(encoder: Encoder, value: DiningOption) {
        throw SerializationException("Dining Option serialization is not supported")
    }
}
