package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user info's ACCESS section: the account's access level to each feature; a missing key reads as null. */
@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.AccessShadow")
internal data class AccessShadow(
    @SerialName("E_MONEY") val eMoney: String? = null,
    @SerialName("API_MERCHANT_DBA_DATA") val apiMerchantDbaData: String? = null,
    @SerialName("API_ORGANIZATION") val apiOrganization: String? = null,
    @SerialName("INVOICE") val invoice: String? = null,
    @SerialName("CASH_REGISTER") val cashRegister: String? = null,
    @SerialName("LIBRARY") val library: String? = null,
    @SerialName("ACCOUNT_SETTINGS") val accountSettings: String? = null,
    @SerialName("EXTENDED_REPORT_INSIGHTS") val extendedReportInsights: String? = null,
)
