/*
 * Reads a DiningOption from a JSON object, requiring id and type and defaulting order and name;
 * writing is refused and only the Json format is accepted.
 */
package api

import com.valsalia.domain.DiningOption

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class DiningOptionSerializer : KSerializer<DiningOption> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DiningOptionApi")

    override fun serialize(encoder: Encoder, value: DiningOption) {
        throw SerializationException("Dining Option serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): DiningOption {
        if (decoder !is JsonDecoder) throw IllegalArgumentException(
            "This serializer can be used only with Json format"
        )

        return decoder.decodeJsonElement().jsonObject.let { json ->
            val id = json["id"]!!.jsonPrimitive.long
            // order uses int, so only an absent key gives 0; a JSON null or non-integer value
            // throws.
            val order = json["order"]?.jsonPrimitive?.int ?: 0
            // An absent name becomes an empty string.
            val name = json["name"]?.jsonPrimitive?.content.orEmpty()
            // type must match a DiningOption.Type constant name exactly, case included, or valueOf
            // throws IllegalArgumentException; a missing key throws through !!.
            val type = DiningOption.Type.valueOf(json["type"]!!.jsonPrimitive.content)

            DiningOption(
                id = id,
                order = order,
                name = name,
                type = type
            )
        }
    }
}
