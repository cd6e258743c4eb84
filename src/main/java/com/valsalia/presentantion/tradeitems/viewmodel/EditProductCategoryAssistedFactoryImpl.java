/*
 * Forwards the caller's StateBox to EditProductCategoryViewModelHolder, which supplies every other
 * dependency. The static create wraps one new instance in an InstanceFactory, whose get returns
 * that same instance every time.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EditProductCategoryAssistedFactoryImpl implements EditProductCategoryViewModelAssistedFactory {
  private final EditProductCategoryViewModelHolder holder;

  EditProductCategoryAssistedFactoryImpl(EditProductCategoryViewModelHolder holder) {
    this.holder = holder;
  }

  @Override
  public TradeItemsEditProductCategoryViewModel create(final StateBox holder) {
    // The parameter shadows the field, so this.holder is needed to reach the view model holder
    // rather than the StateBox.
    return this.holder.createViewModel(holder);
  }

  public static Provider<EditProductCategoryViewModelAssistedFactory> create(
      EditProductCategoryViewModelHolder holder) {
    return InstanceFactory.create(new EditProductCategoryAssistedFactoryImpl(holder));
  }
}
