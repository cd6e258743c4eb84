/*
 * Serializable error response that carries only the request identifier required by
 * BaseErrorResponse.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
data class EposDisabledResponse(
    override val requestId: String,
) : BaseErrorResponse
