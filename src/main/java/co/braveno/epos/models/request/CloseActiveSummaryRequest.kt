package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * Closing Outstanding Summary (settlement)
 *
 * This can be called on implicit by the payment middleware backend. So the TPI method should be e.g.
 * a background service.
 */
@Serializable
data class CloseActiveSummaryRequest(
    override val requestId: String
) : BackgroundRequest
