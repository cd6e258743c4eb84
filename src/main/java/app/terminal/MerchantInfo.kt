package app.terminal

import com.torlatro.sdk.core.user.CountryCode

/**
 * Helpers map a null country to OTHER and a null public name to "".
 */
interface MerchantInfo {
    val countryId: CountryCode?

    val publicName: String?
}
