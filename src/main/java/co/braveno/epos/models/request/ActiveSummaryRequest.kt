package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * Posting outstanding summary to the host
 *
 * This can be called on implicit by the payment middleware backend. So the TPI method should be e.g.
 * a background service.
 */
@Serializable
data class ActiveSummaryRequest(
    override val requestId: String
) : BackgroundRequest
