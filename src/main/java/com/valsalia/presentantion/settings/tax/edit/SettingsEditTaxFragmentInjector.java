/*
 * Static setters used by member injection to fill the fragment's viewModelFactory and
 * formatterParser fields. Each assigns its argument as given, and neither depends on the other
 * being called first.
 */
package com.valsalia.presentantion.settings.tax.edit;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class SettingsEditTaxFragmentInjector implements MembersInjector<SettingsEditTaxFragment> {
    public static void injectViewModelFactory(SettingsEditTaxFragment instance, SettingsEditTaxViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectFormatterParser(SettingsEditTaxFragment instance, FormatterParser formatterParser) {
        instance.formatterParser = formatterParser;
    }
}
