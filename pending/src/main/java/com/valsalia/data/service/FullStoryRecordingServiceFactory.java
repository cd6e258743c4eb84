/*
 * Builds FullStoryRecordingService from a user id provider, the owner profile repository,
 * analytics settings and a coroutine dispatcher. create() stores the four providers. Each get()
 * reads them at that moment and passes the values to newInstance, which calls the constructor, so
 * every request yields a new service.
 */
package com.valsalia.data.service;

import analytics.AnalyticsSettings;

import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FullStoryRecordingServiceFactory implements Factory<FullStoryRecordingService> {
  /**
   * Typed user.UserIdProvider, named fully qualified because it isn't imported; get() passes its
   * value as the service's first constructor argument.
   */
  private final Provider<user.UserIdProvider> clientProvider;

  private final Provider<OwnerProfileRepository> storeProvider;

  private final Provider<AnalyticsSettings> sessionProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private FullStoryRecordingServiceFactory(
      Provider<user.UserIdProvider> clientProvider,
      Provider<OwnerProfileRepository> storeProvider,
      Provider<AnalyticsSettings> sessionProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FullStoryRecordingService get() {
    // The providers are read in field order, which matches the order of newInstance's parameters.
    return newInstance(clientProvider.get(), storeProvider.get(), sessionProvider.get(), dispatcherProvider.get());
  }

  public static FullStoryRecordingServiceFactory create(
      Provider<user.UserIdProvider> clientProvider,
      Provider<OwnerProfileRepository> storeProvider,
      Provider<AnalyticsSettings> sessionProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FullStoryRecordingServiceFactory(clientProvider, storeProvider, sessionProvider, dispatcherProvider);
  }

  public static FullStoryRecordingService newInstance(user.UserIdProvider client,
      OwnerProfileRepository store, AnalyticsSettings session, CoroutineDispatcher dispatcher) {
    return new FullStoryRecordingService(client, store, session, dispatcher);
  }
}
