/*
 * Creates TradeItemsEditDiscountViewModel objects from five injected providers: the flow object,
 * use cases for getting, saving and removing discounts, and a coroutine scope. The private
 * constructor only stores the providers, and create is the sole entry point. get resolves all five
 * providers on every call and forwards them to the static createViewModel. That method invokes the
 * view model constructor in the same argument order, so a new view model results each time.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.tradeitems.GetDiscountCase;
import com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCase;
import com.valsalia.domain.interactor.tradeitems.SaveDiscountCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EditDiscountViewModelFactory implements Factory<TradeItemsEditDiscountViewModel> {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<GetDiscountCase> getDiscountProvider;

  private final Provider<SaveDiscountCase> saveDiscountProvider;

  private final Provider<RemoveDiscountsCase> removeDiscountsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private EditDiscountViewModelFactory(Provider<TradeItemsDorviVo> flowProvider,
      Provider<GetDiscountCase> getDiscountProvider,
      Provider<SaveDiscountCase> saveDiscountProvider,
      Provider<RemoveDiscountsCase> removeDiscountsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.flowProvider = flowProvider;
    this.getDiscountProvider = getDiscountProvider;
    this.saveDiscountProvider = saveDiscountProvider;
    this.removeDiscountsProvider = removeDiscountsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TradeItemsEditDiscountViewModel get() {
    // Arguments are resolved left to right and must follow createViewModel's parameter order:
    // flow, getter, saver, remover, scope. If any provider throws, no view model is built and the
    // exception reaches the caller.
    return createViewModel(flowProvider.get(), getDiscountProvider.get(), saveDiscountProvider.get(), removeDiscountsProvider.get(), scopeProvider.get());
  }

  public static EditDiscountViewModelFactory create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<GetDiscountCase> getDiscountProvider,
      Provider<SaveDiscountCase> saveDiscountProvider,
      Provider<RemoveDiscountsCase> removeDiscountsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new EditDiscountViewModelFactory(flowProvider, getDiscountProvider, saveDiscountProvider, removeDiscountsProvider, scopeProvider);
  }

  public static TradeItemsEditDiscountViewModel createViewModel(TradeItemsDorviVo flow,
      GetDiscountCase getDiscount, SaveDiscountCase saveDiscount,
      RemoveDiscountsCase removeDiscounts, CoroutineScope scope) {
    return new TradeItemsEditDiscountViewModel(flow, getDiscount, saveDiscount, removeDiscounts, scope);
  }
}
