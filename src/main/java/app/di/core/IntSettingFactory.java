/*
 * Supplies an Integer from AppModule.provideRetryCount. provideIntSetting returns a primitive int
 * that get() boxes, and because an int cannot be null no null check is applied.
 */
package app.di.core;

import dagger.internal.Factory;

public final class IntSettingFactory implements Factory<Integer> {
  private final AppModule module;

  private IntSettingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideIntSetting(module);
  }

  public static IntSettingFactory create(AppModule module) {
    return new IntSettingFactory(module);
  }

  public static int provideIntSetting(AppModule instance) {
    return instance.provideRetryCount();
  }
}
