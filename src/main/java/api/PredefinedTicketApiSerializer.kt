/*
 * Decodes a predefined ticket from a JSON object, requiring id and ordering through requireLong
 * and requireInt with their own error messages. It works only with a Json decoder, and encoding
 * always throws.
 */
package api

import com.valsalia.domain.PredefinedTicket
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class PredefinedTicketApiSerializer : KSerializer<PredefinedTicket> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("PredefinedTicketApi")

    override fun deserialize(decoder: Decoder): PredefinedTicket {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val obj = decoder.decodeJsonElement().jsonObject
        // name becomes an empty string when absent or null, but an object or array value still
        // throws from jsonPrimitive.
        return PredefinedTicket(
            id = obj.requireLong("id", "PredefinedTicket id is missing"),
            // An explicit JSON null is treated like a missing name.
            name = obj["name"]?.takeIf { it !is JsonNull }?.jsonPrimitive?.content.orEmpty(),
            ordering = obj.requireInt("ordering", "PredefinedTicket ordering is missing"),
        )
    }

    override fun serialize(encoder: Encoder, value: PredefinedTicket) {
        throw SerializationException("PredefinedTicket serialization is not supported")
    }
}
