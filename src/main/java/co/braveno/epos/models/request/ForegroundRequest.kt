/*
 * Sealed marker separating foreground requests from background ones under BaseRequestModel.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
sealed interface ForegroundRequest : BaseRequestModel
