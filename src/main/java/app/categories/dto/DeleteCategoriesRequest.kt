/*
 * Serializable request listing category ids, written under the field name deleted instead of the
 * property name.
 */
package app.categories.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.categories.DeleteCategoriesRequest")
data class DeleteCategoriesRequest(
    @SerialName("deleted")
    val productCategoryIds: Collection<Long>,
)
