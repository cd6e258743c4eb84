/*
 * Turns a ModifiersViewModel into an androidx ViewModel through ModifiersModule.asViewModel. get
 * reads the view model provider and passes the result to the module. checkNotNullFromProvides
 * rejects a null return with a NullPointerException. The module is held directly rather than
 * through a provider, so every call uses the same module instance.
 */
package com.valsalia.presentantion.tradeitems.modifiers;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModifiersViewModelProvidesFactory implements Factory<ViewModel> {
  private final ModifiersModule moduleInstance;

  private final Provider<ModifiersViewModel> modelProvider;

  private ModifiersViewModelProvidesFactory(ModifiersModule moduleInstance,
      Provider<ModifiersViewModel> modelProvider) {
    this.moduleInstance = moduleInstance;
    this.modelProvider = modelProvider;
  }

  public static ModifiersViewModelProvidesFactory create(ModifiersModule moduleInstance,
      Provider<ModifiersViewModel> modelProvider) {
    return new ModifiersViewModelProvidesFactory(moduleInstance, modelProvider);
  }

  public static ViewModel provideViewModel(ModifiersModule instance,
      ModifiersViewModel modifiersViewModel) {
    return Preconditions.checkNotNullFromProvides(instance.asViewModel(modifiersViewModel));
  }

  @Override
  public ViewModel get() {
    return provideViewModel(moduleInstance, modelProvider.get());
  }
}
