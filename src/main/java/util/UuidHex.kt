package util

import java.util.UUID

/**
 * The form SQLite's hex() gives for a UUID stored as its 16 bytes (most significant half first):
 * 32 upper-case hex digits.
 */
object UuidHex {
    fun toHex(uuid: UUID): String = "%016X%016X".format(uuid.mostSignificantBits, uuid.leastSignificantBits)
}

fun UUID.toHex(): String = UuidHex.toHex(this)
