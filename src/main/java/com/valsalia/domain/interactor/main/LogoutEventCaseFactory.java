package com.valsalia.domain.interactor.main;

import com.valsalia.domain.repository.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Produces GetOwnerCredentialsCase. Its three dependencies have the same types and order as
 * NotifyAboutLogoutEventCaseFactory's, so both can be wired from the same providers.
 */
public final class LogoutEventCaseFactory implements Factory<GetOwnerCredentialsCase> {
  private final Provider<CredentialsRepository> repositoryProvider;

  private final Provider<TaskExecutor> firstProvider;

  private final Provider<PermissionSource> secondProvider;

  private LogoutEventCaseFactory(Provider<CredentialsRepository> repositoryProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public GetOwnerCredentialsCase get() {
    // A new GetOwnerCredentialsCase is built per call. The repository is resolved first, then executor,
    // then permission source.
    return newInstance(repositoryProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static LogoutEventCaseFactory create(Provider<CredentialsRepository> repositoryProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    return new LogoutEventCaseFactory(repositoryProvider, firstProvider, secondProvider);
  }

  public static GetOwnerCredentialsCase newInstance(CredentialsRepository repository, TaskExecutor first,
      PermissionSource second) {
    return new GetOwnerCredentialsCase(repository, first, second);
  }
}
