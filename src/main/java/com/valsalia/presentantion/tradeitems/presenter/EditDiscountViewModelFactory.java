/*
 * Factory for TradeItemsEditDiscountViewModel. create() keeps five providers: the flow, the get,
 * save and remove discount cases, and a CoroutineScope. Each get() resolves them in that order and
 * passes them to newInstance, which calls new, so every call gives a separate view model.
 * RemoveDiscountsCase is also taken by ListDiscountViewModelFactory, and whether both view models
 * hold the same object depends on its binding.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.tradeitems.GetDiscountCase;
import com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCase;
import com.valsalia.domain.interactor.tradeitems.SaveDiscountCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EditDiscountViewModelFactory implements Factory<TradeItemsEditDiscountViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  private final Provider<GetDiscountCase> getDiscountCase;

  private final Provider<SaveDiscountCase> saveDiscountCase;

  private final Provider<RemoveDiscountsCase> removeDiscountsCase;

  private final Provider<CoroutineScope> scope;

  /**
   * Private, so instances come only from create().
   */
  private EditDiscountViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<GetDiscountCase> getDiscountCase, Provider<SaveDiscountCase> saveDiscountCase,
      Provider<RemoveDiscountsCase> removeDiscountsCase, Provider<CoroutineScope> scope) {
    this.flow = flow;
    this.getDiscountCase = getDiscountCase;
    this.saveDiscountCase = saveDiscountCase;
    this.removeDiscountsCase = removeDiscountsCase;
    this.scope = scope;
  }

  @Override
  public TradeItemsEditDiscountViewModel get() {
    // A get() that throws on any of the five providers ends the call before newInstance runs.
    return newInstance(flow.get(), getDiscountCase.get(), saveDiscountCase.get(), removeDiscountsCase.get(), scope.get());
  }

  /**
   * Stores the providers without resolving any of them.
   */
  public static EditDiscountViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<GetDiscountCase> getDiscountCase, Provider<SaveDiscountCase> saveDiscountCase,
      Provider<RemoveDiscountsCase> removeDiscountsCase, Provider<CoroutineScope> scope) {
    return new EditDiscountViewModelFactory(flow, getDiscountCase, saveDiscountCase, removeDiscountsCase, scope);
  }

  /**
   * Usable with values already resolved. The argument order is the order the view model
   * constructor receives them.
   */
  public static TradeItemsEditDiscountViewModel newInstance(TradeItemsDorviVo flow,
      GetDiscountCase getDiscountCase, SaveDiscountCase saveDiscountCase,
      RemoveDiscountsCase removeDiscountsCase, CoroutineScope scope) {
    return new TradeItemsEditDiscountViewModel(flow, getDiscountCase, saveDiscountCase, removeDiscountsCase, scope);
  }
}
