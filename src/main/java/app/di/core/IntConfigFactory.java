/*
 * Supplies an Integer from AppModule.provideTimeoutMillis. The static provider returns a primitive
 * int, which get() autoboxes, and since an int cannot be null there is no null check.
 */
package app.di.core;

import dagger.internal.Factory;

public final class IntConfigFactory implements Factory<Integer> {
  private final AppModule module;

  private IntConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideIntConfig(module);
  }

  public static IntConfigFactory create(AppModule module) {
    return new IntConfigFactory(module);
  }

  public static int provideIntConfig(AppModule instance) {
    return instance.provideTimeoutMillis();
  }
}
