/*
 * Supplies the options view model as a plain ViewModel for the component's class-keyed map. get
 * reads the shared value holder and the options Factory from their providers, then
 * provideModifierEditViewModel asks the module's createStateViewModel to build the result from
 * them. A null from the module fails immediately in checkNotNullFromProvides, and nothing is
 * cached here, so each get yields a new module result.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import androidx.lifecycle.ViewModel;

import app.events.ValueHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModifierEditViewModelFactory implements Factory<ViewModel> {
  private final ModifiersEditModule modifiersEditModule;

  private final Provider<ValueHolder> valueHolderProvider;

  private final Provider<EditModifierOptionsViewModel.Factory> modifierEditFactoryProvider;

  private ModifierEditViewModelFactory(ModifiersEditModule modifiersEditModule,
      Provider<ValueHolder> valueHolderProvider,
      Provider<EditModifierOptionsViewModel.Factory> modifierEditFactoryProvider) {
    this.modifiersEditModule = modifiersEditModule;
    this.valueHolderProvider = valueHolderProvider;
    this.modifierEditFactoryProvider = modifierEditFactoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideModifierEditViewModel(modifiersEditModule, valueHolderProvider.get(), modifierEditFactoryProvider.get());
  }

  public static ModifierEditViewModelFactory create(ModifiersEditModule modifiersEditModule,
      Provider<ValueHolder> valueHolderProvider,
      Provider<EditModifierOptionsViewModel.Factory> modifierEditFactoryProvider) {
    return new ModifierEditViewModelFactory(modifiersEditModule, valueHolderProvider, modifierEditFactoryProvider);
  }

  // Static path for callers that already hold the module, value holder and factory, with the same
  // null check as get.
  public static ViewModel provideModifierEditViewModel(ModifiersEditModule modifiersEditModule,
      ValueHolder valueHolder, EditModifierOptionsViewModel.Factory modifierEditFactory) {
    return Preconditions.checkNotNullFromProvides(modifiersEditModule.createStateViewModel(valueHolder, modifierEditFactory));
  }
}
