/*
 * Adapts EditModifierViewModelCreator to the EditModifierViewModel.ViewModelFactory interface by
 * forwarding each create call unchanged. createProvider wraps one adapter in an InstanceFactory,
 * so every get returns that same adapter, while each create still builds a fresh view model.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EditModifierFactoryProvider implements EditModifierViewModel.ViewModelFactory {
  private final EditModifierViewModelCreator editModifierViewModelCreator;

  EditModifierFactoryProvider(EditModifierViewModelCreator editModifierViewModelCreator) {
    this.editModifierViewModelCreator = editModifierViewModelCreator;
  }

  public static Provider<EditModifierViewModel.ViewModelFactory> createProvider(EditModifierViewModelCreator editModifierViewModelCreator) {
    return InstanceFactory.<EditModifierViewModel.ViewModelFactory>create(new EditModifierFactoryProvider(editModifierViewModelCreator));
  }

  @Override
  public EditModifierViewModel create(EditModifierFeature.Dependencies dependencies) {
    return editModifierViewModelCreator.create(dependencies);
  }
}
