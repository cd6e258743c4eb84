package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/**
 * Answer made on this side when a foreground request could not start the payment app's screen
 * because this app did not reach the foreground in time.
 */
@Serializable
data class ForegroundRequiredResponse(
    override val requestId: String,
) : BaseErrorResponse
