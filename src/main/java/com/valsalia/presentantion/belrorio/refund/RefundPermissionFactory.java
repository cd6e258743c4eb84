/*
 * Creates RefundTipsRouter objects from a CoroutineDispatcher and a PermissionService. Dagger
 * obtains the factory through create, because the constructor is private. get then draws both
 * values from their providers and hands them to newInstance, which calls the router's two-argument
 * constructor in dispatcher, service order.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RefundPermissionFactory implements Factory<RefundTipsRouter> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private RefundPermissionFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  /**
   * A fresh router is built on each call. Any reuse of a router comes from scoping around this
   * factory, not from the factory itself.
   */
  @Override
  public RefundTipsRouter get() {
    return newInstance(dispatcherProvider.get(), permissionServiceProvider.get());
  }

  public static RefundPermissionFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new RefundPermissionFactory(dispatcherProvider, permissionServiceProvider);
  }

  public static RefundTipsRouter newInstance(CoroutineDispatcher dispatcher,
      PermissionService permissionService) {
    return new RefundTipsRouter(dispatcher, permissionService);
  }
}
