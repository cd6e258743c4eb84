package profile

import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode
import config.OrganizationConfig
import config.TransactionLimits
import session.CardReaderSessionStore
import java.util.Locale

/**
 * The signed-in merchant as the SDK keeps it, mapped from the backend's user config
 * (UserConfigMapper.toUserProfile). The merchant is the organization the user belongs to.
 */
data class UserProfile(
    val publicName: String?,
    val currencyCode: CurrencyCode,
    val emailAddress: String?,
    val imageUrlTemplate: String?,
    val terminalLocaleString: String,
    val countryId: CountryCode,
    val betaFeatures: Set<String>,
    val features: Set<String>,
    val organizationConfig: OrganizationConfig?,
    val userUUID: String,
    val organizationUUID: String,
    val manualAppEvents: Map<String, String>?,
    val supportedReaders: Set<String>,
    val transactionLimits: Map<CurrencyCode, Map<String, TransactionLimits>>,
    val gratuityAmountMaxPercentage: String?,
    val isShowAdvance: Boolean,
    val isGetStartedList: Boolean,
    val userInfoHash: String?,
    val transactionConfigHash: String?,
    val communicatorId: String? = null,
) : CardReaderSessionStore {
    val merchantId: String
        get() = organizationUUID

    /** The card-reader settings are kept per merchant, that is per organization. */
    override fun sessionKey(): String = organizationUUID

    override val flags: Collection<String>
        get() = features

    override val locale: Locale
        get() = Locale.forLanguageTag(terminalLocaleString.replace('_', '-'))

    override val tipLimit: String?
        get() = gratuityAmountMaxPercentage
}
