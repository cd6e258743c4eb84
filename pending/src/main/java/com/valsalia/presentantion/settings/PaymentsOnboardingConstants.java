package com.valsalia.presentantion.settings;

import com.valsalia.presentantion.settings.SettingsDestination.KeyDestination;

public abstract class PaymentsOnboardingConstants {

    /**
     * Created once when the class loads. Every call to the getter returns this same destination.
     */
    private static final KeyDestination paymentsOnboarding = new KeyDestination("payments-onboarding", "r.pos-vendor.example");

    public static final KeyDestination getPaymentsOnboarding() {
        return paymentsOnboarding;
    }
}
