package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * A request of the integration API: sent to the payment app either by broadcast in the background or
 * by starting its activity in the foreground, and answered under the same requestId.
 */
@Serializable
sealed interface Request {
    val requestId: String
}
