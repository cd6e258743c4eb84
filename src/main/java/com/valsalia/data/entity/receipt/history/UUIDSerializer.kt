/*
 * Serializes java.util.UUID as its string form and parses it back. Parsing tries Java's parser
 * first. If that throws NumberFormatException, it tries Kotlin's Uuid parser, and accepts that
 * result only when Java prints the converted UUID exactly as the input. When both fail, the
 * combined error is logged and the original Java exception is rethrown.
 */
package com.valsalia.data.entity.receipt.history

import java.util.UUID
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber

internal object UUIDSerializer : KSerializer<UUID> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("UUID", PrimitiveKind.STRING)

    @OptIn(ExperimentalUuidApi::class)
    override fun deserialize(decoder: Decoder): UUID {
        val string = decoder.decodeString()
        return try {
            UUID.fromString(string)
        } catch (e: NumberFormatException) {
            // Fall back to Kotlin's parser, accepting the result only if Java formats it identically
            try {
                val defaultUuid = Uuid.parse(string)
                val uuid = defaultUuid.toLongs { msb, lsb -> UUID(msb, lsb) }
                // On a mismatch, require throws, which sends this value to the failure path below.
                require(uuid.toString() == string) {
                    "Kotlin and Java UUIDs are not interoperable for this value:" +
                            "$string: Kotlin=$defaultUuid -> Java=$uuid"
                }
                uuid
            } catch (e2: Throwable) {
                // Anything thrown by Kotlin parsing or by the check lands here, and its message is
                // paired with the Java cause for logging.
                val e3 = IllegalArgumentException(
                    "Cannot parse UUID from \"$string\" or using Kotlin: \"$e2\")",
                    e
                )
                Timber.e(e3)
                // Callers see the original NumberFormatException, and the combined exception is
                // only logged.
                throw e
            }
        }
    }

    override fun serialize(encoder: Encoder, value: UUID) {
        encoder.encodeString(value.toString())
    }
}
