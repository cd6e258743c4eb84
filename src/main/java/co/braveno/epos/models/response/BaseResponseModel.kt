/*
 * Sealed root for the response models; every implementation must provide a request id.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
sealed interface BaseResponseModel {
    val requestId: String
}
