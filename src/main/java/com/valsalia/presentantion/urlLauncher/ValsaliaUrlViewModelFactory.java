/*
 * Dagger factory for ValsaliaUrlViewModel: create wraps a LaunchUrlUseCase provider, and each get
 * call fetches a use case from it and passes it to newInstance, which builds a new view model
 * every time.
 */
package com.valsalia.presentantion.urlLauncher;

import com.valsalia.domain.interactor.support.LaunchUrlUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ValsaliaUrlViewModelFactory implements Factory<ValsaliaUrlViewModel> {
  private final Provider<LaunchUrlUseCase> launchUrlUseCaseProvider;

  private ValsaliaUrlViewModelFactory(Provider<LaunchUrlUseCase> launchUrlUseCaseProvider) {
    this.launchUrlUseCaseProvider = launchUrlUseCaseProvider;
  }

  @Override
  public ValsaliaUrlViewModel get() {
    return newInstance(launchUrlUseCaseProvider.get());
  }

  public static ValsaliaUrlViewModelFactory create(
      Provider<LaunchUrlUseCase> launchUrlUseCaseProvider) {
    return new ValsaliaUrlViewModelFactory(launchUrlUseCaseProvider);
  }

  public static ValsaliaUrlViewModel newInstance(LaunchUrlUseCase launchUrlUseCase) {
    return new ValsaliaUrlViewModel(launchUrlUseCase);
  }
}
