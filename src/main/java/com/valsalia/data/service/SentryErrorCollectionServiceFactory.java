/*
 * Builds SentryErrorCollectionService from an app.events.LongRelay, the credentials repository and
 * a coroutine dispatcher. create() stores the three providers. Each get() resolves them in that
 * order and passes the values to newInstance, which calls the constructor, so every request gets a
 * new service.
 */
package com.valsalia.data.service;

import com.valsalia.domain.repository.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SentryErrorCollectionServiceFactory implements Factory<SentryErrorCollectionService> {
  /**
   * Typed app.events.LongRelay, written fully qualified because it isn't imported; its value
   * becomes the service's first constructor argument.
   */
  private final Provider<app.events.LongRelay> clientProvider;

  private final Provider<CredentialsRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SentryErrorCollectionServiceFactory(
      Provider<app.events.LongRelay> clientProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SentryErrorCollectionService get() {
    return newInstance(clientProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }

  public static SentryErrorCollectionServiceFactory create(
      Provider<app.events.LongRelay> clientProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SentryErrorCollectionServiceFactory(clientProvider, repositoryProvider, dispatcherProvider);
  }

  public static SentryErrorCollectionService newInstance(app.events.LongRelay client,
      CredentialsRepository repository, CoroutineDispatcher dispatcher) {
    return new SentryErrorCollectionService(client, repository, dispatcher);
  }
}
