package com.valsalia.presentantion.login.loginsignin;

import app.dispatch2.LoginRootFlow;
import com.valsalia.domain.interactor.login.SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new LoginSignInViewModel on each get(), from the providers handed to create().
 */
public final class LoginSignInViewModel_Factory implements Factory<LoginSignInViewModel> {
  private final Provider<LoginRootFlow> flowProvider;
  private final Provider<SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase> signInWithSingleOutletAndCashRegisterCaseProvider;

  private LoginSignInViewModel_Factory(Provider<LoginRootFlow> flowProvider, Provider<SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase> signInWithSingleOutletAndCashRegisterCaseProvider) {
    this.flowProvider = flowProvider;
    this.signInWithSingleOutletAndCashRegisterCaseProvider = signInWithSingleOutletAndCashRegisterCaseProvider;
  }

  @Override
  public LoginSignInViewModel get() {
    return newInstance(flowProvider.get(), signInWithSingleOutletAndCashRegisterCaseProvider.get());
  }

  public static LoginSignInViewModel_Factory create(Provider<LoginRootFlow> flowProvider, Provider<SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase> signInWithSingleOutletAndCashRegisterCaseProvider) {
    return new LoginSignInViewModel_Factory(flowProvider, signInWithSingleOutletAndCashRegisterCaseProvider);
  }

  public static LoginSignInViewModel newInstance(LoginRootFlow flow, SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase signInWithSingleOutletAndCashRegisterCase) {
    return new LoginSignInViewModel(flow, signInWithSingleOutletAndCashRegisterCase);
  }
}
