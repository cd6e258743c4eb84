package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a new RefundSession on every get(). The dispatcher and PermissionService are taken from
 * their providers at that moment, not when the factory is created.
 */
public final class RefundSessionFactory implements Factory<RefundSession> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> serviceProvider;

  private RefundSessionFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RefundSession get() {
    return newInstance(dispatcherProvider.get(), serviceProvider.get());
  }

  public static RefundSessionFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    return new RefundSessionFactory(dispatcherProvider, serviceProvider);
  }

  /**
   * Builds a RefundSession directly for callers that already hold both dependencies. The argument
   * order must match the RefundSession constructor.
   */
  public static RefundSession newInstance(CoroutineDispatcher dispatcher,
      PermissionService service) {
    return new RefundSession(dispatcher, service);
  }
}
