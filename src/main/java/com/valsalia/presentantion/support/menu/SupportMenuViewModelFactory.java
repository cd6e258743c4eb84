/*
 * Supplies SupportMenuViewModel instances from a DorviVo2 provider and a MerchantInteractor
 * provider. get reads both on every call and hands them to newInstance.
 */
package com.valsalia.presentantion.support.menu;

import com.valsalia.domain.interactor.sale.MerchantInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import supportflow.DorviVo2;

/**
 * Builds the support menu view model from the router and MerchantInteractor; no scope is
 * passed.
 */
public final class SupportMenuViewModelFactory implements Factory<SupportMenuViewModel> {
  private final Provider<DorviVo2> navigatorProvider;

  private final Provider<MerchantInteractor> saleProvider;

  private SupportMenuViewModelFactory(Provider<DorviVo2> navigatorProvider,
      Provider<MerchantInteractor> saleProvider) {
    this.navigatorProvider = navigatorProvider;
    this.saleProvider = saleProvider;
  }

  public static SupportMenuViewModelFactory create(Provider<DorviVo2> navigatorProvider,
      Provider<MerchantInteractor> saleProvider) {
    return new SupportMenuViewModelFactory(navigatorProvider, saleProvider);
  }

  /**
   * The DorviVo2 value must come first and the MerchantInteractor second, to match the
   * constructor's parameters by position.
   */
  public static SupportMenuViewModel newInstance(DorviVo2 navigator,
      MerchantInteractor saleCase) {
    return new SupportMenuViewModel(navigator, saleCase);
  }

  /**
   * Each call gives a new view model. This class caches nothing, so any sharing comes from the
   * providers themselves.
   */
  @Override
  public SupportMenuViewModel get() {
    return newInstance(navigatorProvider.get(), saleProvider.get());
  }
}
