/*
 * Implements ValsaliaPaymentConfig by returning its own fields directly, so toSnapshot() on an
 * instance copies exactly these values. The timeout is a boxed Long, so callers must allow null.
 */
package com.valsalia.presentantion.paymentsystem.valsalia;

public final class DefaultValsaliaPaymentConfig implements ValsaliaPaymentConfig {
    private boolean simulated;
    private final String apiKey = "";
    private final String merchantId = "";
    private final String locationId = "";
    private Long timeoutMillis;

    @Override public boolean isSimulated() { return simulated; }
    @Override public String getApiKey() { return apiKey; }
    @Override public String getMerchantId() { return merchantId; }
    @Override public String getLocationId() { return locationId; }
    @Override public Long getTimeoutMillis() { return timeoutMillis; }
}
