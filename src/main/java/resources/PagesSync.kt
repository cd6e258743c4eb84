/*
 * Ktor type-safe resource for the sales/pages/sync route, with no parameters.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("sales/pages/sync")
@Serializable
class PagesSync {
}
