/*
 * Server reply with a result and optional shifts; both types use contextual serializers registered
 * at runtime, and absent shifts decode as null.
 */
package shift

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.ShiftReport
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.shift.ShiftListResponse")
data class ShiftListResponse(
    @Contextual val result: ServerResult,
    val shifts: List<@Contextual ShiftReport>? = null
)
