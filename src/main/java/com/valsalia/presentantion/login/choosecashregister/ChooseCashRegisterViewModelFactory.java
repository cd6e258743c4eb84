/*
 * Builds LoginChooseCashRegisterViewModel instances from one value known only at call time, the
 * ChooseCashRegisterScreen, plus three injected dependencies. create() stores the providers, and
 * createViewModel() takes the screen, pulls the session flow and both use cases from their
 * providers, and forwards everything to newInstance(). The class does not implement Dagger's
 * Factory because a no-argument get() could not supply the screen, so
 * ChooseCashRegisterViewModelProvider adapts it to the view model's own factory interface.
 */
package com.valsalia.presentantion.login.choosecashregister;

import com.valsalia.domain.interactor.login.GetCashRegistersByOutletIdCase;
import com.valsalia.domain.interactor.login.SelectCashRegisterCase;

import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;
import app.dispatch2.LoginScreen;

public final class ChooseCashRegisterViewModelFactory {
  private final Provider<SelectCashRegisterCase> selectCashRegisterProvider;
  
  private final Provider<GetCashRegistersByOutletIdCase> getCashRegistersProvider;
  
  private final Provider<LoginRootFlow> sessionProvider;
  
  private ChooseCashRegisterViewModelFactory(Provider<LoginRootFlow> paramProvider1, Provider<GetCashRegistersByOutletIdCase> paramProvider2, Provider<SelectCashRegisterCase> paramProvider3) {
    this.sessionProvider = paramProvider1;
    this.getCashRegistersProvider = paramProvider2;
    this.selectCashRegisterProvider = paramProvider3;
  }
  
  public static ChooseCashRegisterViewModelFactory create(Provider<LoginRootFlow> paramProvider1, Provider<GetCashRegistersByOutletIdCase> paramProvider2, Provider<SelectCashRegisterCase> paramProvider3) {
    return new ChooseCashRegisterViewModelFactory(paramProvider1, paramProvider2, paramProvider3);
  }
  
  public static LoginChooseCashRegisterViewModel newInstance(LoginScreen.ChooseCashRegisterScreen paramChooseCashRegisterScreen, LoginRootFlow paramLoginRootFlow, GetCashRegistersByOutletIdCase paramGetCashRegistersByOutletIdCase, SelectCashRegisterCase paramSelectCashRegisterCase) {
    return new LoginChooseCashRegisterViewModel(paramChooseCashRegisterScreen, paramLoginRootFlow, paramGetCashRegistersByOutletIdCase, paramSelectCashRegisterCase);
  }
  
  /**
   * Each call yields a new view model, with the screen passed first to match the constructor.
   */
  public LoginChooseCashRegisterViewModel createViewModel(LoginScreen.ChooseCashRegisterScreen paramChooseCashRegisterScreen) {
    return newInstance(paramChooseCashRegisterScreen, this.sessionProvider.get(), this.getCashRegistersProvider.get(), this.selectCashRegisterProvider.get());
  }
}
