/*
 * Builds NotificationTokenSyncService instances for Dagger. The four providers given to create()
 * are stored, and on each get() they are resolved in constructor order and passed to newInstance,
 * which builds a new service. Callers that hold the dependencies can call newInstance directly.
 */
package com.valsalia.domain.cds;

import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.ReactiveStreams;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.AuthRemote;

public final class NotificationTokenSyncServiceFactory implements Factory<NotificationTokenSyncService> {
  /**
   * Supplies the ReactiveStreams, passed first.
   */
  private final Provider<ReactiveStreams> tokenPersistenceProvider;

  /**
   * Supplies the AuthRemote, passed second.
   */
  private final Provider<AuthRemote> tokenAuthProvider;

  private final Provider<DeviceInfo> tokenDeviceProvider;

  /**
   * Supplies the CoroutineDispatcher, passed last.
   */
  private final Provider<CoroutineDispatcher> tokenDispatcherProvider;

  /**
   * Private, so instances come only through create().
   */
  private NotificationTokenSyncServiceFactory(
      Provider<ReactiveStreams> tokenPersistenceProvider,
      Provider<AuthRemote> tokenAuthProvider, Provider<DeviceInfo> tokenDeviceProvider,
      Provider<CoroutineDispatcher> tokenDispatcherProvider) {
    this.tokenPersistenceProvider = tokenPersistenceProvider;
    this.tokenAuthProvider = tokenAuthProvider;
    this.tokenDeviceProvider = tokenDeviceProvider;
    this.tokenDispatcherProvider = tokenDispatcherProvider;
  }

  @Override
  public NotificationTokenSyncService get() {
    // Provider scope decides whether repeated calls share dependency objects; the service is
    // always new.
    return newInstance(tokenPersistenceProvider.get(), tokenAuthProvider.get(), tokenDeviceProvider.get(), tokenDispatcherProvider.get());
  }

  public static NotificationTokenSyncServiceFactory create(
      Provider<ReactiveStreams> tokenPersistenceProvider,
      Provider<AuthRemote> tokenAuthProvider, Provider<DeviceInfo> tokenDeviceProvider,
      Provider<CoroutineDispatcher> tokenDispatcherProvider) {
    return new NotificationTokenSyncServiceFactory(tokenPersistenceProvider, tokenAuthProvider, tokenDeviceProvider, tokenDispatcherProvider);
  }

  public static NotificationTokenSyncService newInstance(ReactiveStreams tokenPersistence,
      AuthRemote tokenAuth, DeviceInfo tokenDevice, CoroutineDispatcher tokenDispatcher) {
    return new NotificationTokenSyncService(tokenPersistence, tokenAuth, tokenDevice, tokenDispatcher);
  }
}
