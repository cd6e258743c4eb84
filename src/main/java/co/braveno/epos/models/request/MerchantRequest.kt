package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/** A background request for data about the merchant the payment app is set up for. */
@Serializable
sealed interface MerchantRequest : BackgroundRequest
