/*
 * Implements the registration business-info assisted factory by passing each createViewModel call
 * to a RegistrationBusinessInfoViewModelBuilder, which adds the graph dependencies to the StateBox
 * the caller supplies.
 */
package com.valsalia.presentantion.login.registration.businessinfo;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RegistrationBusinessInfoViewModelAssistedFactoryImpl implements RegistrationBusinessInfoViewModelAssistedFactory {
  private final RegistrationBusinessInfoViewModelBuilder builder;

  RegistrationBusinessInfoViewModelAssistedFactoryImpl(
      RegistrationBusinessInfoViewModelBuilder builder) {
    this.builder = builder;
  }

  @Override
  public RegistrationBusinessInfoViewModel createViewModel(StateBox ss) {
    return builder.createViewModel(ss);
  }

  /**
   * Wraps one new factory in an InstanceFactory, so every get() on the returned Provider hands
   * back that same instance.
   */
  public static Provider<RegistrationBusinessInfoViewModelAssistedFactory> create(
      RegistrationBusinessInfoViewModelBuilder builder) {
    return InstanceFactory.create(new RegistrationBusinessInfoViewModelAssistedFactoryImpl(builder));
  }
}
