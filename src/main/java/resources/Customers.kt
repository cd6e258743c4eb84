/*
 * Defines Ktor typed routes: each nested class holds a Customers parent, so Id resolves to
 * customers/{id}, and List to customers with query parameters.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Resource("customers")
class Customers {

    @Serializable
    @Resource("{id}")
    data class Id(
        val parent: Customers = Customers(),
        val id: Long,
    ) {
    }

    @Serializable
    @Resource("")
    data class List(
        val parent: Customers = Customers(),
        @SerialName("last_sync") val lastSyncTimestamp: Long,
        val limit: Int,
        val offset: Int,
    ) {
    }
}
