/*
 * Builds TradeItemsMenuViewModel instances for Dagger from providers of the flow object, the trade
 * items info getter, the use case that opens the back office URL and the use case that disables
 * the back office banner. It takes no coroutine scope, so the view model constructor receives
 * exactly four arguments. create stores the providers. get resolves each of them and passes them
 * to createViewModel, which calls the constructor and returns a new view model each time.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.items.DisableBackOfficeTradeItemsBannerCase;
import com.valsalia.domain.interactor.tradeitems.GetTradeItemsInfoCase;
import com.valsalia.domain.interactor.tradeitems.OpenBackOfficeUrlTradeItemsCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MenuViewModelFactory implements Factory<TradeItemsMenuViewModel> {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<GetTradeItemsInfoCase> getTradeItemsInfoProvider;

  private final Provider<OpenBackOfficeUrlTradeItemsCase> openBackOfficeUrlProvider;

  /**
   * Comes from the items interactor package, not tradeitems, yet is handed to the menu view model
   * alongside the trade items use cases.
   */
  private final Provider<DisableBackOfficeTradeItemsBannerCase> disableBannerProvider;

  private MenuViewModelFactory(Provider<TradeItemsDorviVo> flowProvider,
      Provider<GetTradeItemsInfoCase> getTradeItemsInfoProvider,
      Provider<OpenBackOfficeUrlTradeItemsCase> openBackOfficeUrlProvider,
      Provider<DisableBackOfficeTradeItemsBannerCase> disableBannerProvider) {
    this.flowProvider = flowProvider;
    this.getTradeItemsInfoProvider = getTradeItemsInfoProvider;
    this.openBackOfficeUrlProvider = openBackOfficeUrlProvider;
    this.disableBannerProvider = disableBannerProvider;
  }

  @Override
  public TradeItemsMenuViewModel get() {
    return createViewModel(flowProvider.get(), getTradeItemsInfoProvider.get(), openBackOfficeUrlProvider.get(), disableBannerProvider.get());
  }

  public static MenuViewModelFactory create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<GetTradeItemsInfoCase> getTradeItemsInfoProvider,
      Provider<OpenBackOfficeUrlTradeItemsCase> openBackOfficeUrlProvider,
      Provider<DisableBackOfficeTradeItemsBannerCase> disableBannerProvider) {
    return new MenuViewModelFactory(flowProvider, getTradeItemsInfoProvider, openBackOfficeUrlProvider, disableBannerProvider);
  }

  public static TradeItemsMenuViewModel createViewModel(TradeItemsDorviVo flow,
      GetTradeItemsInfoCase getTradeItemsInfo, OpenBackOfficeUrlTradeItemsCase openBackOfficeUrl,
      DisableBackOfficeTradeItemsBannerCase disableBanner) {
    return new TradeItemsMenuViewModel(flow, getTradeItemsInfo, openBackOfficeUrl, disableBanner);
  }
}
