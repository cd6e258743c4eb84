/*
 * Factory for TradeItemsEditProductModifiersViewModel. create() stores four providers, and each
 * get() resolves them in field order and passes them to newInstance, which calls new. Every get()
 * therefore yields a fresh view model, while the sharing of its dependencies depends on their
 * bindings.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.tradeitems.GetEditingProduct;
import com.valsalia.domain.interactor.tradeitems.SaveEditedProduct;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EditProductModifiersViewModelFactory implements Factory<TradeItemsEditProductModifiersViewModel> {
  private final Provider<TradeItemsDorviVo> flow;

  /**
   * Provides a GetEditingProduct, which is passed second.
   */
  private final Provider<GetEditingProduct> editModifiersCase;

  /**
   * Provides a SaveEditedProduct, which is passed third. EditVariantViewModelFactory takes the
   * same type under the same field name.
   */
  private final Provider<SaveEditedProduct> productUnderEditingCase;

  private final Provider<CoroutineScope> scope;

  /**
   * Private, so create() is the only entry point.
   */
  private EditProductModifiersViewModelFactory(Provider<TradeItemsDorviVo> flow,
      Provider<GetEditingProduct> editModifiersCase,
      Provider<SaveEditedProduct> productUnderEditingCase, Provider<CoroutineScope> scope) {
    this.flow = flow;
    this.editModifiersCase = editModifiersCase;
    this.productUnderEditingCase = productUnderEditingCase;
    this.scope = scope;
  }

  @Override
  public TradeItemsEditProductModifiersViewModel get() {
    // Resolves all four providers on each call, left to right.
    return newInstance(flow.get(), editModifiersCase.get(), productUnderEditingCase.get(), scope.get());
  }

  public static EditProductModifiersViewModelFactory create(Provider<TradeItemsDorviVo> flow,
      Provider<GetEditingProduct> editModifiersCase,
      Provider<SaveEditedProduct> productUnderEditingCase, Provider<CoroutineScope> scope) {
    return new EditProductModifiersViewModelFactory(flow, editModifiersCase, productUnderEditingCase, scope);
  }

  /**
   * The positional order must match the view model constructor.
   */
  public static TradeItemsEditProductModifiersViewModel newInstance(TradeItemsDorviVo flow,
      GetEditingProduct editModifiersCase, SaveEditedProduct productUnderEditingCase,
      CoroutineScope scope) {
    return new TradeItemsEditProductModifiersViewModel(flow, editModifiersCase, productUnderEditingCase, scope);
  }
}
