/*
 * Exposes the ValueHolder made by ModifiersModule.createModel as a Factory. get calls createModel
 * on the stored module every time. checkNotNullFromProvides throws a NullPointerException if that
 * call returns null, so a null model fails here rather than later in a consumer.
 */
package com.valsalia.presentantion.tradeitems.modifiers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.events.ValueHolder;

public final class ModifiersProvidesFactory implements Factory<ValueHolder> {
  private final ModifiersModule moduleInstance;

  private ModifiersProvidesFactory(ModifiersModule moduleInstance) {
    this.moduleInstance = moduleInstance;
  }

  public static ModifiersProvidesFactory create(ModifiersModule moduleInstance) {
    return new ModifiersProvidesFactory(moduleInstance);
  }

  public static ValueHolder provideRepository(ModifiersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createModel());
  }

  @Override
  public ValueHolder get() {
    return provideRepository(moduleInstance);
  }
}
