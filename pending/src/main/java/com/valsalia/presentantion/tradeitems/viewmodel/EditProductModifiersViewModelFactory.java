/*
 * Supplies TradeItemsEditProductModifiersViewModel for dependency injection, combining the flow
 * object, the create-or-edit product use case, the variant observer use case and a coroutine
 * scope. Instances are made through create, which keeps the four providers. get pulls one value
 * from each provider and passes them to createViewModel, which constructs the view model. Nothing
 * is cached, so each get returns a separate view model.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.domain.interactor.tradeitems.GetCreateEditProductUseCase;
import com.valsalia.domain.interactor.tradeitems.ObserveVariantsCase;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EditProductModifiersViewModelFactory implements Factory<TradeItemsEditProductModifiersViewModel> {
  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<GetCreateEditProductUseCase> createEditProductProvider;

  private final Provider<ObserveVariantsCase> observeVariantsProvider;

  /**
   * The scope is passed straight to the view model, and how long it lives is decided by the
   * provider that supplies it, not here.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private EditProductModifiersViewModelFactory(Provider<TradeItemsDorviVo> flowProvider,
      Provider<GetCreateEditProductUseCase> createEditProductProvider,
      Provider<ObserveVariantsCase> observeVariantsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.flowProvider = flowProvider;
    this.createEditProductProvider = createEditProductProvider;
    this.observeVariantsProvider = observeVariantsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TradeItemsEditProductModifiersViewModel get() {
    return createViewModel(flowProvider.get(), createEditProductProvider.get(), observeVariantsProvider.get(), scopeProvider.get());
  }

  public static EditProductModifiersViewModelFactory create(Provider<TradeItemsDorviVo> flowProvider,
      Provider<GetCreateEditProductUseCase> createEditProductProvider,
      Provider<ObserveVariantsCase> observeVariantsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new EditProductModifiersViewModelFactory(flowProvider, createEditProductProvider, observeVariantsProvider, scopeProvider);
  }

  public static TradeItemsEditProductModifiersViewModel createViewModel(TradeItemsDorviVo flow,
      GetCreateEditProductUseCase createEditProduct, ObserveVariantsCase observeVariants,
      CoroutineScope scope) {
    return new TradeItemsEditProductModifiersViewModel(flow, createEditProduct, observeVariants, scope);
  }
}
