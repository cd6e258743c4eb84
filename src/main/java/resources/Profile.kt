/*
 * Ktor type-safe resource for the account/profile path, which has no parameters.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("account/profile")
@Serializable
class Profile
