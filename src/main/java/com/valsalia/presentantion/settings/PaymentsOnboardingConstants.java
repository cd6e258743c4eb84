/*
 * Holds a single settings Key, created once when the class initializes, so getPaymentsOnboarding
 * returns the same object on every call.
 */
package com.valsalia.presentantion.settings;

import com.valsalia.presentantion.settings.SettingsDestination.Key;

public abstract class PaymentsOnboardingConstants {

    private static final Key paymentsOnboarding = new Key("payments-onboarding", "r.pos-vendor.example");

    public static final Key getPaymentsOnboarding() {
        return paymentsOnboarding;
    }
}
