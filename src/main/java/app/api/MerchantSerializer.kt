/*
 * Decodes a merchant from a JSON object and refuses to encode one. Ownership comes from the role
 * type string, and the role keeps only its id with an empty set. The disabled hint list is turned
 * into a set leniently, unlike DisabledHintSerializer, which throws on unknown text.
 */
package app.api

import com.valsalia.domain.Merchant
import com.valsalia.domain.Merchant.DisabledHint
import com.valsalia.domain.MerchantRole
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

internal class MerchantSerializer : KSerializer<Merchant> {
    override val descriptor = buildClassSerialDescriptor(serialName = "MerchantApi")

    override fun deserialize(decoder: Decoder): Merchant {
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = jsonDecoder.decodeJsonElement().jsonObject

        val roleType = jsonObject["roleType"]?.jsonPrimitive?.content
        // Only the exact text OWNER marks an owner; a missing roleType or any other value gives
        // false.
        val isOwner = roleType == "OWNER"

        // contentOrNull turns a JSON null into a Kotlin null, so name, pin and publicId stay null
        // when they are absent or null, while email falls back to an empty string. id and roleId
        // are required.
        return Merchant(
            id = jsonObject["id"]!!.jsonPrimitive.long,
            name = jsonObject["name"]?.jsonPrimitive?.contentOrNull,
            pin = jsonObject["pin"]?.jsonPrimitive?.contentOrNull,
            email = jsonObject["email"]?.jsonPrimitive?.contentOrNull ?: "",
            owner = isOwner,
            role = MerchantRole(id = jsonObject["roleId"]!!.jsonPrimitive.long, emptySet()),
            disabledHints =
                jsonObject["hintsDisabled"]?.jsonArray?.mapNotNull {
                    // Unknown hint strings are dropped instead of failing, and toSet collapses
                    // repeats, so ["posItems", "other", "posItems"] becomes just POS_ITEMS.
                    when (it.jsonPrimitive.content) {
                        "posItems" -> DisabledHint.POS_ITEMS
                        "posSettings" -> DisabledHint.POS_SETTINGS
                        else -> null
                    }
                }?.toSet()
                    ?: emptySet(),
            publicId = jsonObject["publicId"]?.jsonPrimitive?.contentOrNull,
            storeAccess = jsonObject["storeAccess"]?.jsonPrimitive?.booleanOrNull ?: false
        )
    }

    override fun serialize(encoder: Encoder, value: Merchant) {
        throw SerializationException("Merchant serialization is not supported")
    }
}
