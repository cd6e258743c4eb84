/*
 * Sets the FormatterParser on a SettingsTaxesFragment by writing its field directly, with no other
 * setup or validation.
 */
package com.valsalia.presentantion.settings.tax;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class SettingsTaxesFragmentMembersInjector implements MembersInjector<SettingsTaxesFragment> {
   public static void injectFormatterParser(SettingsTaxesFragment fragment, FormatterParser formatterParser) {
      fragment.formatterParser = formatterParser;
   }
}
