/*
 * Serializable reply holding a server result, added tickets and deleted ticket IDs; ServerResult
 * and PredefinedTicket rely on contextual serializers registered in the serializers module.
 */
package tickets2

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.PredefinedTicket
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing added or deleted fields decode as empty collections.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.tickets.TicketsListResponse")
data class TicketsListResponse(
    /** Resultado do servidor. */
    @Contextual val result: ServerResult,
    /** Tickets adicionados. */
    val added: List<@Contextual PredefinedTicket> = emptyList(),
    /** ID dos tickets excluídos. */
    val deleted: Set<Long> = emptySet()
)
