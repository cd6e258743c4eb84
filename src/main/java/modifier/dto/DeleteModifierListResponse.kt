/*
 * Carries a ServerResult together with a list of Modifier objects as one kotlinx.serialization
 * payload.
 */
package modifier.dto

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Modifier
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ServerResult and Modifier need serializers registered in the SerializersModule; an absent
 * modifiers field decodes as empty.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.modifiers.DeleteModifierListResponse")
data class DeleteModifierListResponse(
    @Contextual val result: ServerResult,
    val modifiers: List<@Contextual Modifier> = emptyList()
)
