/*
 * Builds LoginSignInViewModel from the login flow and a sign-in use case. create stores the two
 * providers, and get() reads each once per call and forwards the results through newInstance to
 * the constructor.
 */
package com.valsalia.presentantion.login.loginsignin;

import com.valsalia.domain.interactor.login.SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

public final class LoginSignInViewModelFactory implements Factory<LoginSignInViewModel> {
  private final Provider<LoginRootFlow> resourceProvider;

  /**
   * Supplies the only use case the sign-in view model receives; apart from it, the view model gets
   * just the flow.
   */
  private final Provider<SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase> signInCaseProvider;

  private LoginSignInViewModelFactory(Provider<LoginRootFlow> resourceProvider,
    Provider<SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase> signInCaseProvider) {
    this.resourceProvider = resourceProvider;
    this.signInCaseProvider = signInCaseProvider;
  }

  @Override
  public LoginSignInViewModel get() {
    // Flow first, use case second, matching the order of newInstance and the constructor.
    return newInstance(resourceProvider.get(), signInCaseProvider.get());
  }

  public static LoginSignInViewModelFactory create(Provider<LoginRootFlow> resourceProvider,
      Provider<SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase> signInCaseProvider) {
    return new LoginSignInViewModelFactory(resourceProvider, signInCaseProvider);
  }

  public static LoginSignInViewModel newInstance(LoginRootFlow resource,
      SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase signInCase) {
    return new LoginSignInViewModel(resource, signInCase);
  }
}
