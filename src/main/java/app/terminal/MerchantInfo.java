package app.terminal;

import com.torlatro.sdk.core.user.CountryCode;

/**
 * Helpers map a null country to OTHER and a null public name to "".
 */
public interface MerchantInfo {
    CountryCode getCountryId();

    String getPublicName();
}
