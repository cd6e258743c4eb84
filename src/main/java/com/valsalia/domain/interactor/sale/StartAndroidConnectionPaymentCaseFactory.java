/*
 * Builds StartAndroidConnectionPaymentCase from nine dependencies gathered from separate
 * providers, among them repositories, a MoneyFormatter, ISystemServices and the TaskExecutor and
 * SchedulerProvider pair. create stores the nine providers, get resolves each exactly once per
 * call, and newInstance passes the values to the case constructor in the same order. Because one
 * dependency is another use case, a get call also triggers that case's own resolution through its
 * provider. The factory caches nothing, so every get call returns a separately constructed case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCase;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository2;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies StartAndroidConnectionPaymentCase from nine providers, one of which is
 * ResolveValsaliaPaymentSetupReadinessCase.
 */
public final class StartAndroidConnectionPaymentCaseFactory implements Factory<StartAndroidConnectionPaymentCase> {
  /**
   * The field names in this class do not follow their types; this one yields an
   * OwnerProfileRepository and fills the first constructor slot.
   */
  private final Provider<OwnerProfileRepository> connectionRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  /**
   * Named for a device, this provider yields a ProductRepository2, passed third.
   */
  private final Provider<ProductRepository2> deviceRepositoryProvider;

  /**
   * Named for payments, this provider yields a CustomerRepository, passed fourth.
   */
  private final Provider<CustomerRepository> paymentRepositoryProvider;

  /**
   * Readiness use case supplied by provider, so it and its dependencies are resolved whenever get
   * runs.
   */
  private final Provider<ResolveValsaliaPaymentSetupReadinessCase> readinessCaseProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Named for a payment session, this provider yields a MoneyFormatter, the seventh constructor
   * argument.
   */
  private final Provider<MoneyFormatter> paymentSessionProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  /**
   * Private constructor reached only via create; the nine providers are stored unchecked.
   */
  private StartAndroidConnectionPaymentCaseFactory(
      Provider<OwnerProfileRepository> connectionRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<ProductRepository2> deviceRepositoryProvider,
      Provider<CustomerRepository> paymentRepositoryProvider,
      Provider<ResolveValsaliaPaymentSetupReadinessCase> readinessCaseProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MoneyFormatter> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.readinessCaseProvider = readinessCaseProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.paymentSessionProvider = paymentSessionProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Resolves the nine providers left to right; if one throws, the rest are not called and the
   * exception reaches the caller with no case built.
   */
  @Override
  public StartAndroidConnectionPaymentCase get() {
    return newInstance(connectionRepositoryProvider.get(), receiptRepositoryProvider.get(), deviceRepositoryProvider.get(), paymentRepositoryProvider.get(), readinessCaseProvider.get(), systemServicesProvider.get(), paymentSessionProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static wiring entry point; it forwards the nine providers to the private constructor in
   * unchanged order.
   */
  public static StartAndroidConnectionPaymentCaseFactory create(
      Provider<OwnerProfileRepository> connectionRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<ProductRepository2> deviceRepositoryProvider,
      Provider<CustomerRepository> paymentRepositoryProvider,
      Provider<ResolveValsaliaPaymentSetupReadinessCase> readinessCaseProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MoneyFormatter> paymentSessionProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new StartAndroidConnectionPaymentCaseFactory(connectionRepositoryProvider, receiptRepositoryProvider, deviceRepositoryProvider, paymentRepositoryProvider, readinessCaseProvider, systemServicesProvider, paymentSessionProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Constructs the case from resolved values without providers; keep its nine-parameter order
   * identical to get and to the case constructor, because a reordering among same-typed slots
   * would not be caught.
   */
  public static StartAndroidConnectionPaymentCase newInstance(
      OwnerProfileRepository connectionRepository,
      ProcessingReceiptStateRepository receiptRepository,
      ProductRepository2 deviceRepository,
      CustomerRepository paymentRepository,
      ResolveValsaliaPaymentSetupReadinessCase readinessCase,
      ISystemServices systemServices,
      MoneyFormatter paymentSession,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new StartAndroidConnectionPaymentCase(connectionRepository, receiptRepository, deviceRepository, paymentRepository, readinessCase, systemServices, paymentSession, threadExecutor, postExecutionThread);
  }
}
