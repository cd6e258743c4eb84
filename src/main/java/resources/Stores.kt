/*
 * Ktor route for account/stores; lang, absent from the path, is sent as a query parameter.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("account/stores")
data class Stores(val lang: String)
