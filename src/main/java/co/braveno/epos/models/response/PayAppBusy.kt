/*
 * Serializable reply naming this request and another request still in progress.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
data class PayAppBusy(
    override val requestId: String,
    val requestIdInProgress: String
) : SuccessResponse
