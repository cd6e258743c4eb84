/*
 * Serializable request holding a set of Long ids, so duplicate ids collapse.
 */
package modifier.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.modifiers.DeleteModifiersRequest")
data class DeleteModifiersRequest(
    val modifierIds: Set<Long>
)
