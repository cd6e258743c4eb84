/*
 * Supplies a Refreshable by delegating to CallbackModule.createCallback, which returns a new
 * EmptyCallback on each call, so every get() yields a distinct no-op instance.
 */
package app.di.core;

import com.valsalia.presentantion.Refreshable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallbackFactory implements Factory<Refreshable> {
  private final CallbackModule module;

  private CallbackFactory(CallbackModule module) {
    this.module = module;
  }

  @Override
  public Refreshable get() {
    return provideCallback(module);
  }

  public static CallbackFactory create(CallbackModule module) {
    return new CallbackFactory(module);
  }

  public static Refreshable provideCallback(CallbackModule instance) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createCallback());
  }
}
