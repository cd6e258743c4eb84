/*
 * Sealed marker grouping the summary and host-status requests as background requests.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
sealed interface BackgroundRequest : BaseRequestModel
