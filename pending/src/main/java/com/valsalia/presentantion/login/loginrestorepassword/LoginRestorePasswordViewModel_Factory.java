package com.valsalia.presentantion.login.loginrestorepassword;

import com.valsalia.domain.interactor.login.RestorePasswordCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import navigation.Flow3;

/**
 * Builds a new LoginRestorePasswordViewModel on each get(), from the providers handed to create().
 */
public final class LoginRestorePasswordViewModel_Factory implements Factory<LoginRestorePasswordViewModel> {
  private final Provider<Flow3> flowProvider;
  private final Provider<RestorePasswordCase> restorePasswordCaseProvider;

  private LoginRestorePasswordViewModel_Factory(Provider<Flow3> flowProvider, Provider<RestorePasswordCase> restorePasswordCaseProvider) {
    this.flowProvider = flowProvider;
    this.restorePasswordCaseProvider = restorePasswordCaseProvider;
  }

  @Override
  public LoginRestorePasswordViewModel get() {
    return newInstance(flowProvider.get(), restorePasswordCaseProvider.get());
  }

  public static LoginRestorePasswordViewModel_Factory create(Provider<Flow3> flowProvider, Provider<RestorePasswordCase> restorePasswordCaseProvider) {
    return new LoginRestorePasswordViewModel_Factory(flowProvider, restorePasswordCaseProvider);
  }

  public static LoginRestorePasswordViewModel newInstance(Flow3 flow, RestorePasswordCase restorePasswordCase) {
    return new LoginRestorePasswordViewModel(flow, restorePasswordCase);
  }
}
