/*
 * Declares typed Ktor resources for the sales/tickets path; TicketList nests under it with an
 * empty segment and sends lastSyncTimestamp as the last_sync query parameter.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.remote.ktor.resources.Tickets")
@Resource("sales/tickets")
class Tickets {
    companion object

    @Serializable
    @SerialName("com.valsalia.data.remote.ktor.resources.Tickets.List")
    @Resource("")
    data class TicketList(
        val parent: Tickets = Tickets(),
        @SerialName("last_sync") val lastSyncTimestamp: Long = 0L,
    ) {
        /**
         * Prints under the short name List, matching the last part of its serial name.
         */
        override fun toString(): String =
            "List(parent=$parent, lastSyncTimestamp=$lastSyncTimestamp)"

        companion object
    }
}
