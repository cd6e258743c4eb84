package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/** A response that tells the outcome of a request, including its failure. */
@Serializable
sealed interface BaseErrorResponse : ResponseModel
