/*
 * Sealed root of every request model; each carries a requestId.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
sealed interface BaseRequestModel {
    val requestId: String
}
