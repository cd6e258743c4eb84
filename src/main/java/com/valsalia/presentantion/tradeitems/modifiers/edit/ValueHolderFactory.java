/*
 * Produces the ValueHolder by passing the feature dependencies to the module's createDependencies,
 * failing immediately if the module returns null. get builds a new holder on each call; sharing
 * one holder between the two view models depends on the component wrapping this factory in
 * DoubleCheck, and without that wrapper each view model would get its own holder.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import app.events.ValueHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ValueHolderFactory implements Factory<ValueHolder> {
  private final ModifiersEditModule modifiersEditModule;

  private final Provider<EditModifierFeature.Dependencies> dependenciesProvider;

  private ValueHolderFactory(ModifiersEditModule modifiersEditModule,
      Provider<EditModifierFeature.Dependencies> dependenciesProvider) {
    this.modifiersEditModule = modifiersEditModule;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public ValueHolder get() {
    return provideValueHolder(modifiersEditModule, dependenciesProvider.get());
  }

  public static ValueHolderFactory create(ModifiersEditModule modifiersEditModule,
      Provider<EditModifierFeature.Dependencies> dependenciesProvider) {
    return new ValueHolderFactory(modifiersEditModule, dependenciesProvider);
  }

  public static ValueHolder provideValueHolder(ModifiersEditModule modifiersEditModule,
      EditModifierFeature.Dependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(modifiersEditModule.createDependencies(dependencies));
  }
}
