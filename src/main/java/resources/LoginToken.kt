/*
 * Ktor resource for account/login-token, where merchantId and the optional type become query
 * parameters, since neither appears in the path.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.remote.ktor.resources.LoginToken")
@Resource("account/login-token")
data class LoginToken(val merchantId: Long, val type: String? = null)
