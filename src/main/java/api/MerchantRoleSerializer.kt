/*
 * Turns a JSON object that holds a numeric id and an array of permission names into a
 * MerchantRole. The decoder must be a JsonDecoder, so the whole object is read as a tree and
 * picked apart by key. Writing a MerchantRole always throws.
 */
package api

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

/**
 * JSON-only deserializer for [MerchantRole]; serialization is not supported.
 * Permissions not known to [MerchantRole.Permission] are skipped.
 */
class MerchantRoleSerializer : KSerializer<MerchantRole> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MerchantRoleApi")

    override fun deserialize(decoder: Decoder): MerchantRole {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val obj = jsonDecoder.decodeJsonElement().jsonObject

        // A missing "id" throws a NullPointerException at !!, and a value that is not a number
        // fails when it is read as a long.
        val id = obj["id"]!!.jsonPrimitive.long
        // Each name is looked up in permissionsByName, and names with no entry are dropped. toSet
        // then merges repeats, so ["A","A","X"] with only A known gives {A}. An empty array gives
        // an empty set.
        val permissionsList = obj["permissions"]!!.jsonArray
            .mapNotNull { MerchantRole.Permission.permissionsByName[it.jsonPrimitive.content] }
            .toSet()

        return MerchantRole(
            id = id,
            permissions = permissionsList
        )
    }

    override fun serialize(encoder: Encoder, value: MerchantRole) {
        throw SerializationException("MerchantRole serialization is not supported")
    }
}
