/*
 * Declares a parameterless Ktor typed resource for the fixed items/categories/sync path.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("items/categories/sync")
class CategoriesSync
