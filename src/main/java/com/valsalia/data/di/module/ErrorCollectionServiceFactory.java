/*
 * get() resolves a SentryErrorCollectionService and passes it to the module, whose result is
 * exposed as a LogoutHandler. create() only stores the module and the provider.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.service.SentryErrorCollectionService;
import com.valsalia.domain.service.LogoutHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Binds LogoutHandler through DataModule.provideErrorCollectionService from a
 * SentryErrorCollectionService. A new module call happens on every get().
 */
public final class ErrorCollectionServiceFactory implements Factory<LogoutHandler> {
  private final DataModule module;

  /**
   * Resolved again on every get(), before the module call.
   */
  private final Provider<SentryErrorCollectionService> serviceProvider;

  private ErrorCollectionServiceFactory(DataModule module,
      Provider<SentryErrorCollectionService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LogoutHandler get() {
    return provideErrorCollectionService(module, serviceProvider.get());
  }

  public static ErrorCollectionServiceFactory create(DataModule module,
      Provider<SentryErrorCollectionService> serviceProvider) {
    return new ErrorCollectionServiceFactory(module, serviceProvider);
  }

  public static LogoutHandler provideErrorCollectionService(DataModule instance,
      SentryErrorCollectionService service) {
    // A null from the module raises a NullPointerException instead of being injected as a
    // LogoutHandler.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorCollectionService(service));
  }
}
