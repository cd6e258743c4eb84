package com.valsalia.domain.interactor.main;

import com.valsalia.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Produces MainInteractor. Its three dependencies have the same types and order as
 * NotifyAboutLogoutEventCaseFactory's, so both can be wired from the same providers.
 */
public final class LogoutEventCaseFactory implements Factory<MainInteractor> {
  private final Provider<SessionRepository> repositoryProvider;

  private final Provider<TaskExecutor> firstProvider;

  private final Provider<PermissionSource> secondProvider;

  private LogoutEventCaseFactory(Provider<SessionRepository> repositoryProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public MainInteractor get() {
    // A new MainInteractor is built per call. The repository is resolved first, then executor,
    // then permission source.
    return newInstance(repositoryProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static LogoutEventCaseFactory create(Provider<SessionRepository> repositoryProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    return new LogoutEventCaseFactory(repositoryProvider, firstProvider, secondProvider);
  }

  public static MainInteractor newInstance(SessionRepository repository, TaskExecutor first,
      PermissionSource second) {
    return new MainInteractor(repository, first, second);
  }
}
