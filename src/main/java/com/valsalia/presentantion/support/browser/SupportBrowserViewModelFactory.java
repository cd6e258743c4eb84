/*
 * Holds four providers and turns a PageToShow supplied by the caller into a
 * SupportBrowserViewModel. create only stores the providers. createViewModel reads every provider
 * on each call and passes the results, together with the page, to newInstance, which calls the
 * constructor in a fixed argument order. The page comes in at call time rather than from a
 * provider, so one factory can build view models for different pages.
 */
package com.valsalia.presentantion.support.browser;

import com.valsalia.domain.interactor.support.GetSupportPageLinkUseCase;
import com.valsalia.domain.interactor.support.OpenSupportPageUseCase;
import com.valsalia.domain.interactor.support.PageToShow;

import dagger.internal.Provider;

import supportflow.DorviVo2;

import kotlinx.coroutines.CoroutineScope;

public final class SupportBrowserViewModelFactory {
  private final Provider<OpenSupportPageUseCase> interactorProvider;

  private final Provider<GetSupportPageLinkUseCase> pageInteractorProvider;

  private final Provider<DorviVo2> navigatorProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SupportBrowserViewModelFactory(Provider<OpenSupportPageUseCase> interactorProvider,
      Provider<GetSupportPageLinkUseCase> pageInteractorProvider,
      Provider<DorviVo2> navigatorProvider, Provider<CoroutineScope> scopeProvider) {
    this.interactorProvider = interactorProvider;
    this.pageInteractorProvider = pageInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.scopeProvider = scopeProvider;
  }

  public static SupportBrowserViewModelFactory create(
      Provider<OpenSupportPageUseCase> interactorProvider,
      Provider<GetSupportPageLinkUseCase> pageInteractorProvider,
      Provider<DorviVo2> navigatorProvider, Provider<CoroutineScope> scopeProvider) {
    return new SupportBrowserViewModelFactory(interactorProvider, pageInteractorProvider, navigatorProvider, scopeProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build the view model without providers.
   * Arguments reach the constructor by position, so the order must stay: page, open use case, link
   * use case, DorviVo2, scope.
   */
  public static SupportBrowserViewModel newInstance(PageToShow pageToShow,
      OpenSupportPageUseCase openHelpUrlCase, GetSupportPageLinkUseCase getHelpInfoCase,
      DorviVo2 navigator, CoroutineScope scope) {
    return new SupportBrowserViewModel(pageToShow, openHelpUrlCase, getHelpInfoCase, navigator, scope);
  }

  /**
   * pageToShow is passed on unchecked. Whether each provider returns a new or a shared object
   * depends on how that provider is bound, not on this method.
   */
  public SupportBrowserViewModel createViewModel(PageToShow pageToShow) {
    return newInstance(pageToShow, interactorProvider.get(), pageInteractorProvider.get(), navigatorProvider.get(), scopeProvider.get());
  }
}
