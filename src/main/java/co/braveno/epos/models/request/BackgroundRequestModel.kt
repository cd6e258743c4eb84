package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/** A request the payment app handles without showing itself (sent by broadcast). */
@Serializable
sealed interface BackgroundRequestModel : Request
