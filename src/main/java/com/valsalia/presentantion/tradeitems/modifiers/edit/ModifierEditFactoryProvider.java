/*
 * Adapts ModifierEditViewModelCreator to the EditModifierOptionsViewModel.Factory interface by
 * forwarding each create call unchanged. createProvider wraps one adapter in an InstanceFactory,
 * so every get returns that same adapter, while each create builds a new options view model.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ModifierEditFactoryProvider implements EditModifierOptionsViewModel.Factory {
  private final ModifierEditViewModelCreator modifierEditViewModelCreator;

  ModifierEditFactoryProvider(ModifierEditViewModelCreator modifierEditViewModelCreator) {
    this.modifierEditViewModelCreator = modifierEditViewModelCreator;
  }

  public static Provider<EditModifierOptionsViewModel.Factory> createProvider(ModifierEditViewModelCreator modifierEditViewModelCreator) {
    return InstanceFactory.<EditModifierOptionsViewModel.Factory>create(new ModifierEditFactoryProvider(modifierEditViewModelCreator));
  }

  @Override
  public EditModifierOptionsViewModel create(EditModifierOptionsViewModel.Dependencies dependencies) {
    return modifierEditViewModelCreator.create(dependencies);
  }
}
