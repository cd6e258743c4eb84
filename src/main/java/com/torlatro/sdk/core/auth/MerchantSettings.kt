package com.torlatro.sdk.core.auth

import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode

/** Who the signed-in merchant is, as the card-reader terminal is set up for it (UserConfigMapper.toMerchantSettings). */
interface MerchantSettings {
    val merchantId: String
    val userIdentifier: String?
    val communicatorId: String?
    val organizationUuid: String
    val countryId: CountryCode
    val currencyCode: CurrencyCode
}

data class MerchantSettingsImpl(
    override val merchantId: String,
    override val userIdentifier: String?,
    override val communicatorId: String?,
    override val organizationUuid: String,
    override val countryId: CountryCode,
    override val currencyCode: CurrencyCode,
) : MerchantSettings
