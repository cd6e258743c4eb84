/*
 * Builds LiveChatStatusCase objects for dependency injection: the factory keeps a DeviceInfo
 * provider and a CoroutineDispatcher provider, and each get() resolves both and passes the values
 * to newInstance, which calls the constructor.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LiveChatStatusCaseFactory implements Factory<LiveChatStatusCase> {
  /**
   * Despite its name, this supplies a DeviceInfo, which becomes the first constructor argument.
   */
  private final Provider<DeviceInfo> liveChatServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LiveChatStatusCaseFactory(Provider<DeviceInfo> liveChatServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.liveChatServiceProvider = liveChatServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LiveChatStatusCase get() {
    // Each call constructs a new LiveChatStatusCase; the DeviceInfo provider is queried before the
    // dispatcher provider, as Java evaluates arguments left to right.
    return newInstance(liveChatServiceProvider.get(), dispatcherProvider.get());
  }

  public static LiveChatStatusCaseFactory create(Provider<DeviceInfo> liveChatServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LiveChatStatusCaseFactory(liveChatServiceProvider, dispatcherProvider);
  }

  public static LiveChatStatusCase newInstance(DeviceInfo liveChatService, CoroutineDispatcher dispatcher) {
    return new LiveChatStatusCase(liveChatService, dispatcher);
  }
}
