/*
 * Decodes a Merchant from a JSON object by reading fields by key from the decoded tree; encoding
 * is not supported and always throws. Only id and roleId are required, and the other keys fall
 * back to null, false, an empty string or an empty set.
 */
package api

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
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

class MerchantSerializer : KSerializer<Merchant> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MerchantApi")

    override fun serialize(encoder: Encoder, value: Merchant) {
        throw SerializationException("Merchant serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): Merchant {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val jsonObject = decoder.decodeJsonElement().jsonObject
        val id = jsonObject["id"]!!.jsonPrimitive.long
        val name = jsonObject["name"]?.jsonPrimitive?.contentOrNull
        val pin = jsonObject["pin"]?.jsonPrimitive?.contentOrNull
        // A missing key or a JSON null falls back to the empty string.
        val email = jsonObject["email"]?.jsonPrimitive?.contentOrNull ?: ""
        val roleType = jsonObject["roleType"]?.jsonPrimitive?.content
        // Ownership comes only from a case-sensitive match on the string OWNER, so a missing
        // roleType gives false.
        val isOwner = roleType == "OWNER"
        val roleId = jsonObject["roleId"]!!.jsonPrimitive.long
        // The role keeps just its id and an empty set, because nothing in this JSON feeds the
        // second argument.
        val role = MerchantRole(roleId, emptySet())
        // Unknown hint names are skipped
        val hintsDisabled = jsonObject["hintsDisabled"]?.jsonArray?.mapNotNull {
            when (it.jsonPrimitive.content) {
                "posItems" -> Merchant.DisabledHint.POS_ITEMS
                "posSettings" -> Merchant.DisabledHint.POS_SETTINGS
                else -> null
            }
        }?.toSet() ?: emptySet()
        val publicId = jsonObject["publicId"]?.jsonPrimitive?.contentOrNull
        // Non-boolean content and a missing key both leave storeAccess false.
        val storeAccess = jsonObject["storeAccess"]?.jsonPrimitive?.booleanOrNull ?: false
        return Merchant(id, name, pin, email, isOwner, role, hintsDisabled, publicId, storeAccess)
    }
}
