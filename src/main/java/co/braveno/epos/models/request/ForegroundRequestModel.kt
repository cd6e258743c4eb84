package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/** A request the payment app handles on screen (its activity is started). */
@Serializable
sealed interface ForegroundRequestModel : Request
