package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * The EPOS message model.
 */
@Serializable
sealed interface RequestModel : BaseRequestModel
