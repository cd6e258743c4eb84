/*
 * Builds LoginCreateCashRegisterViewModel instances from two values known only at call time, a
 * long and a String, plus three injected dependencies. create() stores the providers for the
 * session flow, the cash-register creation use case and the single-outlet details use case.
 * createViewModel() pulls one value from each and forwards everything to newInstance(). The two
 * call-time values come first and pass through unchanged, so what they mean is fixed by the view
 * model constructor.
 */
package com.valsalia.presentantion.login.logincreatecashregister;

import com.valsalia.domain.interactor.login.CreateCashRegisterUseCase;
import com.valsalia.domain.interactor.login.GetSingleOutletDetailsCase;

import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

public final class LoginCreateCashRegisterViewModelFactory {
  private final Provider<GetSingleOutletDetailsCase> getSingleOutletProvider;
  
  private final Provider<CreateCashRegisterUseCase> createCashRegisterProvider;
  
  private final Provider<LoginRootFlow> sessionProvider;
  
  private LoginCreateCashRegisterViewModelFactory(Provider<LoginRootFlow> paramProvider1, Provider<CreateCashRegisterUseCase> paramProvider2, Provider<GetSingleOutletDetailsCase> paramProvider3) {
    this.sessionProvider = paramProvider1;
    this.createCashRegisterProvider = paramProvider2;
    this.getSingleOutletProvider = paramProvider3;
  }
  
  public static LoginCreateCashRegisterViewModelFactory create(Provider<LoginRootFlow> paramProvider1, Provider<CreateCashRegisterUseCase> paramProvider2, Provider<GetSingleOutletDetailsCase> paramProvider3) {
    return new LoginCreateCashRegisterViewModelFactory(paramProvider1, paramProvider2, paramProvider3);
  }
  
  /**
   * Takes the two call-time values ahead of the injected ones, in the same order as the view model
   * constructor.
   */
  public static LoginCreateCashRegisterViewModel newInstance(long paramLong, String paramString, LoginRootFlow paramLoginRootFlow, CreateCashRegisterUseCase paramCreateCashRegisterUseCase, GetSingleOutletDetailsCase paramGetSingleOutletDetailsCase) {
    return new LoginCreateCashRegisterViewModel(paramLong, paramString, paramLoginRootFlow, paramCreateCashRegisterUseCase, paramGetSingleOutletDetailsCase);
  }
  
  public LoginCreateCashRegisterViewModel createViewModel(long paramLong, String paramString) {
    return newInstance(paramLong, paramString, this.sessionProvider.get(), this.createCashRegisterProvider.get(), this.getSingleOutletProvider.get());
  }
}
