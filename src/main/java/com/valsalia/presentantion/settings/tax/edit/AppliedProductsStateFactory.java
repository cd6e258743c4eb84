/*
 * Produces the applied-products view model's Dependencies by taking a
 * TaxAppliedProductsDependencies from its provider and handing it to the TaxEditMappers module.
 * get() pulls a value from the provider on each call and delegates to the static provide method,
 * which callers can also use directly with values they already hold.
 */
package com.valsalia.presentantion.settings.tax.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppliedProductsStateFactory implements Factory<SettingsTaxAppliedProductsViewModel.Dependencies> {
  private final TaxEditMappers module;

  private final Provider<TaxAppliedProductsDependencies> provider;

  private AppliedProductsStateFactory(TaxEditMappers module,
      Provider<TaxAppliedProductsDependencies> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SettingsTaxAppliedProductsViewModel.Dependencies get() {
    return provideAppliedProductsState(module, provider.get());
  }

  public static AppliedProductsStateFactory create(TaxEditMappers module,
      Provider<TaxAppliedProductsDependencies> provider) {
    return new AppliedProductsStateFactory(module, provider);
  }

  public static SettingsTaxAppliedProductsViewModel.Dependencies provideAppliedProductsState(
      TaxEditMappers module, TaxAppliedProductsDependencies stateHolder) {
    // checkNotNullFromProvides throws if the module method returns null, so a null result fails
    // here at injection time.
    return Preconditions.checkNotNullFromProvides(module.provideAppliedProductsState(stateHolder));
  }
}
