/*
 * Models a serializable server response holding a result, a timestamp, added dining options and a
 * list of deleted Long values.
 */
package app.brivotra

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.DiningOption
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the serialized type name; Contextual fields need serializers registered at
 * runtime.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.brivotra.BrivoTraResponse")
data class BrivoTraResponse(
    @Contextual
    val result: ServerResult,
    val timestamp: Long,
    val added: List<@Contextual DiningOption>,
    val deleted: List<Long>,
)
