/*
 * Assigns a FormatterParser to a SettingsSaudiEInvoicingFragment by writing its formatterParser
 * field directly, with no null check.
 */
package com.valsalia.presentantion.settings.einvoicing;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class SaudiEInvoicingFragmentInjector implements MembersInjector {

    public static void injectService(SettingsSaudiEInvoicingFragment fragment, FormatterParser formatterParser) {
        fragment.formatterParser = formatterParser;
    }
}
