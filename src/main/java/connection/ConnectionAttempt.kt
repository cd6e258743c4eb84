package connection

import gatt.Gatt

/** A device that can be connected to; connect answers the open link, or null when it could not be made. */
interface ConnectionAttempt {
    suspend fun connect(): Gatt?
}
