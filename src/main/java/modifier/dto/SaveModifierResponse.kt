/*
 * Holds the server's reply to a save: a result plus, when present, the saved modifier.
 */
package modifier.dto

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Modifier
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are Contextual, so the Json instance must supply their serializers; a missing
 * modifier decodes as null.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.modifiers.SaveModifierResponse")
data class SaveModifierResponse(
    @Contextual val result: ServerResult,
    @Contextual val modifier: Modifier? = null,
)
