/*
 * Supplies DateTimeService from the static ServiceModule.provideDateTimeService. Unlike the
 * DataModule factories, it holds no module instance, only a Context provider.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.valsalia.domain.service.DateTimeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DateTimeServiceFactory implements Factory<DateTimeService> {
  private final Provider<Context> contextProvider;

  private DateTimeServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DateTimeServiceFactory create(Provider<Context> contextProvider) {
    return new DateTimeServiceFactory(contextProvider);
  }

  /**
   * Static and module-free, so a test can call it with any Context. A null result raises
   * NullPointerException.
   */
  public static DateTimeService provideDateTimeService(Context context) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.provideDateTimeService(context));
  }

  @Override
  public DateTimeService get() {
    return provideDateTimeService(contextProvider.get());
  }
}
