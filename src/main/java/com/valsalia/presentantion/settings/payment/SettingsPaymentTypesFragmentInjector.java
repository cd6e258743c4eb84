/*
 * Gives a SettingsPaymentTypesFragment its PaymentTypeResources. The parameter named formatter is
 * that PaymentTypeResources value.
 */
package com.valsalia.presentantion.settings.payment;

import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class SettingsPaymentTypesFragmentInjector implements MembersInjector {

    /**
     * Sets only the paymentTypeResources field, directly.
     */
    public static void injectPaymentTypeResources(SettingsPaymentTypesFragment fragment, PaymentTypeResources formatter) {
        fragment.paymentTypeResources = formatter;
    }
}
