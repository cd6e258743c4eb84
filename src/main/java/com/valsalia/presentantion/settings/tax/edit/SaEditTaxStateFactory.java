/*
 * Produces SaSettingsEditTaxViewModel's Dependencies by taking a
 * SaSettingsEditTaxDependenciesProvider from its provider and passing it to
 * TaxEditMappers.provideSaEditTaxState. get() resolves the provider on each call and delegates to
 * the static method, which can also be called with a value already in hand.
 */
package com.valsalia.presentantion.settings.tax.edit;

import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SaEditTaxStateFactory implements Factory<SaSettingsEditTaxViewModel.Dependencies> {
  private final TaxEditMappers module;

  private final Provider<SaSettingsEditTaxDependenciesProvider> provider;

  private SaEditTaxStateFactory(TaxEditMappers module,
      Provider<SaSettingsEditTaxDependenciesProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SaSettingsEditTaxViewModel.Dependencies get() {
    return provideSaEditTaxState(module, provider.get());
  }

  public static SaEditTaxStateFactory create(TaxEditMappers module,
      Provider<SaSettingsEditTaxDependenciesProvider> provider) {
    return new SaEditTaxStateFactory(module, provider);
  }

  public static SaSettingsEditTaxViewModel.Dependencies provideSaEditTaxState(
      TaxEditMappers module, SaSettingsEditTaxDependenciesProvider stateHolder) {
    // checkNotNullFromProvides throws when the module returns null, so the view model never
    // receives a null Dependencies from this path.
    return Preconditions.checkNotNullFromProvides(module.provideSaEditTaxState(stateHolder));
  }
}
