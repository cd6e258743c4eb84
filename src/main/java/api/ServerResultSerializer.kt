/*
 * Reads a ServerResult from a single string value through ServerResult.fromText. It works with any
 * format, not only JSON, but encoding always throws.
 */
package api

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ServerResultSerializer : KSerializer<ServerResult> {

    /**
     * The descriptor declares a primitive string, so formats expect a plain string value here and
     * not an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ServerResult", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ServerResult {
        return ServerResult.fromText(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ServerResult) {
        throw SerializationException("Serialization of ServerResult is not supported")
    }
}
