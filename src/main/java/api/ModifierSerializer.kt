/*
 * Decodes a Modifier and its options from one JSON object, and serialization always throws.
 * deserialize reads the parent id and priority first. It then hands each element of the options
 * array to parseModifierOption, which copies those two values into every option and rounds its
 * price through formatterParser. The options end up in a map keyed by option id.
 */
package api

import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.service.FormatterParser
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class ModifierSerializer(private val formatterParser: FormatterParser) : KSerializer<Modifier> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ModifierApi")

    override fun serialize(encoder: Encoder, value: Modifier) = throw SerializationException("Modifier serialization is not supported")

    /**
     * Every option key is required: a missing one fails at the !!, and a non-numeric id, price or
     * priority throws from the long conversion.
     */
    private fun parseModifierOption(jsonObject: JsonObject, modifierId: Long, modifierPriority: Long): ModifierOption =
        ModifierOption(
            id = jsonObject["id"]!!.jsonPrimitive.long,
            permanentId = jsonObject["permanentId"]!!.jsonPrimitive.long,
            name = jsonObject["name"]!!.jsonPrimitive.content,
            price = formatterParser.roundMoney(jsonObject["price"]!!.jsonPrimitive.long),
            priority = jsonObject["priority"]!!.jsonPrimitive.long,
            modifierId = modifierId,
            modifierPriority = modifierPriority
        )

    override fun deserialize(decoder: Decoder): Modifier {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val jsonObject = decoder.decodeJsonElement().jsonObject
        val id = jsonObject["id"]!!.jsonPrimitive.long
        // These are read before the Modifier is built so the same values can be passed down to
        // each option.
        val priority = jsonObject["priority"]!!.jsonPrimitive.long

        return Modifier(
            id = id,
            permanentId = jsonObject["permanentId"]!!.jsonPrimitive.long,
            name = jsonObject["name"]!!.jsonPrimitive.content,
            priority = priority,
            mapModifierOptions = jsonObject["options"]!!.jsonArray
                .map { parseModifierOption(it.jsonObject, id, priority) }
                .associateBy { it.id }
        )
    }
}
