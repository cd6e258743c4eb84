/*
 * Builds OwnerProfileInteractor objects, though the factory is named SessionReceiptCaseFactory. It
 * combines an OwnerProfileRepository provider with TaskExecutor and SchedulerProvider providers.
 * get resolves them in order and newInstance hands them to the interactor constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.OwnerProfileRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionReceiptCaseFactory implements Factory<OwnerProfileInteractor> {
  /**
   * Holds an OwnerProfileRepository provider; its value is the interactor's first argument.
   */
  private final Provider<OwnerProfileRepository> sessionRepositoryProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<SchedulerProvider> uiSchedulerProvider;

  private SessionReceiptCaseFactory(Provider<OwnerProfileRepository> sessionRepositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public OwnerProfileInteractor get() {
    // Returns a new OwnerProfileInteractor per call; sharing of the repository depends on its
    // provider.
    return newInstance(sessionRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static SessionReceiptCaseFactory create(
      Provider<OwnerProfileRepository> sessionRepositoryProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<SchedulerProvider> uiSchedulerProvider) {
    return new SessionReceiptCaseFactory(sessionRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static OwnerProfileInteractor newInstance(OwnerProfileRepository sessionRepository,
      TaskExecutor ioScheduler,
      SchedulerProvider uiScheduler) {
    return new OwnerProfileInteractor(sessionRepository, ioScheduler, uiScheduler);
  }
}
