/*
 * Serializable success variant of the close-active-summary response, carrying the request id and
 * the summary data.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic JSON carries this serial name as the type discriminator, not the Kotlin class name.
 */
@Serializable
@SerialName("co.braveno.epos.models.response.CloseActiveSummaryResponse.Success")
data class CloseActiveSummarySuccess(
    override val requestId: String,
    val summaryData: CloseActiveSummaryData
) : CloseActiveSummaryResponse
