/*
 * Supplies SupportHelpGeneralViewModel instances from a DorviVo2 provider and an
 * IsLiveChatAvailableUseCase provider. get reads both providers on each call and passes them to
 * newInstance in constructor order, DorviVo2 first. No coroutine scope is involved, unlike the
 * legal and delete factories.
 */
package com.valsalia.presentantion.support.help;

import com.valsalia.domain.interactor.support.IsLiveChatAvailableUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import supportflow.DorviVo2;

public final class SupportHelpGeneralViewModelFactory implements Factory<SupportHelpGeneralViewModel> {
  private final Provider<DorviVo2> navigatorProvider;

  private final Provider<IsLiveChatAvailableUseCase> liveChatProvider;

  private SupportHelpGeneralViewModelFactory(Provider<DorviVo2> navigatorProvider,
      Provider<IsLiveChatAvailableUseCase> liveChatProvider) {
    this.navigatorProvider = navigatorProvider;
    this.liveChatProvider = liveChatProvider;
  }

  public static SupportHelpGeneralViewModelFactory create(
      Provider<DorviVo2> navigatorProvider,
      Provider<IsLiveChatAvailableUseCase> liveChatProvider) {
    return new SupportHelpGeneralViewModelFactory(navigatorProvider, liveChatProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static SupportHelpGeneralViewModel newInstance(DorviVo2 navigator,
      IsLiveChatAvailableUseCase liveChatAvailableUseCase) {
    return new SupportHelpGeneralViewModel(navigator, liveChatAvailableUseCase);
  }

  @Override
  public SupportHelpGeneralViewModel get() {
    return newInstance(navigatorProvider.get(), liveChatProvider.get());
  }
}
