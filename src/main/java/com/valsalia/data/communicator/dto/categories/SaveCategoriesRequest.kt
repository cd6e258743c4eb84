package com.valsalia.data.communicator.dto.categories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * New item categories by name. Each goes with a temporary id, its place in the list, by which the
 * server's answer (SyncCategoriesResponse.pairs) hands back the ids it gave them.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.categories.SaveCategoriesRequest")
data class SaveCategoriesRequest(val added: List<NewCategory>) {

    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.categories.SaveCategoriesRequest.NewCategory")
    data class NewCategory(val tempId: Int, val name: String)

    companion object {
        fun create(categoryNames: Collection<String>): SaveCategoriesRequest =
            SaveCategoriesRequest(categoryNames.mapIndexed { index, name -> NewCategory(index, name) })
    }
}
