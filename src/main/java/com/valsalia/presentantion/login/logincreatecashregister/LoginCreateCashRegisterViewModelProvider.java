/*
 * Adapts LoginCreateCashRegisterViewModelFactory to the view model's Factory2 interface, so
 * callers supply only the long and String values. create() wraps one adapter in a Dagger
 * InstanceFactory, which returns that same adapter on every get(). Each create(long, String) call
 * still yields a new view model.
 */
package com.valsalia.presentantion.login.logincreatecashregister;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class LoginCreateCashRegisterViewModelProvider implements LoginCreateCashRegisterViewModel.Factory2 {
  private final LoginCreateCashRegisterViewModelFactory factory;
  
  LoginCreateCashRegisterViewModelProvider(LoginCreateCashRegisterViewModelFactory paramLoginCreateCashRegisterViewModelFactory) {
    this.factory = paramLoginCreateCashRegisterViewModelFactory;
  }
  
  public static Provider<LoginCreateCashRegisterViewModel.Factory2> create(LoginCreateCashRegisterViewModelFactory paramLoginCreateCashRegisterViewModelFactory) {
    return InstanceFactory.create(new LoginCreateCashRegisterViewModelProvider(paramLoginCreateCashRegisterViewModelFactory));
  }
  
  @Override
  public LoginCreateCashRegisterViewModel create(long paramLong, String paramString) {
    return this.factory.createViewModel(paramLong, paramString);
  }
}
