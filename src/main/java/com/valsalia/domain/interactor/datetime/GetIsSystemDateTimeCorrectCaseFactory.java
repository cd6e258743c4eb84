/*
 * Supplies GetIsSystemDateTimeCorrectCase objects. Unlike most factories in these packages, it
 * passes a kotlinx CoroutineDispatcher instead of a TaskExecutor and SchedulerProvider pair. Each
 * get() resolves the five providers and hands them, in constructor order, to newInstance.
 */
package com.valsalia.domain.interactor.datetime;

import remote.DateTimeRemote;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetIsSystemDateTimeCorrectCaseFactory implements Factory<GetIsSystemDateTimeCorrectCase> {
  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Source of the DateTimeRemote dependency; no other factory shown here takes it.
   */
  private final Provider<DateTimeRemote> dateTimeRemoteProvider;

  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  /**
   * The dispatcher is resolved on each get(), so which dispatcher the use case runs on is decided
   * by the binding behind this provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so instances come only from create. Arguments are stored without null checks.
   */
  private GetIsSystemDateTimeCorrectCaseFactory(Provider<ISystemServices> systemServicesProvider,
      Provider<DateTimeRemote> dateTimeRemoteProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.systemServicesProvider = systemServicesProvider;
    this.dateTimeRemoteProvider = dateTimeRemoteProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetIsSystemDateTimeCorrectCase get() {
    // Five provider calls followed by one constructor call; nothing is cached between calls.
    return newInstance(
        systemServicesProvider.get(),
        dateTimeRemoteProvider.get(),
        credentialsRepositoryProvider.get(),
        timeRepositoryProvider.get(),
        dispatcherProvider.get());
  }

  public static GetIsSystemDateTimeCorrectCaseFactory create(
      Provider<ISystemServices> systemServicesProvider,
      Provider<DateTimeRemote> dateTimeRemoteProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetIsSystemDateTimeCorrectCaseFactory(systemServicesProvider, dateTimeRemoteProvider, credentialsRepositoryProvider, timeRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path. It is useful where the dispatcher and repositories are already
   * resolved, and the parameter order must match the use case constructor.
   */
  public static GetIsSystemDateTimeCorrectCase newInstance(ISystemServices systemServices,
      DateTimeRemote dateTimeRemote, CredentialsRepository credentialsRepository,
      TimeRepository timeRepository, CoroutineDispatcher dispatcher) {
    return new GetIsSystemDateTimeCorrectCase(systemServices, dateTimeRemote, credentialsRepository, timeRepository, dispatcher);
  }
}
