/*
 * A parameterless Ktor resource, so it always resolves to the fixed path sales/items/favourites.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.remote.ktor.resources.Favourites")
@Resource("sales/items/favourites")
class Favourites
