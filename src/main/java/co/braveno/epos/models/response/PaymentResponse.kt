package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/** The outcome of a sale or refund. */
@Serializable
sealed interface PaymentResponse : ResponseModel
