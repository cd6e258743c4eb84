/*
 * Supplies GetCustomerBonusToRedeemForCurrentReceiptCase to Dagger by pulling a SettingsStore, a
 * ProcessingReceiptRepository, a TaskExecutor and a PermissionSource from four stored providers.
 * Construction goes through create, which fixes the providers, and then get, which resolves them
 * on each call and forwards them to newInstance. newInstance can also be called directly with
 * ready-made values.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.domain.repository.SettingsStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class CustomerBonusToRedeemCaseFactory implements Factory<GetCustomerBonusToRedeemForCurrentReceiptCase> {
  /**
   * Yields the SettingsStore that becomes the first constructor argument; the loyalty provider
   * below yields the ProcessingReceiptRepository that becomes the second.
   */
  private final Provider<SettingsStore> customerRepositoryProvider;

  private final Provider<ProcessingReceiptRepository> loyaltyRepositoryProvider;

  private final Provider<TaskExecutor> schedulersProvider;

  private final Provider<PermissionSource> errorHandlerProvider;

  private CustomerBonusToRedeemCaseFactory(Provider<SettingsStore> customerRepositoryProvider,
      Provider<ProcessingReceiptRepository> loyaltyRepositoryProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<PermissionSource> errorHandlerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.loyaltyRepositoryProvider = loyaltyRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static CustomerBonusToRedeemCaseFactory create(
      Provider<SettingsStore> customerRepositoryProvider,
      Provider<ProcessingReceiptRepository> loyaltyRepositoryProvider,
      Provider<TaskExecutor> schedulersProvider,
      Provider<PermissionSource> errorHandlerProvider) {
    return new CustomerBonusToRedeemCaseFactory(customerRepositoryProvider, loyaltyRepositoryProvider, schedulersProvider, errorHandlerProvider);
  }

  public static GetCustomerBonusToRedeemForCurrentReceiptCase newInstance(
      SettingsStore settingsStore, ProcessingReceiptRepository processingReceiptRepository,
      TaskExecutor taskExecutor, PermissionSource permissionSource) {
    return new GetCustomerBonusToRedeemForCurrentReceiptCase(settingsStore, processingReceiptRepository, taskExecutor, permissionSource);
  }

  /**
   * Calls the four providers in field order, so each provider is consulted once per get call, and
   * the resulting case object is never cached here.
   */
  @Override
  public GetCustomerBonusToRedeemForCurrentReceiptCase get() {
    return newInstance(customerRepositoryProvider.get(), loyaltyRepositoryProvider.get(), schedulersProvider.get(), errorHandlerProvider.get());
  }
}
