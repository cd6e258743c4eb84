/*
 * A parameterless Ktor resource that always resolves to the fixed path items/sync.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.remote.ktor.resources.ItemsSync")
@Resource("items/sync")
class ItemsSync
