/*
 * Turns a decoded UserInfoShadow into the UserInfo entity, filling absent optional fields with
 * defaults and handing tax codes, access and organization settings to the injected mappers.
 * Booleans without a value become false, lists and sets become empty, currency becomes USD and
 * numeric counts become zero, while VAT percentages are converted to BigDecimal. Three fields are
 * required, and the conversion throws when any of them is missing.
 */
package user.shadow

import com.torlatro.android.entities.CountryId
import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.PaymentType
import com.torlatro.android.entities.UserInfo
import java.math.BigDecimal

internal class UserInfoMapper(
    private val roleMapper: RoleMapper = RoleMapper(),
    private val accessMapper: AccessMapper = AccessMapper(),
    private val settingsMapper: OrganizationSettingsMapper = OrganizationSettingsMapper()
) {

    /**
     * Preconditions: terminalLocale, countryId and organizationUUID must be non-null, or the !!
     * operators throw NullPointerException. countryId must also match a CountryId constant name
     * exactly, or valueOf throws IllegalArgumentException.
     */
    fun toUserInfo(shadow: UserInfoShadow): UserInfo {
        // BigDecimal.valueOf goes through Double.toString, so a percentage of 0.1 becomes exactly
        // 0.1 rather than its binary expansion, and a missing default VAT gives 0.0. Fields such
        // as timeZoneId, emailAddress and refundsEnabled are passed through as they are, null
        // included.
        return UserInfo(
            publicName = shadow.publicName,
            username = shadow.username,
            organizationName = shadow.organizationName,
            isOwnerAccount = shadow.isOwnerAccount ?: false,
            timeZoneId = shadow.timeZoneId,
            cashDenominators = shadow.cashDenominators ?: emptyList(),
            currency = shadow.currency ?: CurrencyId.USD,
            isCashRegisterOpen = shadow.isCashRegisterOpen ?: false,
            hasCashRegister = shadow.hasCashRegister ?: false,
            isCashRegisterAdmin = shadow.isCashRegisterAdmin ?: false,
            emailAddress = shadow.emailAddress,
            imageUrlTemplate = shadow.imageUrlTemplate,
            isUsesVat = shadow.isUsesVat ?: false,
            defaultVatPercentage = BigDecimal.valueOf(shadow.defaultVatPercentage ?: 0.0),
            allowedVATPercentages = shadow.allowedVATPercentages?.map { BigDecimal.valueOf(it) } ?: emptyList(),
            availableTaxCodes = shadow.availableTaxCodes?.map { roleMapper.toRole(it) } ?: emptyList(),
            defaultTaxCode = shadow.defaultTaxCode,
            vatNumber = shadow.vatNumber,
            cashDenominatorRoundingHint = shadow.cashDenominatorRoundingHint ?: 0L,
            countryCallingCode = shadow.countryCallingCode ?: 0,
            terminalLocaleString = shadow.terminalLocale!!,
            countryId = shadow.countryId?.let { CountryId.valueOf(it) }!!,
            betaFeatures = shadow.betaFeatures ?: emptySet(),
            features = shadow.features ?: emptySet(),
            access = shadow.access?.let { accessMapper.toAccess(it) },
            organizationSettings = shadow.organizationSettings?.let { settingsMapper.toOrganizationSettings(it) },
            userUUID = shadow.userUUID,
            organizationUUID = shadow.organizationUUID!!,
            isNeedKyc = shadow.isNeedKyc ?: false,
            isNeedDocUpload = shadow.isNeedDocUpload ?: false,
            isShowAdvance = shadow.isShowAdvance ?: false,
            // Unrecognised payment type values map to UNKNOWN
            enabledPaymentTypes = shadow.enabledPaymentTypes?.map { paymentTypeValue ->
                PaymentType.values().firstOrNull { it.value == paymentTypeValue } ?: PaymentType.UNKNOWN
            } ?: emptyList(),
            isGetStartedList = shadow.isGetStartedList ?: false,
            gratuityAmountMaxPercentage = shadow.gratuityAmountMaxPercentage,
            manualAppEvents = shadow.manualAppEvents,
            taxationMode = shadow.taxationMode,
            taxationType = shadow.taxationType,
            refundsEnabled = shadow.refundsEnabled
        )
    }
}
