/*
 * Serializable reply wrapping one server result.
 */
package accounts.feature

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because result is contextual, the serializers module in use must supply a ServerResult
 * serializer.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.accounts.HintsResponse")
data class HintsResponse(
    @Contextual
    val result: ServerResult,
)
