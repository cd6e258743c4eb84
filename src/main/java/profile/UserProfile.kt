package profile

import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode
import config.OrganizationConfig
import config.TransactionLimits
import app.terminal.GratuityConfig
import app.terminal.HashedInfo
import app.terminal.MerchantInfo
import app.terminal.ObjectTypeInfo
import app.terminal.OrganizationInfo
import app.terminal.ReaderConfig
import session.CardReaderSessionStore
import java.util.Locale

/**
 * The signed-in merchant as the SDK keeps it, mapped from the backend's user config
 * (UserConfigMapper.toUserProfile). The merchant is the organization the user belongs to.
 */
data class UserProfile(
    override val publicName: String?,
    val currencyCode: CurrencyCode,
    val emailAddress: String?,
    val imageUrlTemplate: String?,
    override val terminalLocaleString: String,
    override val countryId: CountryCode,
    val betaFeatures: Set<String>,
    override val features: Set<String>,
    val organizationConfig: OrganizationConfig?,
    val userUUID: String,
    override val organizationUUID: String,
    val manualAppEvents: Map<String, String>?,
    override val supportedReaders: Set<String>,
    val transactionLimits: Map<CurrencyCode, Map<String, TransactionLimits>>,
    override val gratuityAmountMaxPercentage: String?,
    val isShowAdvance: Boolean,
    val isGetStartedList: Boolean,
    override val userInfoHash: String?,
    override val transactionConfigHash: String?,
    val communicatorId: String? = null,
) : CardReaderSessionStore, ObjectTypeInfo, MerchantInfo, OrganizationInfo, ReaderConfig, HashedInfo, GratuityConfig {
    /** The profile's own id: the signed-in user's. */
    override val uuid: String
        get() = userUUID

    /** A profile from the backend is no stored payment configuration, so it has no format version. */
    override val version: Int
        get() = 0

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
