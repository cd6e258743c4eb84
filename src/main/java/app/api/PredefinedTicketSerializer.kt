/*
 * Decodes a PredefinedTicket from a JSON object with an id, an optional name and an ordering;
 * encoding throws SerializationException.
 */
package app.api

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

internal class PredefinedTicketSerializer : KSerializer<PredefinedTicket> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("PredefinedTicketApi")

    override fun deserialize(decoder: Decoder): PredefinedTicket {
        // Only Json can supply the element tree that is read below.
        if (decoder !is JsonDecoder) throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = decoder.decodeJsonElement().jsonObject
        // id and ordering go through getRequiredLong and getRequiredInt with "PredefinedTicket" as
        // the info label. A missing or JSON null name becomes an empty string. The JsonNull check
        // is needed because JsonNull is itself a JsonPrimitive whose content is the text "null".
        return PredefinedTicket(
            id = jsonObject.getRequiredLong(key = "id", info = "PredefinedTicket"),
            name = jsonObject["name"]?.takeUnless { it is JsonNull }?.jsonPrimitive?.content ?: "",
            ordering = jsonObject.getRequiredInt(key = "ordering", info = "PredefinedTicket"),
        )
    }

    override fun serialize(encoder: Encoder, value: PredefinedTicket) = throw SerializationException(
        "PredefinedTicket serialization is not supported"
    )
}
