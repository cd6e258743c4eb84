/*
 * Reads a modifier and its options from a JSON object into domain objects; serialize forwards to
 * encodeModifier, which always throws, so the serializer is read-only. deserialize requires a Json
 * decoder and reads the modifier's id and priority first. It then passes them to parseOption for
 * each element of "options", so every option carries its parent's id and priority. Option prices
 * go through the injected MoneyFormatter's roundMoney. Every key is required, and a missing one
 * fails through !! with a NullPointerException, not a SerializationException.
 */
package app.api

import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.service.MoneyFormatter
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

/**
 * In the code shown here, formatterParser is used only to round option prices.
 */
internal class ModifierSerializer(
    private val formatterParser: MoneyFormatter,
) : KSerializer<Modifier> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ModifierApi")

    override fun serialize(encoder: Encoder, value: Modifier) {
        encodeModifier(encoder, value)
    }

    /** Encoding is not supported; this serializer only reads. */
    fun encodeModifier(encoder: Encoder, value: Modifier) {
        throw SerializationException("Modifier serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): Modifier {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val json = decoder.decodeJsonElement().jsonObject
        // These two values are read before the Modifier is built because parseOption needs them
        // for each option.
        val modifierId = json["id"]!!.jsonPrimitive.long
        val modifierPriority = json["priority"]!!.jsonPrimitive.long
        return Modifier(
            id = modifierId,
            name = json["name"]!!.jsonPrimitive.content,
            priority = modifierPriority,
            mapModifierOptions = json["options"]!!.jsonArray
                .map { parseOption(it.jsonObject, modifierId, modifierPriority) }
                .associateBy { it.id },
            permanentId = json["permanentId"]!!.jsonPrimitive.long,
        )
    }

    private fun parseOption(json: JsonObject, modifierId: Long, modifierPriority: Long): ModifierOption {
        return ModifierOption(
            id = json["id"]!!.jsonPrimitive.long,
            name = json["name"]!!.jsonPrimitive.content,
            price = formatterParser.roundMoney(json["price"]!!.jsonPrimitive.long),
            priority = json["priority"]!!.jsonPrimitive.long,
            permanentId = json["permanentId"]!!.jsonPrimitive.long,
            modifierId = modifierId,
            modifierPriority = modifierPriority,
        )
    }
}
