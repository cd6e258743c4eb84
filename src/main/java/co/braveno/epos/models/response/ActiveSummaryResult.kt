package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/** A response with the payment app's data on the merchant and its current business day. */
@Serializable
sealed interface ActiveSummaryResult : ResponseModel
