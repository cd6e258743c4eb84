/*
 * Builds StartProcessingPartialPaymentsCase objects from seven dependencies: a
 * ProcessingReceiptStateRepository, a CustomerRepository, a MoneyFormatter, an
 * OwnerProfileRepository, an ISystemServices, a TaskExecutor and a SchedulerProvider. The factory
 * stores one provider for each. get() resolves all seven and forwards them to newInstance(), which
 * calls the case constructor with the values in the same order. A new case is created on every
 * get(); whether the dependencies are shared across cases depends on the providers alone.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StartProcessingPartialPaymentsCaseFactory implements Factory<StartProcessingPartialPaymentsCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * Provides a CustomerRepository, whatever its name suggests; passed second.
   */
  private final Provider<CustomerRepository> paymentRepositoryProvider;

  private final Provider<MoneyFormatter> moneyFormatterProvider;

  /**
   * Provides an OwnerProfileRepository, whatever its name suggests; passed fourth.
   */
  private final Provider<OwnerProfileRepository> stateRepositoryProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Stores the seven providers without calling them, so none of the dependencies exists just
   * because the factory does.
   */
  private StartProcessingPartialPaymentsCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<CustomerRepository> paymentRepositoryProvider, Provider<MoneyFormatter> moneyFormatterProvider, Provider<OwnerProfileRepository> stateRepositoryProvider, Provider<ISystemServices> systemServicesProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public StartProcessingPartialPaymentsCase get() {
    // Seven provider calls per get(), in field order. If the MoneyFormatter provider throws, the
    // repository and CustomerRepository have already been resolved, but the four providers after
    // it are never called.
    return newInstance(processingReceiptStateRepositoryProvider.get(), paymentRepositoryProvider.get(), moneyFormatterProvider.get(), stateRepositoryProvider.get(), systemServicesProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Public entry that wires the factory; the parameter order matches the private constructor.
   */
  public static StartProcessingPartialPaymentsCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<CustomerRepository> paymentRepositoryProvider, Provider<MoneyFormatter> moneyFormatterProvider, Provider<OwnerProfileRepository> stateRepositoryProvider, Provider<ISystemServices> systemServicesProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new StartProcessingPartialPaymentsCaseFactory(processingReceiptStateRepositoryProvider, paymentRepositoryProvider, moneyFormatterProvider, stateRepositoryProvider, systemServicesProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Constructs the case from resolved values, in the order of the
   * StartProcessingPartialPaymentsCase constructor.
   */
  public static StartProcessingPartialPaymentsCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, CustomerRepository paymentRepository, MoneyFormatter moneyFormatter, OwnerProfileRepository stateRepository, ISystemServices systemServices, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new StartProcessingPartialPaymentsCase(processingReceiptStateRepository, paymentRepository, moneyFormatter, stateRepository, systemServices, subscribeScheduler, observeScheduler);
  }
}
