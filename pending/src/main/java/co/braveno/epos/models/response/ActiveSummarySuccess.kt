/*
 * A serializable success reply carrying a request id and summary data, registered under an
 * explicit serial name that differs from its class name.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("co.braveno.epos.models.response.ActiveSummaryResponse.Success")
data class ActiveSummarySuccess(
        override val requestId: String,
        val summaryData: SummaryData
) : ExtensionResponseModel {
    /**
     * Prints as Success, not ActiveSummarySuccess.
     */
    override fun toString(): String = "Success(requestId=$requestId, summaryData=$summaryData)"
}
