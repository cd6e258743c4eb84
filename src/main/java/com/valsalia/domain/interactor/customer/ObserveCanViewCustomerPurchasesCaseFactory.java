/*
 * Builds ObserveCanViewCustomerPurchasesCase objects for Dagger from a PermissionService and a
 * CoroutineDispatcher. create() stores the two providers, and each get() fetches one of each and
 * passes them through newInstance() to the case constructor.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveCanViewCustomerPurchasesCaseFactory implements Factory<ObserveCanViewCustomerPurchasesCase> {
  private final Provider<PermissionService> permissionServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveCanViewCustomerPurchasesCaseFactory(
      Provider<PermissionService> permissionServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.permissionServiceProvider = permissionServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveCanViewCustomerPurchasesCase get() {
    // Builds a new case per call; the PermissionService instance is shared only if its provider
    // returns the same one each time.
    return newInstance(permissionServiceProvider.get(), dispatcherProvider.get());
  }

  public static ObserveCanViewCustomerPurchasesCaseFactory create(
      Provider<PermissionService> permissionServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveCanViewCustomerPurchasesCaseFactory(permissionServiceProvider, dispatcherProvider);
  }

  /**
   * The parameter order matches the case constructor.
   */
  public static ObserveCanViewCustomerPurchasesCase newInstance(PermissionService permissionService,
      CoroutineDispatcher dispatcher) {
    return new ObserveCanViewCustomerPurchasesCase(permissionService, dispatcher);
  }
}
