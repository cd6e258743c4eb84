/*
 * Dagger factory for NotifyAboutLogoutEventCase. Its TaskExecutor and SchedulerProvider come from
 * the concurrent package, not threading2, so its TaskExecutor is a different type from the one
 * used by the threading2-based factories in this package.
 */
package com.valsalia.domain.interactor.main;

import com.valsalia.domain.repository.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

/**
 * Each get() returns a new NotifyAboutLogoutEventCase. It is built from the session repository, a
 * TaskExecutor and a SchedulerProvider.
 */
public final class NotifyAboutLogoutEventCaseFactory implements Factory<NotifyAboutLogoutEventCase> {
  /**
   * Supplies the credentials repository, which the use case receives as its first argument.
   */
  private final Provider<CredentialsRepository> repositoryProvider;

  private final Provider<TaskExecutor> firstProvider;

  private final Provider<SchedulerProvider> secondProvider;

  private NotifyAboutLogoutEventCaseFactory(Provider<CredentialsRepository> repositoryProvider,
      Provider<TaskExecutor> firstProvider, Provider<SchedulerProvider> secondProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public NotifyAboutLogoutEventCase get() {
    // first is the TaskExecutor and second the SchedulerProvider. This order must match the
    // constructor's.
    return newInstance(repositoryProvider.get(), firstProvider.get(), secondProvider.get());
  }

  /**
   * Stores the providers without calling them; resolution is deferred to each get().
   */
  public static NotifyAboutLogoutEventCaseFactory create(
      Provider<CredentialsRepository> repositoryProvider, Provider<TaskExecutor> firstProvider,
      Provider<SchedulerProvider> secondProvider) {
    return new NotifyAboutLogoutEventCaseFactory(repositoryProvider, firstProvider, secondProvider);
  }

  /**
   * Builds the case directly from already resolved values, in repository, executor, scheduler
   * order.
   */
  public static NotifyAboutLogoutEventCase newInstance(CredentialsRepository repository,
      TaskExecutor first, SchedulerProvider second) {
    return new NotifyAboutLogoutEventCase(repository, first, second);
  }
}
