/*
 * Serializable response pairing a server result with an optional merchant list that is null when
 * absent.
 */
package ad

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Merchant

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class EmployeeListResponse(
    @Contextual
    val result: ServerResult,
    val merchants: List<@Contextual Merchant>? = null,
)
