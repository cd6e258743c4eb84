/*
 * Holds one user's account, organization, cash-register, tax, payment and feature settings as a
 * single value implementing UserInfo, visible only inside this module.
 */
package com.torlatro.android.entities

import java.math.BigDecimal

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property, including
 * the var flags isNeedKyc and isNeedDocUpload. Changing either flag after the object is stored in
 * a hash set or used as a map key changes its hash code, so the lookup can then miss it. Use copy
 * to derive a changed instance without touching the original. Nullable properties may hold null,
 * while the lists, sets and ids are declared non-null but the collections may be empty.
 */
internal data class UserInfoImpl(
        override val publicName: String?,
        override val username: String?,
        override val organizationName: String?,
        override val isOwnerAccount: Boolean,
        override val timeZoneId: TimeZoneId,
        override val cashDenominators: List<Long>,
        override val currency: CurrencyId,
        override val isCashRegisterOpen: Boolean,
        override val hasCashRegister: Boolean,
        override val isCashRegisterAdmin: Boolean,
        override val emailAddress: String?,
        override val imageUrlTemplate: String?,
        override val isUsesVat: Boolean,
        override val defaultVatPercentage: BigDecimal?,
        override val allowedVATPercentages: List<BigDecimal>,
        override val availableTaxCodes: List<TaxCode>,
        override val defaultTaxCode: String?,
        override val vatNumber: String?,
        override val cashDenominatorRoundingHint: Long,
        override val countryCallingCode: Int,
        override val terminalLocaleString: String,
        override val countryId: CountryId,
        override val betaFeatures: Set<String>,
        override val features: Set<String>,
        override val access: Access?,
        override val organizationSettings: OrganizationSettings?,
        override val userUUID: String,
        override val organizationUUID: String,
        override var isNeedKyc: Boolean,
        override var isNeedDocUpload: Boolean,
        override val isShowAdvance: Boolean,
        override val enabledPaymentTypes: List<PaymentType>,
        override val isGetStartedList: Boolean,
        override val gratuityAmountMaxPercentage: String?,
        override val manualAppEvents: Map<String, String>?,
        override val taxationMode: TaxationMode?,
        override val taxationType: TaxationType?,
        override val refundsEnabled: Boolean?
) : UserInfo
