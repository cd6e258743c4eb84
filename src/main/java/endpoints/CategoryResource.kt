package endpoints

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/** Item categories under pos/v1/. */
@Serializable
@Resource("items/categories")
class CategoryResource {

    /** The items of category [id]: items/categories/{id}/items. */
    @Serializable
    @Resource("{id}/items")
    data class Items(val parent: CategoryResource = CategoryResource(), val id: Long)
}
