/*
 * Serializable response pairing a server result with an optional role list that is null when
 * absent.
 */
package ad

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.MerchantRole

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class RoleListResponse(
    @Contextual
    val result: ServerResult,
    val roles: List<@Contextual MerchantRole>? = null,
)
