/*
 * Adapts RegistrationBusinessInfoViewModelFactory to the RegistrationBusinessInfoViewModelCreator
 * interface that the fragment injector stores, forwarding each call with the same StateBox.
 */
package com.valsalia.presentantion.login.registration.businessinfo;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RegistrationBusinessInfoViewModelCreatorImpl implements RegistrationBusinessInfoViewModelCreator {
  private final RegistrationBusinessInfoViewModelFactory factory;

  /**
   * Package-private, so code outside the package goes through create.
   */
  RegistrationBusinessInfoViewModelCreatorImpl(RegistrationBusinessInfoViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public RegistrationBusinessInfoViewModel createViewModel(StateBox stateBox) {
    return factory.createViewModel(stateBox);
  }

  public static Provider<RegistrationBusinessInfoViewModelCreator> create(
      RegistrationBusinessInfoViewModelFactory factory) {
    // InstanceFactory returns this one adapter from every get(), so every holder shares the
    // adapter and the factory it wraps.
    return InstanceFactory.create(new RegistrationBusinessInfoViewModelCreatorImpl(factory));
  }
}
