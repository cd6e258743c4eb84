package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/**
 * Answer made on this side when a request could not be handed to the payment app at all.
 */
@Serializable
data class RequestNotSentResponse(
    override val requestId: String,
) : BaseErrorResponse
