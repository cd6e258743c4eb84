/*
 * Reads a ServerResult from a single string value by handing it to ServerResult.fromText; writing
 * one throws SerializationException.
 */
package app.api

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ServerResultSerializer : KSerializer<ServerResult> {

    /**
     * Declared as a primitive string, so it decodes through decodeString and, unlike the object
     * serializers above, needs no JsonDecoder.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ServerResult", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ServerResult =
        ServerResult.fromText(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: ServerResult): Unit = throw SerializationException(
        "Serialization of ServerResult is not supported"
    )
}
