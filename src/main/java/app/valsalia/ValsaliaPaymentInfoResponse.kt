/*
 * Payment integration info: a status plus terminal, connection token, location id and models.
 */
package app.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal

/**
 * Every field except status is nullable, so callers must handle its absence.
 */
data class ValsaliaPaymentInfoResponse(
    val status: ValsaliaPaymentIntegrationStatus,
    val terminal: ValsaliaTerminal?,
    val connectionToken: String?,
    val locationId: String?,
    val availableModels: List<*>?,
)
