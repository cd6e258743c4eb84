/*
 * Reads a BillingInfo from a JSON object holding one required boolean, supportAvailable; writing
 * is refused, so the serializer only works for decoding and only with the Json format.
 */
package api

import com.valsalia.domain.OwnerProfile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class BillingInfoSerializer : KSerializer<OwnerProfile.BillingInfo> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("BillingInfoApi")

    override fun serialize(encoder: Encoder, value: OwnerProfile.BillingInfo) {
        throw SerializationException("BillingInfo serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): OwnerProfile.BillingInfo {
        // decodeJsonElement exists only on JsonDecoder, so any other format fails here before
        // anything is read.
        if (decoder !is JsonDecoder) throw IllegalArgumentException(
            "This serializer can be used only with Json format"
        )

        // A missing supportAvailable key throws through !!, and a value that is not JSON true or
        // false makes boolean throw.
        return decoder.decodeJsonElement().jsonObject.let { json ->
            val supportAvailable = json["supportAvailable"]!!.jsonPrimitive.boolean
            OwnerProfile.BillingInfo(
                supportAvailable = supportAvailable
            )
        }
    }
}
