/*
 * Exposes the settings for the Valsalia payment SDK and packs them into a
 * SimulationConfigSnapshot.
 */
package com.valsalia.presentantion.paymentsystem.valsalia;

public interface ValsaliaPaymentConfig {
    boolean isSimulated();

    String getApiKey();

    String getMerchantId();

    String getLocationId();

    Long getTimeoutMillis();

    default SimulationConfigSnapshot toSnapshot() {
        // Arguments follow the snapshot constructor order, with the timeout before the location
        // id.
        return new SimulationConfigSnapshot(isSimulated(), getApiKey(), getMerchantId(), getTimeoutMillis(), getLocationId());
    }
}
