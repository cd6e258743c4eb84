/*
 * Maps DisabledHint to and from the JSON strings posItems and posSettings in both directions, and
 * the two when blocks hold the same pairs so that a value round-trips.
 */
package app.api

import com.valsalia.domain.Merchant.DisabledHint
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class DisabledHintSerializer : KSerializer<DisabledHint> {
    override val descriptor = PrimitiveSerialDescriptor(serialName = "DisabledHint", kind = PrimitiveKind.STRING)

    /**
     * An unrecognised string throws here instead of being skipped.
     */
    override fun deserialize(decoder: Decoder): DisabledHint = when (val value = decoder.decodeString()) {
        "posItems" -> DisabledHint.POS_ITEMS
        "posSettings" -> DisabledHint.POS_SETTINGS
        else -> throw SerializationException("Unknown DisabledHint value: $value")
    }

    override fun serialize(encoder: Encoder, value: DisabledHint) {
        // Because this when is used as an expression, it must cover every constant, so a new
        // DisabledHint will not compile until it is given a string.
        val value = when (value) {
            DisabledHint.POS_ITEMS -> "posItems"
            DisabledHint.POS_SETTINGS -> "posSettings"
        }
        encoder.encodeString(value)
    }
}
