/*
 * Converts product categories into a serializable update request. fromCategories walks the
 * collection in iteration order and hands each category with its position to fromCategory, which
 * emits either the existing id or a temporary id, plus name and color name.
 */
package sync.categories

import com.valsalia.domain.ProductCategory
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.categories.UpdateCategoriesRequest")
data class UpdateCategoriesRequest(
    val added: List<CategoryItem>
) {
    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.categories.UpdateCategoriesRequest.CategoryItem")
    data class CategoryItem(
        // Omitted from the output whenever it is null
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val id: Long? = null,
        @SerialName("tempID")
        val tempId: Int? = null,
        val name: String,
        val colorName: String
    ) {
        companion object {
            fun fromCategory(category: ProductCategory, index: Int): CategoryItem {
                // An id of 0 selects the temporary-id branch; for ids [5, 0] the items are (id 5,
                // no tempId) and (no id, tempId 1).
                return if (category.id != 0L) {
                    CategoryItem(category.id, null, category.name, category.representation.color.name)
                } else {
                    CategoryItem(null, index, category.name, category.representation.color.name)
                }
            }
        }
    }


    companion object {
        fun fromCategories(productCategories: Collection<ProductCategory>): UpdateCategoriesRequest {
            // The index counts every category, including ones with ids, so temp ids can skip
            // numbers.
            val list = productCategories.mapIndexed { i, category ->
                CategoryItem.fromCategory(category, i)
            }
            return UpdateCategoriesRequest(list)
        }
    }
}
