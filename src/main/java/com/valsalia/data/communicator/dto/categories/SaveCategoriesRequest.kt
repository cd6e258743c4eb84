package com.valsalia.data.communicator.dto.categories

import com.valsalia.domain.ProductCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Item categories to save, each with its id (0 for a new one), name and colour. Each goes with a temporary id, its
 * place in the list, by which the server's answer (SyncCategoriesResponse.pairs) hands back the ids it gave new ones.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.categories.SaveCategoriesRequest")
data class SaveCategoriesRequest(val added: List<NewCategory>) {

    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.categories.SaveCategoriesRequest.NewCategory")
    data class NewCategory(val tempId: Int, val name: String, val id: Long, val colorName: String)

    companion object {
        fun create(categories: Collection<ProductCategory>): SaveCategoriesRequest =
            SaveCategoriesRequest(categories.mapIndexed { index, it -> NewCategory(index, it.name, it.id, it.representation.color.name) })
    }
}
