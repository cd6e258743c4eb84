/*
 * Maps each DisabledHint constant to a fixed camel-case string and back, rejecting any other
 * string when reading.
 */
package api

import com.valsalia.domain.Merchant.DisabledHint

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class DisabledHintSerializer : KSerializer<DisabledHint> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DisabledHint", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DisabledHint) {
        // The when has no else branch, so adding a DisabledHint constant fails to compile until it
        // gets a string here.
        encoder.encodeString(
            when (value) {
                DisabledHint.POS_ITEMS -> "posItems"
                DisabledHint.POS_SETTINGS -> "posSettings"
            }
        )
    }

    /**
     * Matching is exact and case-sensitive and must mirror serialize, so both sides change
     * together; unknown text throws SerializationException.
     */
    override fun deserialize(decoder: Decoder): DisabledHint =
        when (val raw = decoder.decodeString()) {
            "posItems" -> DisabledHint.POS_ITEMS
            "posSettings" -> DisabledHint.POS_SETTINGS
            else -> throw SerializationException("Unknown DisabledHint value: $raw")
        }
}
