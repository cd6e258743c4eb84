/*
 * Supplies SaleDorviVo instances built from a CoroutineDispatcher and a PermissionService.
 * create() stores the two providers, and get() takes one value from each and hands them to
 * newInstance(), which calls the SaleDorviVo constructor directly. Code that already holds
 * concrete values can call newInstance() and skip the providers.
 */
package com.valsalia.presentantion.sale.flow;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a SaleDorviVo, whatever the class name suggests. Both providers are read on every
 * get() call and not once at construction.
 */
public final class PermissionCheckerFactory implements Factory<SaleDorviVo> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  /**
   * The constructor is private, so create() is the only way to obtain this factory.
   */
  private PermissionCheckerFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  public static PermissionCheckerFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new PermissionCheckerFactory(dispatcherProvider, permissionServiceProvider);
  }

  public static SaleDorviVo newInstance(CoroutineDispatcher dispatcher,
      PermissionService permissionService) {
    return new SaleDorviVo(dispatcher, permissionService);
  }

  @Override
  public SaleDorviVo get() {
    // The arguments follow the SaleDorviVo constructor's order: dispatcher first, then permission
    // service.
    return newInstance(dispatcherProvider.get(), permissionServiceProvider.get());
  }
}
