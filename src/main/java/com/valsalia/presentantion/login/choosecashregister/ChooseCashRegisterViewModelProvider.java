/*
 * Adapts ChooseCashRegisterViewModelFactory to
 * LoginChooseCashRegisterViewModel.ChooseCashRegisterFactory, so a fragment can build its view
 * model by passing only the screen. create() wraps one adapter in a Dagger InstanceFactory, whose
 * get() returns that same adapter every time. Each create(screen) call on the adapter still builds
 * a new view model through the wrapped factory.
 */
package com.valsalia.presentantion.login.choosecashregister;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.dispatch2.LoginScreen;

public final class ChooseCashRegisterViewModelProvider implements LoginChooseCashRegisterViewModel.ChooseCashRegisterFactory {
  private final ChooseCashRegisterViewModelFactory factory;
  
  ChooseCashRegisterViewModelProvider(ChooseCashRegisterViewModelFactory paramChooseCashRegisterViewModelFactory) {
    this.factory = paramChooseCashRegisterViewModelFactory;
  }
  
  public static Provider<LoginChooseCashRegisterViewModel.ChooseCashRegisterFactory> create(ChooseCashRegisterViewModelFactory paramChooseCashRegisterViewModelFactory) {
    return InstanceFactory.create(new ChooseCashRegisterViewModelProvider(paramChooseCashRegisterViewModelFactory));
  }
  
  @Override
  public LoginChooseCashRegisterViewModel create(LoginScreen.ChooseCashRegisterScreen paramChooseCashRegisterScreen) {
    return this.factory.createViewModel(paramChooseCashRegisterScreen);
  }
}
