package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/** A response the payment app sends back for a request. */
@Serializable
sealed interface ResponseModel : BaseResponseModel
