/*
 * Wires FinishCurrentReceiptWithPartialPaymentsCase from nine providers under dagger's Factory
 * contract. The case draws on repositories, a ReceiptProcessor, the nested
 * FinaliseRewardRedemptionsCase, ISystemServices, a MoneyFormatter, and the executor and scheduler
 * pair. create stores the providers, and get resolves all nine in declaration order before
 * newInstance forwards them positionally to the case constructor. All parameter types differ, so
 * the compiler catches any mismatch in argument order.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FinishCurrentReceiptWithPartialPaymentsCaseFactory implements Factory<FinishCurrentReceiptWithPartialPaymentsCase> {
  /**
   * Holds an OwnerProfileRepository provider, the case's first argument, placed before the receipt
   * state repository.
   */
  private final Provider<OwnerProfileRepository> sessionRepositoryProvider;

  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Holds a CustomerRepository provider, the third argument.
   */
  private final Provider<CustomerRepository> rewardRepositoryProvider;

  private final Provider<ReceiptProcessor> receiptProcessorProvider;

  /**
   * Provides a complete FinaliseRewardRedemptionsCase, so finishing a receipt reuses that case
   * rather than duplicating its dependencies here.
   */
  private final Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider;

  /**
   * Provides the ISystemServices instance passed as the sixth argument.
   */
  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Holds a MoneyFormatter provider, the seventh argument.
   */
  private final Provider<MoneyFormatter> receiptServiceProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  /**
   * Reachable only through create. Providers are kept as given, so a null one surfaces as
   * NullPointerException inside get, not here.
   */
  private FinishCurrentReceiptWithPartialPaymentsCaseFactory(
      Provider<OwnerProfileRepository> sessionRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<CustomerRepository> rewardRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MoneyFormatter> receiptServiceProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
    this.receiptProcessorProvider = receiptProcessorProvider;
    this.finaliseRewardRedemptionsCaseProvider = finaliseRewardRedemptionsCaseProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.receiptServiceProvider = receiptServiceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public FinishCurrentReceiptWithPartialPaymentsCase get() {
    // The providers are called left to right. If one throws, the rest are skipped and no case is
    // built; otherwise every call yields a fresh case.
    return newInstance(sessionRepositoryProvider.get(), repositoryProvider.get(), rewardRepositoryProvider.get(), receiptProcessorProvider.get(), finaliseRewardRedemptionsCaseProvider.get(), systemServicesProvider.get(), receiptServiceProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static FinishCurrentReceiptWithPartialPaymentsCaseFactory create(
      Provider<OwnerProfileRepository> sessionRepositoryProvider,
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<CustomerRepository> rewardRepositoryProvider,
      Provider<ReceiptProcessor> receiptProcessorProvider,
      Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MoneyFormatter> receiptServiceProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new FinishCurrentReceiptWithPartialPaymentsCaseFactory(sessionRepositoryProvider, repositoryProvider, rewardRepositoryProvider, receiptProcessorProvider, finaliseRewardRedemptionsCaseProvider, systemServicesProvider, receiptServiceProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Lets tests or other wiring build the case directly from nine ready objects, bypassing the
   * providers entirely.
   */
  public static FinishCurrentReceiptWithPartialPaymentsCase newInstance(
      OwnerProfileRepository sessionRepository,
      ProcessingReceiptStateRepository repository,
      CustomerRepository rewardRepository,
      ReceiptProcessor receiptProcessor,
      FinaliseRewardRedemptionsCase finaliseRewardRedemptionsCase,
      ISystemServices systemServices,
      MoneyFormatter receiptService,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new FinishCurrentReceiptWithPartialPaymentsCase(sessionRepository, repository, rewardRepository, receiptProcessor, finaliseRewardRedemptionsCase, systemServices, receiptService, ioScheduler, uiScheduler);
  }
}
