/*
 * Supplies NotifyCustomerForReceiptChangeCase to Dagger. create stores providers for a
 * CustomerForReceiptChangeNotifier, a TaskExecutor and a PermissionSource, and get resolves all
 * three on each call and builds a new case through newInstance.
 */
package com.valsalia.domain.interactor.customer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import notification.CustomerForReceiptChangeNotifier;
import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class CustomerFormatCaseFactory implements Factory<NotifyCustomerForReceiptChangeCase> {
  /**
   * Yields the CustomerForReceiptChangeNotifier that newInstance passes as the first constructor
   * argument.
   */
  private final Provider<CustomerForReceiptChangeNotifier> formatterProvider;

  private final Provider<TaskExecutor> schedulersProvider;

  private final Provider<PermissionSource> errorHandlerProvider;

  private CustomerFormatCaseFactory(
      Provider<CustomerForReceiptChangeNotifier> formatterProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<PermissionSource> errorHandlerProvider) {
    this.formatterProvider = formatterProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static CustomerFormatCaseFactory create(
      Provider<CustomerForReceiptChangeNotifier> formatterProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<PermissionSource> errorHandlerProvider) {
    return new CustomerFormatCaseFactory(formatterProvider, schedulersProvider, errorHandlerProvider);
  }

  /**
   * Takes the notifier, TaskExecutor and PermissionSource in the order the
   * NotifyCustomerForReceiptChangeCase constructor receives them, so get and direct callers share
   * a single construction path.
   */
  public static NotifyCustomerForReceiptChangeCase newInstance(
      CustomerForReceiptChangeNotifier customerForReceiptChangeNotifier,
      TaskExecutor taskExecutor, PermissionSource permissionSource) {
    return new NotifyCustomerForReceiptChangeCase(customerForReceiptChangeNotifier, taskExecutor, permissionSource);
  }

  @Override
  public NotifyCustomerForReceiptChangeCase get() {
    return newInstance(formatterProvider.get(), schedulersProvider.get(), errorHandlerProvider.get());
  }
}
