/*
 * Exposes SettingsEditTaxViewModelCreator through the SettingsEditTaxViewModelFactory interface by
 * forwarding create(StateBox) to createViewModel. The static create wraps a single adapter in an
 * InstanceFactory, so each get() on the Provider returns that same adapter.
 */
package com.valsalia.presentantion.settings.tax.edit;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the creator to the factory interface, so injected code only sees create(StateBox).
 */
public final class InstanceSettingsEditTaxViewModelFactory implements SettingsEditTaxViewModelFactory {
  private final SettingsEditTaxViewModelCreator delegate;

  InstanceSettingsEditTaxViewModelFactory(SettingsEditTaxViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public SettingsEditTaxViewModel create(StateBox stateHolder) {
    // The StateBox is passed through unchanged; all other inputs are resolved by the creator.
    return delegate.createViewModel(stateHolder);
  }

  public static Provider<SettingsEditTaxViewModelFactory> create(
      SettingsEditTaxViewModelCreator delegate) {
    return InstanceFactory.create(new InstanceSettingsEditTaxViewModelFactory(delegate));
  }
}
