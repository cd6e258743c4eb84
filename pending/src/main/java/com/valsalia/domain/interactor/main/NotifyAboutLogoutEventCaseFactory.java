package com.valsalia.domain.interactor.main;

import com.valsalia.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Each get() returns a new NotifyAboutLogoutEventCase. It is built from the session repository, a
 * TaskExecutor and a PermissionSource.
 */
public final class NotifyAboutLogoutEventCaseFactory implements Factory<NotifyAboutLogoutEventCase> {
  private final Provider<SessionRepository> repositoryProvider;

  private final Provider<TaskExecutor> firstProvider;

  private final Provider<PermissionSource> secondProvider;

  private NotifyAboutLogoutEventCaseFactory(Provider<SessionRepository> repositoryProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public NotifyAboutLogoutEventCase get() {
    // first is the TaskExecutor and second the PermissionSource. This order must match the
    // constructor's.
    return newInstance(repositoryProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static NotifyAboutLogoutEventCaseFactory create(
      Provider<SessionRepository> repositoryProvider, Provider<TaskExecutor> firstProvider,
      Provider<PermissionSource> secondProvider) {
    return new NotifyAboutLogoutEventCaseFactory(repositoryProvider, firstProvider, secondProvider);
  }

  public static NotifyAboutLogoutEventCase newInstance(SessionRepository repository,
      TaskExecutor first, PermissionSource second) {
    return new NotifyAboutLogoutEventCase(repository, first, second);
  }
}
