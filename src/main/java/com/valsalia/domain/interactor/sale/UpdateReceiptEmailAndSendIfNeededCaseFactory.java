/*
 * Creates UpdateReceiptEmailAndSendIfNeededCase objects from a ReceiptRepository2, a
 * ProcessingReceiptStateRepository, a ReceiptDiscountCalculator, an email sender provider, a
 * TaskExecutor and a SchedulerProvider. get() resolves five of the six providers and forwards the
 * email sender provider itself. newInstance() then calls the case constructor, so each get()
 * builds a new case, and no email sender value is produced while it is being built.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ReceiptRepository2;

import pricing.ReceiptDiscountCalculator;
import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateReceiptEmailAndSendIfNeededCaseFactory implements Factory<UpdateReceiptEmailAndSendIfNeededCase> {
  private final Provider<ReceiptRepository2> receiptRepository2Provider;

  /**
   * Provides a ProcessingReceiptStateRepository, whatever its name suggests; passed second, after
   * ReceiptRepository2.
   */
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  /**
   * Raw Provider with no element type; it is never resolved here and is handed to the case as a
   * provider object.
   */
  private final Provider emailSenderProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Stores all six providers and calls none of them.
   */
  private UpdateReceiptEmailAndSendIfNeededCaseFactory(Provider<ReceiptRepository2> receiptRepository2Provider, Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider, Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider, Provider emailSenderProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.receiptRepository2Provider = receiptRepository2Provider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.emailSenderProvider = emailSenderProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public UpdateReceiptEmailAndSendIfNeededCase get() {
    // Calls get() on five providers, left to right, and passes emailSenderProvider through as is;
    // an exception from any resolved provider aborts the build.
    return newInstance(receiptRepository2Provider.get(), receiptRepositoryProvider.get(), saleReceiptCalculatorProvider.get(), emailSenderProvider, subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * The fourth parameter is raw, so any provider compiles there; its position alone makes it the
   * email sender source.
   */
  public static UpdateReceiptEmailAndSendIfNeededCaseFactory create(Provider<ReceiptRepository2> receiptRepository2Provider, Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider, Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider, Provider emailSenderProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new UpdateReceiptEmailAndSendIfNeededCaseFactory(receiptRepository2Provider, receiptRepositoryProvider, saleReceiptCalculatorProvider, emailSenderProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * emailSender is a javax.inject.Provider, not a value, so the case decides when to call it.
   */
  public static UpdateReceiptEmailAndSendIfNeededCase newInstance(ReceiptRepository2 receiptRepository2, ProcessingReceiptStateRepository receiptRepository, ReceiptDiscountCalculator saleReceiptCalculator, javax.inject.Provider emailSender, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new UpdateReceiptEmailAndSendIfNeededCase(receiptRepository2, receiptRepository, saleReceiptCalculator, emailSender, subscribeScheduler, observeScheduler);
  }
}
