/*
 * Holds a serialized reply to a category sync: a result, optional added categories and optional
 * pairs linking temporary ids to server ids, which serverIds flattens into one array.
 */
package sync.categories

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.ProductCategory
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.categories.SyncCategoriesResponse")
data class SyncCategoriesResponse(
    @Contextual val result: ServerResult,
    val added: List<@Contextual ProductCategory>? = null,
    val pairs: List<CategoryIdPair>? = null
    ) {

    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.categories.SyncCategoriesResponse.CategoryIdPair")
    data class CategoryIdPair(
        val tempId: Int,
        val serverId: Long
    )

    // Server ids of the pairs, ordered by their temporary ids
    val serverIds: LongArray?
        get() {
            if (pairs != null) {
                // Sorts a new copy on every read; sortedWith is stable, so pairs with equal
                // temporary ids keep their list order.
                val sorted = pairs.sortedWith(TempIdComparator())
                return sorted.map { it.serverId }.toLongArray()
            }
            /**
             * A missing pairs list gives null, not an empty array.
             */
            return null
        }
}
