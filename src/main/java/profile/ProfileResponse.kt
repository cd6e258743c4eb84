package profile

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The owner profile as account/profile answers it (OwnerServerRemote builds the domain
 * OwnerProfile from it). Fields a failed reply lacks have defaults; the remote reads them only
 * after an OK result. ServerResult, MoneyFormat and BillingInfo go through the contextual
 * serializers the app's Json registers.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.profile.ProfileResponse")
data class ProfileResponse(
    @Contextual
    val result: ServerResult,
    @SerialName("name") val businessName: String = "",
    val country: String = "",
    @Contextual val moneyFormat: MoneyFormat? = null,
    val cashFractionDigits: Int? = null,
    @SerialName("useOpenedReceipts") val useOpenReceipts: Boolean = false,
    val usePredefinedTickets: Boolean = false,
    val useKitchenPrinter: Boolean = false,
    @SerialName("timeCardEnabled") val useTimeCardEvents: Boolean = false,
    val useCustomerDisplay: Boolean = false,
    val useBrivoTra: Boolean = false,
    @SerialName("inventoryEnabled") val useInventory: Boolean = false,
    @SerialName("shiftsEnabled") val useShifts: Boolean = false,
    val email: String = "",
    @SerialName("isEmailConfirmed") val emailConfirmed: Boolean = false,
    val creditRate: Long = 0,
    val intercomUserHash: String? = null,
    val printCustomerInfo: Boolean = false,
    val printNotes: Boolean = false,
    val receiptFormat: String? = null,
    val arabicReceiptEncodeQr: Boolean? = null,
    val printLogoUrl: String? = null,
    @SerialName("posInventoryAlertEnabled") val inventoryAlertEnabled: Boolean = false,
    @SerialName("weightBarcode") val useWeightBarcode: Boolean = false,
    val created: Long = 0,
    @Contextual val billingInfo: OwnerProfile.BillingInfo? = null,
    val saNewTaxationEnabled: Boolean = false,
    @SerialName("taxationScheme") val fiscalIntegration: String? = null,
    val currencyCode: String = "",
    val valsaliaPayment: ValsaliaPaymentInfo? = null,
    val features: FeaturesInfo? = null,
    @SerialName("timestamp") val serverTime: Long = 0,
) {
    @Serializable
    data class ValsaliaPaymentInfo(
        val status: ValsaliaPaymentIntegrationStatus = ValsaliaPaymentIntegrationStatus.UNAVAILABLE,
        val eligible: Boolean = false,
    )

    @Serializable
    data class FeaturesInfo(
        @SerialName("recordSessionInFullstory") val recordSessionInFullStory: Boolean = false,
    )
}
