package com.valsalia.presentantion.settings.payment;

import com.valsalia.presentantion.core.PaymentMethodFormatter;

import dagger.MembersInjector;

public abstract class SettingsPaymentTypesFragmentInjector implements MembersInjector {

    /**
     * Despite its name, this sets only the paymentMethodFormatter field, directly.
     */
    public static void injectViewModelProviderFactory(SettingsPaymentTypesFragment fragment, PaymentMethodFormatter formatter) {
        fragment.paymentMethodFormatter = formatter;
    }
}
