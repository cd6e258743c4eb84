package com.valsalia.presentantion.login.loginrestorepassword;

import com.valsalia.domain.interactor.login.RestorePasswordCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.dispatch2.LoginRootFlow;

/**
 * Builds a new LoginRestorePasswordViewModel on each get(), from the providers handed to create().
 */
public final class LoginRestorePasswordViewModel_Factory implements Factory<LoginRestorePasswordViewModel> {
  private final Provider<LoginRootFlow> flowProvider;
  private final Provider<RestorePasswordCase> restorePasswordCaseProvider;

  private LoginRestorePasswordViewModel_Factory(Provider<LoginRootFlow> flowProvider, Provider<RestorePasswordCase> restorePasswordCaseProvider) {
    this.flowProvider = flowProvider;
    this.restorePasswordCaseProvider = restorePasswordCaseProvider;
  }

  @Override
  public LoginRestorePasswordViewModel get() {
    return newInstance(flowProvider.get(), restorePasswordCaseProvider.get());
  }

  public static LoginRestorePasswordViewModel_Factory create(Provider<LoginRootFlow> flowProvider, Provider<RestorePasswordCase> restorePasswordCaseProvider) {
    return new LoginRestorePasswordViewModel_Factory(flowProvider, restorePasswordCaseProvider);
  }

  public static LoginRestorePasswordViewModel newInstance(LoginRootFlow flow, RestorePasswordCase restorePasswordCase) {
    return new LoginRestorePasswordViewModel(flow, restorePasswordCase);
  }
}
