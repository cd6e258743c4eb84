/*
 * Assembles GetProcessingReceiptStateCase objects from five providers: a
 * ProcessingReceiptStateRepository, a CustomerRepository, a TimeRepository, a TaskExecutor and a
 * SchedulerProvider. The factory holds the providers, and get() resolves each one and calls
 * newInstance(). newInstance() constructs the case with the values in that same order, so each
 * get() makes exactly one new case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProcessingReceiptStateCaseFactory implements Factory<GetProcessingReceiptStateCase> {
  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  /**
   * Typed as a provider of CustomerRepository, whatever its name suggests; its value becomes the
   * case's second constructor argument.
   */
  private final Provider<CustomerRepository> paymentRepositoryProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  private final Provider<TaskExecutor> subscribeSchedulerProvider;

  private final Provider<SchedulerProvider> observeSchedulerProvider;

  /**
   * Stores the five providers untouched; they are resolved only in get().
   */
  private GetProcessingReceiptStateCaseFactory(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<CustomerRepository> paymentRepositoryProvider, Provider<TimeRepository> timeRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetProcessingReceiptStateCase get() {
    // Makes five provider calls per get(), in declaration order; calling get() three times gives
    // three cases and fifteen provider calls. An exception from any provider aborts the call.
    return newInstance(processingReceiptStateRepositoryProvider.get(), paymentRepositoryProvider.get(), timeRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Public entry point; the CustomerRepository provider goes second and the TimeRepository
   * provider third.
   */
  public static GetProcessingReceiptStateCaseFactory create(Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider, Provider<CustomerRepository> paymentRepositoryProvider, Provider<TimeRepository> timeRepositoryProvider, Provider<TaskExecutor> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider) {
    return new GetProcessingReceiptStateCaseFactory(processingReceiptStateRepositoryProvider, paymentRepositoryProvider, timeRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /**
   * Builds the case from resolved values; the argument order has to match the case constructor.
   */
  public static GetProcessingReceiptStateCase newInstance(ProcessingReceiptStateRepository processingReceiptStateRepository, CustomerRepository paymentRepository, TimeRepository timeRepository, TaskExecutor subscribeScheduler, SchedulerProvider observeScheduler) {
    return new GetProcessingReceiptStateCase(processingReceiptStateRepository, paymentRepository, timeRepository, subscribeScheduler, observeScheduler);
  }
}
