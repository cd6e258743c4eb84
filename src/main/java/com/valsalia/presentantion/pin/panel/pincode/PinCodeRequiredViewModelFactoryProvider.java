/*
 * Adapts PinCodeRequiredViewModelFactory to the PinCodeRequiredViewModel.Factory interface.
 * create(permissions) delegates to createViewModel, and the static create wraps one adapter in
 * InstanceFactory so the provider returns that same adapter on every get().
 */
package com.valsalia.presentantion.pin.panel.pincode;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import com.valsalia.domain.MerchantRole;

import java.util.Set;

public final class PinCodeRequiredViewModelFactoryProvider implements PinCodeRequiredViewModel.Factory {
  private final PinCodeRequiredViewModelFactory factory;

  PinCodeRequiredViewModelFactoryProvider(PinCodeRequiredViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public PinCodeRequiredViewModel create(Set<? extends MerchantRole.Permission> permissions) {
    return factory.createViewModel(permissions);
  }

  public static Provider<PinCodeRequiredViewModel.Factory> create(PinCodeRequiredViewModelFactory factory) {
    return InstanceFactory.create(new PinCodeRequiredViewModelFactoryProvider(factory));
  }
}
