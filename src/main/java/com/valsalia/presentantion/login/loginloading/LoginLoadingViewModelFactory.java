/*
 * Builds LoginLoadingViewModel instances from a LoadingScreen passed at call time plus the
 * sync-after-start use case and the session flow taken from providers. createViewModel() pulls one
 * value from each provider and forwards them to newInstance(). The class does not implement
 * Dagger's Factory because the screen cannot come from a no-argument get().
 */
package com.valsalia.presentantion.login.loginloading;

import com.valsalia.domain.interactor.login.SyncAfterStartCase;

import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;
import app.dispatch2.LoginScreen;

public final class LoginLoadingViewModelFactory {
  private final Provider<LoginRootFlow> sessionProvider;
  
  private final Provider<SyncAfterStartCase> syncAfterStartProvider;
  
  /**
   * The use-case provider comes first here, but in newInstance() it comes second, after the
   * screen.
   */
  private LoginLoadingViewModelFactory(Provider<SyncAfterStartCase> paramProvider1, Provider<LoginRootFlow> paramProvider2) {
    this.syncAfterStartProvider = paramProvider1;
    this.sessionProvider = paramProvider2;
  }
  
  public static LoginLoadingViewModelFactory create(Provider<SyncAfterStartCase> paramProvider1, Provider<LoginRootFlow> paramProvider2) {
    return new LoginLoadingViewModelFactory(paramProvider1, paramProvider2);
  }
  
  public static LoginLoadingViewModel newInstance(LoginScreen.LoadingScreen paramLoadingScreen, SyncAfterStartCase paramSyncAfterStartCase, LoginRootFlow paramLoginRootFlow) {
    return new LoginLoadingViewModel(paramLoadingScreen, paramSyncAfterStartCase, paramLoginRootFlow);
  }
  
  public LoginLoadingViewModel createViewModel(LoginScreen.LoadingScreen paramLoadingScreen) {
    return newInstance(paramLoadingScreen, this.syncAfterStartProvider.get(), this.sessionProvider.get());
  }
}
