/*
 * Derives the Tax by taking a TaxHolder from the provider and passing it to
 * TaxEditMappers.provideTax. Unlike the module-backed state factories here, the result does not go
 * through checkNotNullFromProvides, so whatever provideTax returns, null included, is returned as
 * is.
 */
package com.valsalia.presentantion.settings.tax.edit;

import com.valsalia.domain.Tax;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TaxFromHolderFactory implements Factory<Tax> {
  private final TaxEditMappers module;

  private final Provider<TaxHolder> provider;

  private TaxFromHolderFactory(TaxEditMappers module, Provider<TaxHolder> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Tax get() {
    return provideTax(module, provider.get());
  }

  public static TaxFromHolderFactory create(TaxEditMappers module,
      Provider<TaxHolder> provider) {
    return new TaxFromHolderFactory(module, provider);
  }

  public static Tax provideTax(TaxEditMappers module, TaxHolder taxHolder) {
    return module.provideTax(taxHolder);
  }
}
