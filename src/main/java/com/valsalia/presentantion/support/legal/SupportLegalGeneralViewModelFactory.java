/*
 * Supplies SupportLegalGeneralViewModel instances from four providers: legal information data,
 * DorviVo2, LaunchUrlUseCase and a CoroutineScope. create stores them, and get reads each once per
 * call and passes them to newInstance. newInstance hands them to the constructor by position, so
 * the order in create, the constructor and newInstance must agree: legal info, DorviVo2,
 * LaunchUrlUseCase, scope.
 */
package com.valsalia.presentantion.support.legal;

import com.valsalia.domain.interactor.support.LaunchUrlUseCase;
import com.valsalia.domain.interactor.support.GetSupportLegalInformationDataCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import supportflow.DorviVo2;

import kotlinx.coroutines.CoroutineScope;

public final class SupportLegalGeneralViewModelFactory implements Factory<SupportLegalGeneralViewModel> {
  private final Provider<GetSupportLegalInformationDataCase> legalInfoProvider;

  private final Provider<DorviVo2> navigatorProvider;

  /**
   * Holds the LaunchUrlUseCase provider, passed as the third constructor argument.
   */
  private final Provider<LaunchUrlUseCase> legalProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SupportLegalGeneralViewModelFactory(
      Provider<GetSupportLegalInformationDataCase> legalInfoProvider,
      Provider<DorviVo2> navigatorProvider, Provider<LaunchUrlUseCase> legalProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.legalInfoProvider = legalInfoProvider;
    this.navigatorProvider = navigatorProvider;
    this.legalProvider = legalProvider;
    this.scopeProvider = scopeProvider;
  }

  public static SupportLegalGeneralViewModelFactory create(
      Provider<GetSupportLegalInformationDataCase> legalInfoProvider,
      Provider<DorviVo2> navigatorProvider, Provider<LaunchUrlUseCase> legalProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SupportLegalGeneralViewModelFactory(legalInfoProvider, navigatorProvider, legalProvider, scopeProvider);
  }

  /**
   * No argument is checked for null; each goes straight to the constructor.
   */
  public static SupportLegalGeneralViewModel newInstance(
      GetSupportLegalInformationDataCase getSupportLegalInformationData, DorviVo2 navigator,
      LaunchUrlUseCase copyTextUseCase, CoroutineScope scope) {
    return new SupportLegalGeneralViewModel(getSupportLegalInformationData, navigator, copyTextUseCase, scope);
  }

  /**
   * Every get builds a new view model. Whether the dependencies are shared between calls depends
   * on how each provider was bound.
   */
  @Override
  public SupportLegalGeneralViewModel get() {
    return newInstance(legalInfoProvider.get(), navigatorProvider.get(), legalProvider.get(), scopeProvider.get());
  }
}
