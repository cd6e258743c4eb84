package util

import java.util.UUID

/** The ids of payments stored offline: random (type 4) UUIDs. */
object UuidFactory {
    @JvmStatic
    fun newUuid(): UUID = UUID.randomUUID()
}
