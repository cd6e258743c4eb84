package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces the receipt-detail flow router (CustomerDorviVo) from a coroutine dispatcher and a permission
 * service. Each get() here builds a new presenter; sharing one needs a scoped binding around this
 * factory.
 */
public final class PermissionDispatcherHelperFactory implements Factory<CustomerDorviVo> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> serviceProvider;

  private PermissionDispatcherHelperFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  public static PermissionDispatcherHelperFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    return new PermissionDispatcherHelperFactory(dispatcherProvider, serviceProvider);
  }

  /**
   * The dispatcher comes first, then the service.
   */
  public static CustomerDorviVo newInstance(CoroutineDispatcher dispatcher,
      PermissionService service) {
    return new CustomerDorviVo(dispatcher, service);
  }

  @Override
  public CustomerDorviVo get() {
    return newInstance(dispatcherProvider.get(), serviceProvider.get());
  }
}
