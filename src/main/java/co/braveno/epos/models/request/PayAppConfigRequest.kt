/*
 * Serializable request bundling a request id with one receipt-handling mode, one result-screen
 * mode and a tips flag, typed as both Request and BackgroundRequestModel.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the explicit V3 serial name on the next line rather than the class name.
 */
@Serializable
@SerialName("co.braveno.epos.models.request.PayAppConfigRequestV3")
data class PayAppConfigRequest(
    override val requestId: String,
    val receiptHandlingMode: ReceiptHandlingMode,
    val resultScreenMode: ResultScreenMode,
    val allowPayAppTips: Boolean = false
) : Request, BackgroundRequestModel {

    enum class ReceiptHandlingMode {
        IncludedOnPaymentFlows,
        ViaPrintReceiptRequests,
        UnifiedEposWithoutDCC,
        UnifiedEposFullyCompliant
    }

    enum class ResultScreenMode {
        Legacy,
        AlwaysShowOnPaymentFlow,
        AlwaysShowDeclinedOnPaymentFlow
    }
}
