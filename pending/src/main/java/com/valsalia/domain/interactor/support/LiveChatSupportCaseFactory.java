/*
 * Builds LiveChatSupportCase objects from three providers, for DeviceInfo, ISystemServices and a
 * CoroutineDispatcher. Outside code gets the factory through create(), since the constructor is
 * private; get() then resolves the providers at call time and routes the values through
 * newInstance.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LiveChatSupportCaseFactory implements Factory<LiveChatSupportCase> {
  /**
   * Typed for DeviceInfo despite the name; it fills the first constructor argument.
   */
  private final Provider<DeviceInfo> liveChatServiceProvider;

  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LiveChatSupportCaseFactory(Provider<DeviceInfo> liveChatServiceProvider,
      Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.liveChatServiceProvider = liveChatServiceProvider;
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LiveChatSupportCase get() {
    // Returns a new object per call. The argument order DeviceInfo, ISystemServices, dispatcher
    // has to match newInstance's parameters.
    return newInstance(liveChatServiceProvider.get(), servicesProvider.get(), dispatcherProvider.get());
  }

  public static LiveChatSupportCaseFactory create(Provider<DeviceInfo> liveChatServiceProvider,
      Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LiveChatSupportCaseFactory(liveChatServiceProvider, servicesProvider, dispatcherProvider);
  }

  /**
   * Static, so code that already holds the three values can build the use case without any
   * provider.
   */
  public static LiveChatSupportCase newInstance(DeviceInfo liveChatService, ISystemServices services,
      CoroutineDispatcher dispatcher) {
    return new LiveChatSupportCase(liveChatService, services, dispatcher);
  }
}
