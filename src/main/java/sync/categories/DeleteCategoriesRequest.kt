package sync.categories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property productCategoryIds list of the category IDs
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.categories.DeleteCategoriesRequest")
data class DeleteCategoriesRequest(
    @SerialName("deleted")
    val productCategoryIds: Collection<Long>
)
