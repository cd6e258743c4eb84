/*
 * Exposes AppliedProductsViewModelCreator through the AppliedProductsViewModelFactory interface,
 * with create(StateBox) forwarding to createViewModel. The static create wraps one adapter in an
 * InstanceFactory, so the Provider it returns hands back that same adapter on every get().
 */
package com.valsalia.presentantion.settings.tax.edit;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Wraps the creator so injected code only sees create(StateBox) and never the individual
 * providers.
 */
public final class InstanceAppliedProductsViewModelFactory implements AppliedProductsViewModelFactory {
  private final AppliedProductsViewModelCreator delegate;

  InstanceAppliedProductsViewModelFactory(AppliedProductsViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public SettingsTaxAppliedProductsViewModel create(StateBox stateHolder) {
    return delegate.createViewModel(stateHolder);
  }

  public static Provider<AppliedProductsViewModelFactory> create(
      AppliedProductsViewModelCreator delegate) {
    // One adapter is built here and then shared by every consumer of the returned Provider.
    return InstanceFactory.create(new InstanceAppliedProductsViewModelFactory(delegate));
  }
}
