/*
 * Supplies the edit view model as a plain ViewModel for the component's class-keyed map. get reads
 * the feature dependencies and the ViewModelFactory from their providers, then
 * provideEditModifierViewModel asks the module's createEditViewModel to combine them. A null
 * result from the module fails at once in checkNotNullFromProvides instead of reaching the caller.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditModifierViewModelFactory implements Factory<ViewModel> {
  private final ModifiersEditModule modifiersEditModule;

  private final Provider<EditModifierFeature.Dependencies> dependenciesProvider;

  private final Provider<EditModifierViewModel.ViewModelFactory> editModifierFactoryProvider;

  private EditModifierViewModelFactory(ModifiersEditModule modifiersEditModule,
      Provider<EditModifierFeature.Dependencies> dependenciesProvider,
      Provider<EditModifierViewModel.ViewModelFactory> editModifierFactoryProvider) {
    this.modifiersEditModule = modifiersEditModule;
    this.dependenciesProvider = dependenciesProvider;
    this.editModifierFactoryProvider = editModifierFactoryProvider;
  }

  // Nothing is cached here; each get returns whatever the module builds for the current provider
  // values.
  @Override
  public ViewModel get() {
    return provideEditModifierViewModel(modifiersEditModule, dependenciesProvider.get(), editModifierFactoryProvider.get());
  }

  public static EditModifierViewModelFactory create(ModifiersEditModule modifiersEditModule,
      Provider<EditModifierFeature.Dependencies> dependenciesProvider,
      Provider<EditModifierViewModel.ViewModelFactory> editModifierFactoryProvider) {
    return new EditModifierViewModelFactory(modifiersEditModule, dependenciesProvider, editModifierFactoryProvider);
  }

  // Static path for callers that already hold the module, dependencies and factory, with the same
  // null check as get.
  public static ViewModel provideEditModifierViewModel(ModifiersEditModule modifiersEditModule,
      EditModifierFeature.Dependencies dependencies, EditModifierViewModel.ViewModelFactory editFactory) {
    return Preconditions.checkNotNullFromProvides(modifiersEditModule.createEditViewModel(dependencies, editFactory));
  }
}
