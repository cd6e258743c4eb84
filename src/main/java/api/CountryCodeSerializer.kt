/*
 * Writes a CountryCode as its lowercased constant name and reads it back by uppercasing, so a
 * constant FR is sent as "fr".
 */
package api

import com.valsalia.core.common.CountryCode

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class CountryCodeSerializer : KSerializer<CountryCode> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CountryCode", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CountryCode) {
        encoder.encodeString(value.name.lowercase())
    }

    /**
     * Input that matches no constant after uppercasing makes valueOf throw
     * IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): CountryCode =
        CountryCode.valueOf(decoder.decodeString().uppercase())
}
