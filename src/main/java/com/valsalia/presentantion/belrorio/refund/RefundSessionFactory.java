package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a new refund router (RefundTipsRouter) on every get(). The dispatcher and PermissionService are taken from
 * their providers at that moment, not when the factory is created.
 */
public final class RefundSessionFactory implements Factory<RefundTipsRouter> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> serviceProvider;

  private RefundSessionFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RefundTipsRouter get() {
    return newInstance(dispatcherProvider.get(), serviceProvider.get());
  }

  public static RefundSessionFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    return new RefundSessionFactory(dispatcherProvider, serviceProvider);
  }

  /**
   * Builds a RefundTipsRouter directly for callers that already hold both dependencies. The argument
   * order must match the RefundTipsRouter constructor.
   */
  public static RefundTipsRouter newInstance(CoroutineDispatcher dispatcher,
      PermissionService service) {
    return new RefundTipsRouter(dispatcher, service);
  }
}
