/*
 * Builds LoginChooseOutletViewModel instances for Dagger from four providers: the login session
 * flow, the outlet-loading use case, the use case that tries to select an outlet with a single
 * cash register, and a root-detection repository. create() stores the providers, and each get()
 * takes one value from each provider and passes them to newInstance(), which calls the constructor
 * directly. No value is needed at call time, so the class implements Dagger's Factory as it
 * stands.
 */
package com.valsalia.presentantion.login.loginchooseoutlet;

import com.valsalia.domain.interactor.login.GetOutletsCase;
import com.valsalia.domain.interactor.login.TryToSelectOutletWithSingleCashRegisterCase;
import com.valsalia.domain.repository.RootDetectionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

public final class LoginChooseOutletViewModelFactory implements Factory<LoginChooseOutletViewModel> {
  private final Provider<RootDetectionRepository> repositoryProvider;
  
  private final Provider<GetOutletsCase> getOutletsProvider;
  
  private final Provider<TryToSelectOutletWithSingleCashRegisterCase> tryToSelectOutletProvider;
  
  private final Provider<LoginRootFlow> sessionProvider;
  
  /**
   * Parameters are ordered session, outlets use case, single-register use case, repository. This
   * differs from the order the fields are declared in, so callers of create() must follow this
   * list.
   */
  private LoginChooseOutletViewModelFactory(Provider<LoginRootFlow> paramProvider1, Provider<GetOutletsCase> paramProvider2, Provider<TryToSelectOutletWithSingleCashRegisterCase> paramProvider3, Provider<RootDetectionRepository> paramProvider4) {
    this.sessionProvider = paramProvider1;
    this.getOutletsProvider = paramProvider2;
    this.tryToSelectOutletProvider = paramProvider3;
    this.repositoryProvider = paramProvider4;
  }
  
  public static LoginChooseOutletViewModelFactory create(Provider<LoginRootFlow> paramProvider1, Provider<GetOutletsCase> paramProvider2, Provider<TryToSelectOutletWithSingleCashRegisterCase> paramProvider3, Provider<RootDetectionRepository> paramProvider4) {
    return new LoginChooseOutletViewModelFactory(paramProvider1, paramProvider2, paramProvider3, paramProvider4);
  }
  
  public static LoginChooseOutletViewModel newInstance(LoginRootFlow paramLoginRootFlow, GetOutletsCase paramGetOutletsCase, TryToSelectOutletWithSingleCashRegisterCase paramTryToSelectOutletWithSingleCashRegisterCase, RootDetectionRepository paramRootDetectionRepository) {
    return new LoginChooseOutletViewModel(paramLoginRootFlow, paramGetOutletsCase, paramTryToSelectOutletWithSingleCashRegisterCase, paramRootDetectionRepository);
  }
  
  @Override
  public LoginChooseOutletViewModel get() {
    return newInstance(this.sessionProvider.get(), this.getOutletsProvider.get(), this.tryToSelectOutletProvider.get(), this.repositoryProvider.get());
  }
}
