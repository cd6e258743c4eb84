/*
 * Builds SaveCustomerCase objects for Dagger from a CustomerRepository, a CustomerRemote, a
 * MerchantRepository, an OwnerProfileRepository, a TaskExecutor and a SchedulerProvider. create()
 * stores one provider for each, get() resolves them left to right, and newInstance() forwards them
 * by position to the case constructor. It is the only factory here that hands a case a
 * CustomerRemote alongside the CustomerRepository.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.remote.CustomerRemote;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class SaveCustomerCaseFactory implements Factory<SaveCustomerCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Supplies the CustomerRemote, the second case argument.
   */
  private final Provider<CustomerRemote> customerRemoteProvider;

  /**
   * Supplies the MerchantRepository, the third case argument.
   */
  private final Provider<MerchantRepository> receiptRepositoryProvider;

  /**
   * Supplies the OwnerProfileRepository, the fourth case argument.
   */
  private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

  private final Provider<TaskExecutor> firstRepositoryProvider;

  private final Provider<SchedulerProvider> secondRepositoryProvider;

  /**
   * Stores the providers without calling them, so building this factory creates no remote or
   * repository object.
   */
  private SaveCustomerCaseFactory(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerRemote> customerRemoteProvider,
      Provider<MerchantRepository> receiptRepositoryProvider,
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerRemoteProvider = customerRemoteProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
  }

  @Override
  public SaveCustomerCase get() {
    // Builds a new SaveCustomerCase per call; a provider that throws ends the call before the case
    // is built.
    return newInstance(customerRepositoryProvider.get(), customerRemoteProvider.get(), receiptRepositoryProvider.get(), settingsRepositoryProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get());
  }

  public static SaveCustomerCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerRemote> customerRemoteProvider,
      Provider<MerchantRepository> receiptRepositoryProvider,
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> firstRepositoryProvider,
      Provider<SchedulerProvider> secondRepositoryProvider) {
    return new SaveCustomerCaseFactory(customerRepositoryProvider, customerRemoteProvider, receiptRepositoryProvider, settingsRepositoryProvider, firstRepositoryProvider, secondRepositoryProvider);
  }

  /**
   * The argument order must follow the case constructor: customer repository, remote, merchant,
   * owner profile, executor, scheduler.
   */
  public static SaveCustomerCase newInstance(CustomerRepository customerRepository,
      CustomerRemote customerRemote, MerchantRepository receiptRepository,
      OwnerProfileRepository settingsRepository, TaskExecutor taskExecutor,
      SchedulerProvider schedulerProvider) {
    return new SaveCustomerCase(customerRepository, customerRemote, receiptRepository, settingsRepository, taskExecutor, schedulerProvider);
  }
}
