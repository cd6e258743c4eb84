/*
 * Produces ResendReceiptToEmailCase objects for Dagger from four providers: a ReceiptRepository2,
 * a NotificationRegistrar, a TaskExecutor and a SchedulerProvider. create() stores the providers,
 * and get() resolves each once per call and hands the values to newInstance. newInstance calls the
 * case constructor with them in the same order.
 */
package com.valsalia.domain.interactor.belrorio;

import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.service.NotificationRegistrar;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResendReceiptToEmailCaseFactory implements Factory<ResendReceiptToEmailCase> {
  /**
   * Typed as a ReceiptRepository2 provider; it becomes the first constructor argument of the case.
   */
  private final Provider<ReceiptRepository2> paymentRepositoryProvider;

  private final Provider<NotificationRegistrar> emailSenderProvider;

  private final Provider<TaskExecutor> asyncWorkerProvider;

  private final Provider<SchedulerProvider> errorHandlerProvider;

  private ResendReceiptToEmailCaseFactory(
      Provider<ReceiptRepository2> paymentRepositoryProvider,
      Provider<NotificationRegistrar> emailSenderProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.emailSenderProvider = emailSenderProvider;
    this.asyncWorkerProvider = asyncWorkerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ResendReceiptToEmailCase get() {
    // Each call builds a new case object; whether the dependencies inside it are shared across
    // calls depends on what the providers return.
    return newInstance(
        paymentRepositoryProvider.get(),
        emailSenderProvider.get(),
        asyncWorkerProvider.get(),
        errorHandlerProvider.get());
  }

  public static ResendReceiptToEmailCaseFactory create(
      Provider<ReceiptRepository2> paymentRepositoryProvider,
      Provider<NotificationRegistrar> emailSenderProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    return new ResendReceiptToEmailCaseFactory(
        paymentRepositoryProvider,
        emailSenderProvider,
        asyncWorkerProvider,
        errorHandlerProvider);
  }

  /**
   * Usable without Dagger when the four dependencies are already at hand; the argument order must
   * match the case constructor.
   */
  public static ResendReceiptToEmailCase newInstance(
      ReceiptRepository2 paymentRepository,
      NotificationRegistrar emailSender,
      TaskExecutor asyncWorker,
      SchedulerProvider errorHandler) {
    return new ResendReceiptToEmailCase(
        paymentRepository, emailSender, asyncWorker, errorHandler);
  }
}
