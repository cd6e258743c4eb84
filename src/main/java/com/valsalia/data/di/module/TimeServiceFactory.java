/*
 * Supplies a TimeoutConfig by calling DataModule.provideAppSupportService, which takes no
 * arguments, on every get.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.service.TimeoutConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeServiceFactory implements Factory<TimeoutConfig> {
  private final DataModule module;

  /**
   * Only the module is stored, as the config has no dependencies here.
   */
  private TimeServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public TimeoutConfig get() {
    return proxyProvideTimeService(module);
  }

  public static TimeServiceFactory create(DataModule module) {
    return new TimeServiceFactory(module);
  }

  public static TimeoutConfig proxyProvideTimeService(DataModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppSupportService());
  }
}
