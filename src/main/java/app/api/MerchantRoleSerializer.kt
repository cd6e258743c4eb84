/*
 * Turns a JSON object into a MerchantRole with a numeric id and the set of known permissions named
 * in its permissions array. Only decoding is supported; encoding throws SerializationException.
 */
package app.api

import com.valsalia.domain.MerchantRole
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

internal class MerchantRoleSerializer : KSerializer<MerchantRole> {

    /**
     * A class descriptor with no elements; deserialize reads the JSON tree directly instead of
     * walking descriptor elements.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MerchantRoleApi")

    override fun deserialize(decoder: Decoder): MerchantRole {
        // Reading the raw JsonElement needs a JsonDecoder, so any other format fails here before
        // anything is read.
        if (decoder !is JsonDecoder) throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = decoder.decodeJsonElement().jsonObject

        // Permission names missing from permissionsByName are dropped, not rejected. Duplicates
        // collapse in the set, and an empty array gives an empty set.
        return MerchantRole(
            id = jsonObject["id"]!!.jsonPrimitive.long,
            permissions = jsonObject["permissions"]!!.jsonArray
                .mapNotNull { MerchantRole.Permission.permissionsByName[it.jsonPrimitive.content] }
                .toSet(),
        )
    }

    /**
     * Encoding always fails, so MerchantRole can only be read with this serializer.
     */
    override fun serialize(encoder: Encoder, value: MerchantRole) = throw SerializationException(
        "MerchantRole serialization is not supported"
    )
}
