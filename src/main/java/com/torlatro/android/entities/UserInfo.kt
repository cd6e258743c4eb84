/*
 * Describes the signed-in merchant account: identity, organization, cash register, VAT and tax,
 * locale, feature flags and payment options. Instances are built through the companion, which is
 * itself a 38-argument function type and passes every value on to UserInfoImpl. Because of that,
 * the companion can be handed wherever such a factory function is expected. Only isNeedKyc and
 * isNeedDocUpload are var, so those two flags can change on an existing instance. terminalLocale
 * is recomputed from terminalLocaleString on every read.
 */
package com.torlatro.android.entities

import java.math.BigDecimal
import java.util.Locale

internal interface UserInfo {
    val userUUID: String
    val organizationUUID: String
    val username: String?
    val publicName: String?
    val organizationName: String?
    val isOwnerAccount: Boolean
    val timeZoneId: TimeZoneId
    val cashDenominators: List<Long>
    val cashDenominatorRoundingHint: Long
    val currency: CurrencyId
    val isCashRegisterOpen: Boolean
    val hasCashRegister: Boolean
    val isCashRegisterAdmin: Boolean
    val emailAddress: String?
    val imageUrlTemplate: String?
    val isUsesVat: Boolean
    val defaultVatPercentage: BigDecimal?
    val allowedVATPercentages: List<BigDecimal>
    val vatNumber: String?
    val countryId: CountryId
    val availableTaxCodes: List<TaxCode>
    val defaultTaxCode: String?
    val countryCallingCode: Int
    val terminalLocaleString: String
    val betaFeatures: Set<String>
    val features: Set<String>
    val access: Access?
    val organizationSettings: OrganizationSettings?
    var isNeedKyc: Boolean
    var isNeedDocUpload: Boolean
    val isShowAdvance: Boolean
    val refundsEnabled: Boolean?

    val enabledPaymentTypes: List<PaymentType>

    val isGetStartedList: Boolean
    val gratuityAmountMaxPercentage: String?
    val manualAppEvents: Map<String, String>?
    val taxationMode: TaxationMode?

    val taxationType: TaxationType?

    val terminalLocale: Locale
        get() {

            // The string is split on underscores, trailing empty pieces are dropped, and the first
            // two pieces become language and country. For example, "en_US" and "en_US_" both give
            // en and US, while in "en_US_POSIX" the third piece is ignored. A string with no
            // underscore, such as "en", leaves one piece, and the destructuring then throws
            // ArrayIndexOutOfBoundsException.
            val (language, country) = terminalLocaleString.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return Locale(language, country)
        }

    companion object : (String?, String?, String?, Boolean, TimeZoneId, List<Long>, CurrencyId, Boolean, Boolean, Boolean,
            String?, String?, Boolean, BigDecimal?, List<BigDecimal>, List<TaxCode>, String?, String?, Long, Int, String,
            CountryId, Set<String>, Set<String>, Access?, OrganizationSettings?, String, String, Boolean, Boolean, Boolean,
            List<PaymentType>, Boolean, String?, Map<String, String>?, TaxationMode?, TaxationType?, Boolean?) -> UserInfo {
        /**
         * Parameter order differs from the property order above: publicName comes before username,
         * and userUUID comes near the end. Several neighbours also share a type, so swapped
         * positional arguments still compile. Values reach UserInfoImpl in exactly this order.
         */
        override operator fun invoke(publicName: String?, username: String?,
                            organizationName: String?, isOwnerAccount: Boolean,
                            timeZoneId: TimeZoneId, cashDenominators: List<Long>, currency: CurrencyId,
                            isCashRegisterOpen: Boolean, hasCashRegister: Boolean, isCashRegisterAdmin: Boolean,
                            emailAddress: String?, imageUrlTemplate: String?,
                            isUsesVat: Boolean, defaultVatPercentage: BigDecimal?,
                            allowedVATPercentages: List<BigDecimal>, availableTaxCodes: List<TaxCode>, defaultTaxCode: String?,
                            vatNumber: String?, cashDenominatorRoundingHint: Long,
                            countryCallingCode: Int, terminalLocaleString: String,
                            countryId: CountryId, betaFeatures: Set<String>,
                            features: Set<String>, access: Access?, organizationSettings: OrganizationSettings?, userUUID: String,
                            organizationUUID: String, isNeedKyc: Boolean, isNeedDocUpload: Boolean, isShowAdvance: Boolean,
                            enabledPaymentTypes: List<PaymentType>, isGetStartedList: Boolean, gratuityAmountMaxPercentage: String?,
                            manualAppEvents: Map<String, String>?, taxationMode: TaxationMode?, taxationType: TaxationType?,
                            refundsEnabled: Boolean?): UserInfo =
                UserInfoImpl(publicName, username, organizationName, isOwnerAccount, timeZoneId, cashDenominators, currency,
                        isCashRegisterOpen, hasCashRegister, isCashRegisterAdmin, emailAddress, imageUrlTemplate,
                        isUsesVat, defaultVatPercentage, allowedVATPercentages, availableTaxCodes, defaultTaxCode, vatNumber, cashDenominatorRoundingHint,
                        countryCallingCode, terminalLocaleString, countryId, betaFeatures, features, access, organizationSettings, userUUID, organizationUUID, isNeedKyc, isNeedDocUpload, isShowAdvance, enabledPaymentTypes, isGetStartedList, gratuityAmountMaxPercentage, manualAppEvents, taxationMode, taxationType, refundsEnabled)
    }
}
