/*
 * Serializable response that pairs a server result, encoded through a contextual serializer, with
 * a URL string.
 */
package data.logintoken

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.logintoken.LoginTokenResponse")
data class LoginTokenResponse(
    @Contextual val result: ServerResult,
    val url: String,
)
