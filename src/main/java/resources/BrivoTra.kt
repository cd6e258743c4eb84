/*
 * Defines a Ktor type-safe resource for "sales/dining-options"; its nested List route adds the
 * Long lastSyncTimestamp as the "last_sync" query parameter.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nested routes default their parent to a new instance, so callers only supply the timestamp.
 */
@Serializable
@Resource("sales/dining-options")
class BrivoTra {

    /**
     * Dining options list, queried by last sync timestamp
     */
    @Serializable
    @Resource("")
    data class List(
        val parent: BrivoTra = BrivoTra(),
        @SerialName("last_sync") val lastSyncTimestamp: Long,
    )
}
