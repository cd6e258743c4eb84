/*
 * Dagger factory that builds a MainInteractor2 from a SessionRepository, a TaskExecutor and a
 * PermissionSource. create() stores the three providers without calling them. Each get() then
 * pulls one value from every provider and passes them to newInstance(), which calls the
 * constructor directly.
 */
package com.valsalia.domain.interactor.main;

import com.valsalia.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ObserveSettingsCaseFactory implements Factory<MainInteractor2> {
  private final Provider<SessionRepository> repositoryProvider;

  private final Provider<TaskExecutor> firstProvider;

  private final Provider<PermissionSource> secondProvider;

  private ObserveSettingsCaseFactory(Provider<SessionRepository> repositoryProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public MainInteractor2 get() {
    // Java evaluates the arguments left to right, so the repository is resolved before the
    // executor and the permission source; if a provider throws, no interactor is built.
    return newInstance(repositoryProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static ObserveSettingsCaseFactory create(Provider<SessionRepository> repositoryProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    return new ObserveSettingsCaseFactory(repositoryProvider, firstProvider, secondProvider);
  }

  public static MainInteractor2 newInstance(SessionRepository repository, TaskExecutor first,
      PermissionSource second) {
    return new MainInteractor2(repository, first, second);
  }
}
