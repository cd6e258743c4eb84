/*
 * Converts server-side user configuration entities into the SDK's profile and config types.
 * toUserProfile is the main path: it copies user info fields, turns currency and country enums
 * into codes by name, maps organization settings through the per-product converters, and reshapes
 * the per-currency transaction config into limits. toMerchantSettings and toFeeConfig then read
 * from the resulting UserProfile. All methods are static and keep no state.
 */
package com.torlatro.sdk.core.auth;

import com.torlatro.android.entities.CurrencyId;
import com.torlatro.android.entities.KeyInSettings;
import com.torlatro.android.entities.KlarnaInStoreSettings;
import com.torlatro.android.entities.OrganizationSettings;
import com.torlatro.android.entities.PayPalQrcSettings;
import com.torlatro.android.entities.TransactionConfigEntry;
import com.torlatro.android.entities.UserConfig;
import com.torlatro.android.entities.VenmoQrcSettings;
import com.torlatro.sdk.core.user.CountryCode;
import com.torlatro.sdk.core.user.CurrencyCode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

import gratuity.GratuityPercentageConfiguration;

import config.KeyInConfig;
import config.KlarnaInStoreConfig;
import config.OrganizationConfig;
import config.PayPalQrcConfig;
import config.TransactionLimits;
import config.VenmoQrcConfig;

import profile.UserProfile;

public abstract class UserConfigMapper {
    public static final UserProfile toUserProfile(UserConfig userConfig) {
        OrganizationConfig organizationConfig;
        // userConfig, its user info and its transaction config are dereferenced directly, so each
        // must be non-null.
        String publicName = userConfig.getUserInfo().getPublicName();
        // The enum constant's name is the only link between entity and SDK types: a CurrencyId
        // constant USD is looked up as "USD".
        CurrencyCode currencyCode = CurrencyCode.Companion.of(userConfig.getUserInfo().getCurrency().name());
        String emailAddress = userConfig.getUserInfo().getEmailAddress();
        String imageUrlTemplate = userConfig.getUserInfo().getImageUrlTemplate();
        String terminalLocaleString = userConfig.getUserInfo().getTerminalLocaleString();
        CountryCode countryCode = CountryCode.Companion.of(userConfig.getUserInfo().getCountryId().name());
        Set<String> betaFeatures = userConfig.getUserInfo().getBetaFeatures();
        Set<String> features = userConfig.getUserInfo().getFeatures();
        OrganizationSettings organizationSettings = userConfig.getUserInfo().getOrganizationSettings();
        // Organization settings are optional; when absent the profile gets a null organization
        // config rather than an empty one.
        if (organizationSettings != null) {
            organizationConfig = toOrganizationSettings(organizationSettings);
        } else {
            organizationConfig = null;
        }
        String userUUID = userConfig.getUserInfo().getUserUUID();
        String organizationUUID = userConfig.getUserInfo().getOrganizationUUID();
        String gratuityAmountMaxPercentage = userConfig.getUserInfo().getGratuityAmountMaxPercentage();
        Map<String, String> manualAppEvents = userConfig.getUserInfo().getManualAppEvents();
        String userInfoHash = userConfig.getUserInfoHash();
        Set<String> supportedReaders = userConfig.getTransactionConfig().getSupportedReaders();
        // The config is keyed first by currency and then by a string key; each entry holds minimum
        // and maximum amounts and a PAN regex.
        Map<CurrencyId, Map<String, TransactionConfigEntry>> configByCurrency = userConfig.getTransactionConfig().getConfigByCurrency();
        // mapCapacity sizes the map for the expected entry count so it need not rehash while
        // filling, and LinkedHashMap keeps the source iteration order.
        LinkedHashMap configByCurrencyCode = new LinkedHashMap(MapsKt.mapCapacity(configByCurrency.size()));
        Iterator iterator = configByCurrency.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // If two CurrencyId names yield equal currency codes, the later entry overwrites the
            // earlier one.
            configByCurrencyCode.put(CurrencyCode.Companion.of(((CurrencyId) entry.getKey()).name()), entry.getValue());
        }
        // The second pass keeps both key levels and replaces each entry with limits, e.g. {USD:
        // {k: entry(1, 500, regex)}} becomes {USD: {k: limits(1, 500, regex)}}.
        LinkedHashMap limitsByCurrency = new LinkedHashMap(MapsKt.mapCapacity(configByCurrencyCode.size()));
        Iterator currencyIterator = configByCurrencyCode.entrySet().iterator();
        while (currencyIterator.hasNext()) {
            Map.Entry currencyEntry = (Map.Entry) currencyIterator.next();
            // Inner maps are rebuilt for each currency, so the result shares no map with the
            // input.
            LinkedHashMap limitsByKey = new LinkedHashMap(MapsKt.mapCapacity(((Map) currencyEntry.getValue()).size()));
            Iterator limitIterator = ((Map) currencyEntry.getValue()).entrySet().iterator();
            while (limitIterator.hasNext()) {
                Map.Entry limitEntry = (Map.Entry) limitIterator.next();
                limitsByKey.put(limitEntry.getKey(), toTransactionLimits((TransactionConfigEntry) limitEntry.getValue()));
            }
            limitsByCurrency.put(currencyEntry.getKey(), limitsByKey);
        }
        String transactionConfigHash = userConfig.getTransactionConfigHash();
        boolean showAdvance = userConfig.getUserInfo().isShowAdvance();
        boolean getStartedList = userConfig.getUserInfo().isGetStartedList();
        // The final constructor argument is always null on this path, so that profile field is
        // never filled by this mapper.
        return new UserProfile(publicName, currencyCode, emailAddress, imageUrlTemplate, terminalLocaleString, countryCode, betaFeatures, features, organizationConfig, userUUID, organizationUUID, manualAppEvents, supportedReaders, limitsByCurrency, gratuityAmountMaxPercentage, showAdvance, getStartedList, userInfoHash, transactionConfigHash, null);
    }

    /**
     * Builds merchant settings from a profile, using the public name as the user identifier.
     */
    public static final MerchantSettings toMerchantSettings(UserProfile userProfile) {
        String communicator;
        String merchantId = userProfile.getMerchantId();
        String userIdentifier = userProfile.getPublicName();
        String communicatorId = userProfile.getCommunicatorId();
        // The branch passes communicatorId through unchanged, null included.
        if (communicatorId != null) {
            communicator = communicatorId;
        } else {
            communicator = null;
        }
        return new MerchantSettingsImpl(merchantId, userIdentifier, communicator, userProfile.getOrganizationUUID(), userProfile.getCountryId(), userProfile.getCurrencyCode());
    }

    public static final FeeConfig toFeeConfig(UserProfile userInfo) {
        // Only the maximum gratuity percentage string from the profile feeds the fee config.
        return new FeeConfigImpl(new GratuityPercentageConfiguration(userInfo.getGratuityAmountMaxPercentage()));
    }

    /**
     * Copies minimum amount, maximum amount and cardholder PAN regex one to one.
     */
    private static final TransactionLimits toTransactionLimits(TransactionConfigEntry transactionConfigEntry) {
        return new TransactionLimits(transactionConfigEntry.getMinTransactionAmount(), transactionConfigEntry.getMaxTransactionAmount(), transactionConfigEntry.getCardHolderEntryPanRegex());
    }

    public static final KeyInConfig toKeyInSettings(KeyInSettings keyInSettings) {
        // Key-in settings also carry the EOP status, which the other products lack.
        return new KeyInConfig(keyInSettings.isEnabled(), keyInSettings.isCheckoutEnabled(), keyInSettings.isActivated(), keyInSettings.getEopStatus());
    }

    public static final KlarnaInStoreConfig toKlarnaInStoreSettings(KlarnaInStoreSettings klarnaInStoreSettings) {
        return new KlarnaInStoreConfig(klarnaInStoreSettings.isEnabled(), klarnaInStoreSettings.isCheckoutEnabled(), klarnaInStoreSettings.isActivated());
    }

    /**
     * Each of the four product settings is optional and converted only when present, so the
     * organization config can hold any mix of nulls.
     */
    private static final OrganizationConfig toOrganizationSettings(OrganizationSettings organizationSettings) {
        KeyInConfig keyInConfig;
        PayPalQrcConfig payPalQrcConfig;
        VenmoQrcConfig venmoQrcConfig;
        KlarnaInStoreSettings klarnaInStoreSettings = organizationSettings.getKlarnaInStoreSettings();
        KlarnaInStoreConfig klarnaInStoreConfig = null;
        if (klarnaInStoreSettings != null) {
            klarnaInStoreConfig = toKlarnaInStoreSettings(klarnaInStoreSettings);
        }
        KeyInSettings keyInSettings = organizationSettings.getKeyInSettings();
        if (keyInSettings != null) {
            keyInConfig = toKeyInSettings(keyInSettings);
        } else {
            keyInConfig = null;
        }
        PayPalQrcSettings payPalQrcSettings = organizationSettings.getPayPalQrcSettings();
        if (payPalQrcSettings != null) {
            payPalQrcConfig = toPayPalQrcSettings(payPalQrcSettings);
        } else {
            payPalQrcConfig = null;
        }
        VenmoQrcSettings venmoQrcSettings = organizationSettings.getVenmoQrcSettings();
        if (venmoQrcSettings != null) {
            venmoQrcConfig = toVenmoQrcSettings(venmoQrcSettings);
        } else {
            venmoQrcConfig = null;
        }
        return new OrganizationConfig(klarnaInStoreConfig, keyInConfig, payPalQrcConfig, venmoQrcConfig);
    }

    public static final PayPalQrcConfig toPayPalQrcSettings(PayPalQrcSettings payPalQrcSettings) {
        return new PayPalQrcConfig(payPalQrcSettings.isEnabled(), payPalQrcSettings.isCheckoutEnabled(), payPalQrcSettings.isActivated());
    }

    public static final VenmoQrcConfig toVenmoQrcSettings(VenmoQrcSettings venmoQrcSettings) {
        // Venmo carries only the enabled and checkout flags, without the activated flag that
        // Klarna and PayPal have.
        return new VenmoQrcConfig(venmoQrcSettings.isEnabled(), venmoQrcSettings.isCheckoutEnabled());
    }
}
