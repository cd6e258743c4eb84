/*
 * Adapts LoginLoadingViewModelFactory to LoginLoadingViewModel.ViewModelFactory. create() wraps
 * one adapter in a Dagger InstanceFactory that returns the same adapter on each get(), while every
 * create(screen) call builds a new view model through the wrapped factory.
 */
package com.valsalia.presentantion.login.loginloading;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.dispatch2.LoginScreen;

public final class LoginLoadingViewModelProvider implements LoginLoadingViewModel.ViewModelFactory {
  private final LoginLoadingViewModelFactory factory;
  
  LoginLoadingViewModelProvider(LoginLoadingViewModelFactory paramLoginLoadingViewModelFactory) {
    this.factory = paramLoginLoadingViewModelFactory;
  }
  
  public static Provider<LoginLoadingViewModel.ViewModelFactory> create(LoginLoadingViewModelFactory paramLoginLoadingViewModelFactory) {
    return InstanceFactory.create(new LoginLoadingViewModelProvider(paramLoginLoadingViewModelFactory));
  }
  
  @Override
  public LoginLoadingViewModel create(LoginScreen.LoadingScreen paramLoadingScreen) {
    return this.factory.createViewModel(paramLoadingScreen);
  }
}
