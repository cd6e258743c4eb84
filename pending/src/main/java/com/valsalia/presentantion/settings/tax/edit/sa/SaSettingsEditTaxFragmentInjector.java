/*
 * Lets member injection set the fragment's labelFormatter field from a static helper, assigning
 * the passed coordinator as given.
 */
package com.valsalia.presentantion.settings.tax.edit.sa;

import dagger.MembersInjector;

import domain.LabelFormatter;

public abstract class SaSettingsEditTaxFragmentInjector implements MembersInjector<SaSettingsEditTaxFragment> {
    public static void injectCoordinator(SaSettingsEditTaxFragment instance, LabelFormatter coordinator) {
        instance.labelFormatter = coordinator;
    }
}
