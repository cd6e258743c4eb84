/*
 * Serializable background request holding only the request ID that IdentifiableRequest requires.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
data class PayAppInfoRequest(
    override val requestId: String,
) : BackgroundRequest, IdentifiableRequest
