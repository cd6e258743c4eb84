/*
 * Serializable response with a server result, the tickets added and a set of Long values for
 * deleted. A missing list decodes as empty, and ServerResult and PredefinedTicket need contextual
 * serializers registered.
 */
package tickets

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.PredefinedTicket
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.tickets.TicketsListResponse")
data class TicketsListResponse(
    @Contextual val result: ServerResult,
    val added: List<@Contextual PredefinedTicket> = emptyList(),
    val deleted: Set<Long> = emptySet(),
)
