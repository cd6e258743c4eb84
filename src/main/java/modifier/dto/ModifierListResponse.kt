/*
 * Same shape as DeleteModifierListResponse, a ServerResult plus Modifier list, but under its own
 * serial name.
 */
package modifier.dto

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Modifier
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both contextual types need module-registered serializers; an omitted modifiers field decodes to
 * an empty list.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.modifiers.ModifierListResponse")
data class ModifierListResponse(
    @Contextual val result: ServerResult,
    val modifiers: List<@Contextual Modifier> = emptyList()
)
