/*
 * Dagger factory that produces a SaleRouter, not a presenter, from a CoroutineDispatcher and a
 * PermissionService pulled from providers.
 */
package com.valsalia.presentantion.sale.flow;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PermissionFlowPresenterFactory implements Factory<SaleRouter> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> serviceProvider;

  private PermissionFlowPresenterFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Resolves both providers on every call, dispatcher first, and returns a fresh SaleRouter each
   * time; this class caches nothing.
   */
  @Override
  public SaleRouter get() {
    return newInstance(dispatcherProvider.get(), serviceProvider.get());
  }

  public static PermissionFlowPresenterFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    return new PermissionFlowPresenterFactory(dispatcherProvider, serviceProvider);
  }

  /**
   * Lets callers build a SaleRouter from values they already hold, bypassing the providers; get()
   * also routes through here.
   */
  public static SaleRouter newInstance(CoroutineDispatcher dispatcher, PermissionService service) {
    return new SaleRouter(dispatcher, service);
  }
}
