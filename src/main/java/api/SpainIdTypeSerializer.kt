/*
 * Writes a SpainIdType as its id string and reads it back by looking that string up with
 * SpainIdType.fromId. Both directions therefore round-trip through the id.
 */
package api

import com.valsalia.domain.SpainIdType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [SpainIdType] as its string id.
 */
class SpainIdTypeSerializer : KSerializer<SpainIdType> {

    /**
     * The getter builds a new descriptor on each access instead of storing one.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("SpainIdType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SpainIdType) {
        encoder.encodeString(value.id)
    }

    override fun deserialize(decoder: Decoder): SpainIdType {
        // If fromId cannot resolve the string, requireNotNull throws IllegalArgumentException.
        return requireNotNull(SpainIdType.fromId(decoder.decodeString()))
    }
}
