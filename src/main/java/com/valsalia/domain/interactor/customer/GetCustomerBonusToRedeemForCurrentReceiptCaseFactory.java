/*
 * Builds GetCustomerBonusToRedeemForCurrentReceiptCase objects for Dagger from a
 * CustomerRepository, a ProcessingReceiptStateRepository, a TaskExecutor and a SchedulerProvider.
 * create() stores the four providers, and each get() queries them left to right and forwards the
 * results through newInstance() to the case constructor. Every call gives a new case, and any
 * sharing of repositories is left to the providers.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetCustomerBonusToRedeemForCurrentReceiptCaseFactory implements Factory<GetCustomerBonusToRedeemForCurrentReceiptCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Supplies the ProcessingReceiptStateRepository, the same type that AddCustomerToReceiptCase
   * receives, so both cases see the same state when the provider hands out one instance.
   */
  private final Provider<ProcessingReceiptStateRepository> bonusRepositoryProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get().
   */
  private GetCustomerBonusToRedeemForCurrentReceiptCaseFactory(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> bonusRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.bonusRepositoryProvider = bonusRepositoryProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public GetCustomerBonusToRedeemForCurrentReceiptCase get() {
    return newInstance(customerRepositoryProvider.get(), bonusRepositoryProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static GetCustomerBonusToRedeemForCurrentReceiptCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> bonusRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new GetCustomerBonusToRedeemForCurrentReceiptCaseFactory(customerRepositoryProvider, bonusRepositoryProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * The parameter order here must match the case constructor exactly.
   */
  public static GetCustomerBonusToRedeemForCurrentReceiptCase newInstance(
      CustomerRepository customerRepository, ProcessingReceiptStateRepository bonusRepository,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
    return new GetCustomerBonusToRedeemForCurrentReceiptCase(customerRepository, bonusRepository, taskExecutor, schedulerProvider);
  }
}
