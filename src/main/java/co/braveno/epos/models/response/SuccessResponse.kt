package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/** A response carrying what a background request asked for. */
@Serializable
sealed interface SuccessResponse : ResponseModel
