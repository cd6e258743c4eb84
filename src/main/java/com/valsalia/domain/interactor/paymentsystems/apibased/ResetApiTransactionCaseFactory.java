/*
 * Supplies ResetApiTransactionCase instances to dependency injection. It holds three providers,
 * for the payment repository, a TaskExecutor and a PermissionSource, and resolves them only when
 * get runs. The constructor is private, so create is the only way to build the factory;
 * newInstance lets callers build the case directly from objects they already hold.
 */
package com.valsalia.domain.interactor.paymentsystems.apibased;

import com.valsalia.domain.repository.PaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ResetApiTransactionCaseFactory implements Factory<ResetApiTransactionCase> {
  private final Provider<PaymentRepository> repositoryProvider;

  /**
   * Holds the TaskExecutor provider; its value becomes the case's second constructor argument.
   */
  private final Provider<TaskExecutor> bankProvider;

  private final Provider<PermissionSource> configProvider;

  private ResetApiTransactionCaseFactory(Provider<PaymentRepository> repositoryProvider,
      Provider<TaskExecutor> bankProvider, Provider<PermissionSource> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.bankProvider = bankProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ResetApiTransactionCase get() {
    // Each call resolves the repository, then the executor, then the permission source, and builds
    // a new case from them.
    return newInstance(repositoryProvider.get(), bankProvider.get(), configProvider.get());
  }

  public static ResetApiTransactionCaseFactory create(
      Provider<PaymentRepository> repositoryProvider, Provider<TaskExecutor> bankProvider,
      Provider<PermissionSource> configProvider) {
    return new ResetApiTransactionCaseFactory(repositoryProvider, bankProvider, configProvider);
  }

  public static ResetApiTransactionCase newInstance(PaymentRepository repository,
      TaskExecutor bank, PermissionSource config) {
    return new ResetApiTransactionCase(repository, bank, config);
  }
}
