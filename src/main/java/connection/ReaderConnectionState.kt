/*
 * Connection states of a reader, each with a fixed toString; Disconnected prints the
 * ConnectionState it carries as its reason.
 */
package connection

interface ReaderConnectionState {

    data class Disconnected(private val reason: ConnectionState) : ReaderConnectionState {

        override fun toString(): String {
            return "Disconnected[Reason = $reason]"
        }
    }

    object Sleeping : ReaderConnectionState {

        override fun toString(): String {
            return "Sleeping"
        }
    }
}
