package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * The last payment in the device context will be reversed.
 *
 * @param requestId the EPOS requestId
 * @param askForManagerPIN whether the manager PIN should be asked for
 */
@Deprecated("Reverse is deprecated. Issue a refund via RefundPayment instead!")
@Serializable
data class ReverseLastPayment(
    override val requestId: String,
    val askForManagerPIN: Boolean,
) : RequestModel, ForegroundRequest
