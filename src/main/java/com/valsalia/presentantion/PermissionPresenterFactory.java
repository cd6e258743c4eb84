package com.valsalia.presentantion;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces MainDorviVo from a dispatcher and a PermissionService. Every get() returns a new
 * router.
 */
public final class PermissionPresenterFactory implements Factory<MainDorviVo> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> serviceProvider;

  private PermissionPresenterFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  public static PermissionPresenterFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> serviceProvider) {
    return new PermissionPresenterFactory(dispatcherProvider, serviceProvider);
  }

  /**
   * Arguments are positional, so keep them in step with the MainDorviVo constructor.
   */
  public static MainDorviVo newInstance(CoroutineDispatcher dispatcher,
      PermissionService service) {
    return new MainDorviVo(dispatcher, service);
  }

  /**
   * Resolves the dispatcher first, then the service, and both are fetched anew on every call.
   */
  @Override
  public MainDorviVo get() {
    return newInstance(dispatcherProvider.get(), serviceProvider.get());
  }
}
