package com.valsalia.presentantion.settings.tax.edit.sa;

import domain.LabelFormatter;
import dagger.MembersInjector;

/**
 * Each static method assigns one SaSettingsEditTaxFragment field and has no other effect.
 */
public abstract class SaSettingsEditTaxFragment_MembersInjector implements MembersInjector<SaSettingsEditTaxFragment> {
  public static void injectFormatHelper(SaSettingsEditTaxFragment instance, LabelFormatter formatHelper) {
    instance.formatHelper = formatHelper;
  }
}
