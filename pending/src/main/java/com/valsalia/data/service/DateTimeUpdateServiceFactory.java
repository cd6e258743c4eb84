/*
 * Builds DateTimeUpdateService for Dagger from four providers: a credentials repository, an owner
 * credentials repository, a date-time remote and a coroutine dispatcher. create() is the only way
 * to make the factory, since its constructor is private. get() pulls one value from each provider
 * and passes them, in that order, to newInstance. newInstance calls the constructor directly, so
 * each get() returns a new service, and code that already holds the four objects can skip the
 * providers.
 */
package com.valsalia.data.service;

import api.DateTimeRemote;

import com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository;
import com.valsalia.domain.repository.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DateTimeUpdateServiceFactory implements Factory<DateTimeUpdateService> {
  private final Provider<CredentialsRepository> repositoryProvider;

  private final Provider<OwnerCredentialsRequeryRepository> ownerRepositoryProvider;

  private final Provider<DateTimeRemote> sourceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DateTimeUpdateServiceFactory(
      Provider<CredentialsRepository> repositoryProvider,
      Provider<OwnerCredentialsRequeryRepository> ownerRepositoryProvider,
      Provider<DateTimeRemote> sourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.sourceProvider = sourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DateTimeUpdateService get() {
    // Each provider is read on every call, so whether the dependencies are shared is decided by
    // those providers, not by this factory.
    return newInstance(repositoryProvider.get(), ownerRepositoryProvider.get(), sourceProvider.get(), dispatcherProvider.get());
  }

  public static DateTimeUpdateServiceFactory create(
      Provider<CredentialsRepository> repositoryProvider,
      Provider<OwnerCredentialsRequeryRepository> ownerRepositoryProvider,
      Provider<DateTimeRemote> sourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DateTimeUpdateServiceFactory(repositoryProvider, ownerRepositoryProvider, sourceProvider, dispatcherProvider);
  }

  public static DateTimeUpdateService newInstance(CredentialsRepository repository,
      OwnerCredentialsRequeryRepository ownerRepository, DateTimeRemote source,
      CoroutineDispatcher dispatcher) {
    return new DateTimeUpdateService(repository, ownerRepository, source, dispatcher);
  }
}
