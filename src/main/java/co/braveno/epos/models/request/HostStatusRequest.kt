package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * Get the payment middleware backend status
 *
 * This can be called on implicit by the payment middleware backend. So the TPI method should be e.g.
 * a background service.
 */
@Serializable
data class HostStatusRequest(
    override val requestId: String
) : BackgroundRequest
