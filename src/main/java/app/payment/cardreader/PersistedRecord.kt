/*
 * Writes a key/value record with two long timestamps to a data stream and reads it back; read must
 * consume the fields in the same order write emits them.
 */
package app.payment.cardreader

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

class PersistedRecord(val key: String, val value: String, val timestamp: Long, val expiresAt: Long) {
    @Throws(IOException::class)
    fun write(stream: DataOutputStream) {
        // writeUTF throws UTFDataFormatException when a string's encoded form exceeds 65535 bytes.
        stream.writeUTF(key)
        stream.writeUTF(value)
        stream.writeLong(timestamp)
        stream.writeLong(expiresAt)
    }

    companion object {
        @Throws(IOException::class)
        fun read(stream: DataInputStream): PersistedRecord {
            return PersistedRecord(
                stream.readUTF(),
                stream.readUTF(),
                stream.readLong(),
                stream.readLong()
            )
        }
    }
}
