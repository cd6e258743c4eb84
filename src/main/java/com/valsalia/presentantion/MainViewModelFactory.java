/*
 * Builds MainViewModel instances for Dagger from providers of three use cases:
 * GetOwnerCredentialsCase, EraseDataAndRestartCase and ClearUseShiftCase. create() stores the
 * providers. Each get() reads all three and hands them to newInstance(), which calls the
 * constructor, so nothing is cached and each get() yields a new view model.
 */
package com.valsalia.presentantion;

import com.valsalia.domain.interactor.main.ClearUseShiftCase;
import com.valsalia.domain.interactor.main.GetOwnerCredentialsCase;
import com.valsalia.domain.interactor.settings.EraseDataAndRestartCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final Provider<EraseDataAndRestartCase> eraseDataProvider;

  /**
   * Holds the GetOwnerCredentialsCase provider, whose value newInstance() passes first to the
   * MainViewModel constructor.
   */
  private final Provider<GetOwnerCredentialsCase> mainInteractorProvider;

  private final Provider<ClearUseShiftCase> mainNavigationProvider;

  private MainViewModelFactory(Provider<GetOwnerCredentialsCase> mainInteractorProvider,
      Provider<EraseDataAndRestartCase> eraseDataProvider,
      Provider<ClearUseShiftCase> mainNavigationProvider) {
    this.mainInteractorProvider = mainInteractorProvider;
    this.eraseDataProvider = eraseDataProvider;
    this.mainNavigationProvider = mainNavigationProvider;
  }

  public static MainViewModelFactory create(Provider<GetOwnerCredentialsCase> mainInteractorProvider,
      Provider<EraseDataAndRestartCase> eraseDataProvider,
      Provider<ClearUseShiftCase> mainNavigationProvider) {
    return new MainViewModelFactory(mainInteractorProvider, eraseDataProvider, mainNavigationProvider);
  }

  public static MainViewModel newInstance(GetOwnerCredentialsCase mainInteractor,
      EraseDataAndRestartCase eraseData, ClearUseShiftCase mainNavigation) {
    return new MainViewModel(mainInteractor, eraseData, mainNavigation);
  }

  @Override
  public MainViewModel get() {
    // Providers are read in constructor order: GetOwnerCredentialsCase, EraseDataAndRestartCase,
    // ClearUseShiftCase. A provider that throws stops the call before any view model exists.
    return newInstance(mainInteractorProvider.get(), eraseDataProvider.get(), mainNavigationProvider.get());
  }
}
