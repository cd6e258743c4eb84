/*
 * Declares Ktor type-safe resources for the items/modifiers route and the subpaths nested under
 * it.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("items/modifiers")
@Serializable
class Modifiers {
    @Resource("{id}")
    @Serializable
    data class Id(val parent: Modifiers = Modifiers(), val id: Long)

    @Resource("delete-many")
    @Serializable
    data class DeleteMany(val parent: Modifiers = Modifiers())
}
