/*
 * Factory for TradeItemsMenuViewModel. It takes four providers: the flow, GetTradeItemsInfoCase,
 * OpenBackOfficeUrlTradeItemsCase, and DisableBackOfficeTradeItemsBannerCase from the
 * domain.interactor.items package. Unlike most factories here, it takes no CoroutineScope. Each
 * get() resolves the providers in field order and passes them to newInstance, which calls new, so
 * every call returns a separate view model.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.items.DisableBackOfficeTradeItemsBannerCase;
import com.valsalia.domain.interactor.tradeitems.GetTradeItemsInfoCase;
import com.valsalia.domain.interactor.tradeitems.OpenBackOfficeUrlTradeItemsCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MenuViewModelFactory implements Factory<TradeItemsMenuViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  private final Provider<GetTradeItemsInfoCase> getTradeItemsInfoCase;

  private final Provider<OpenBackOfficeUrlTradeItemsCase> openBackOfficeUrlCase;

  /**
   * Provides a DisableBackOfficeTradeItemsBannerCase, which is passed last.
   */
  private final Provider<DisableBackOfficeTradeItemsBannerCase> disableBannerCase;

  /**
   * Private, so create() is the only entry point.
   */
  private MenuViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<GetTradeItemsInfoCase> getTradeItemsInfoCase,
      Provider<OpenBackOfficeUrlTradeItemsCase> openBackOfficeUrlCase,
      Provider<DisableBackOfficeTradeItemsBannerCase> disableBannerCase) {
    this.flow = flow;
    this.getTradeItemsInfoCase = getTradeItemsInfoCase;
    this.openBackOfficeUrlCase = openBackOfficeUrlCase;
    this.disableBannerCase = disableBannerCase;
  }

  @Override
  public TradeItemsMenuViewModel get() {
    // Resolves the four providers left to right. A get() that throws stops construction.
    return newInstance(flow.get(), getTradeItemsInfoCase.get(), openBackOfficeUrlCase.get(), disableBannerCase.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static MenuViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<GetTradeItemsInfoCase> getTradeItemsInfoCase,
      Provider<OpenBackOfficeUrlTradeItemsCase> openBackOfficeUrlCase,
      Provider<DisableBackOfficeTradeItemsBannerCase> disableBannerCase) {
    return new MenuViewModelFactory(flow, getTradeItemsInfoCase, openBackOfficeUrlCase, disableBannerCase);
  }

  /**
   * Builds from values already resolved. The argument order matches the view model constructor.
   */
  public static TradeItemsMenuViewModel newInstance(TradeItemsDorviVo flow,
      GetTradeItemsInfoCase getTradeItemsInfoCase, OpenBackOfficeUrlTradeItemsCase openBackOfficeUrlCase,
      DisableBackOfficeTradeItemsBannerCase disableBannerCase) {
    return new TradeItemsMenuViewModel(flow, getTradeItemsInfoCase, openBackOfficeUrlCase, disableBannerCase);
  }
}
