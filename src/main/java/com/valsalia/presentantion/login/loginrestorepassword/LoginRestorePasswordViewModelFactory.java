/*
 * Creates LoginRestorePasswordViewModel from a LoginRootFlow and a RestorePasswordCase: create
 * wraps two providers in a factory, get() resolves both once per call, and newInstance hands them
 * to the constructor.
 */
package com.valsalia.presentantion.login.loginrestorepassword;

import com.valsalia.domain.interactor.login.RestorePasswordCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

public final class LoginRestorePasswordViewModelFactory implements Factory<LoginRestorePasswordViewModel> {
  private final Provider<LoginRootFlow> resourceProvider;

  private final Provider<RestorePasswordCase> restorePasswordCaseProvider;

  private LoginRestorePasswordViewModelFactory(Provider<LoginRootFlow> resourceProvider,
    Provider<RestorePasswordCase> restorePasswordCaseProvider) {
    this.resourceProvider = resourceProvider;
    this.restorePasswordCaseProvider = restorePasswordCaseProvider;
  }

  @Override
  public LoginRestorePasswordViewModel get() {
    // A fresh view model is built on every call, and nothing is cached in the factory.
    return newInstance(resourceProvider.get(), restorePasswordCaseProvider.get());
  }

  public static LoginRestorePasswordViewModelFactory create(
    Provider<LoginRootFlow> resourceProvider,
    Provider<RestorePasswordCase> restorePasswordCaseProvider) {
    return new LoginRestorePasswordViewModelFactory(resourceProvider, restorePasswordCaseProvider);
  }

  /**
   * Usable without providers, for example when both dependencies are already at hand.
   */
  public static LoginRestorePasswordViewModel newInstance(LoginRootFlow resource,
      RestorePasswordCase restorePasswordCase) {
    return new LoginRestorePasswordViewModel(resource, restorePasswordCase);
  }
}
