/*
 * Builds OpenSupportPageUseCase objects for Dagger from three providers: DeviceInfo,
 * ISystemServices and CoroutineDispatcher. create wraps the providers in a new factory. get takes
 * one value from each provider and hands them to newInstance. Only newInstance calls the
 * constructor, so code outside injection can also build the use case from values it already has.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LiveChatServicesCaseFactory implements Factory<OpenSupportPageUseCase> {
  private final Provider<DeviceInfo> liveChatServiceProvider;

  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so create is the only way to get an instance, and the providers are stored as given.
   */
  private LiveChatServicesCaseFactory(Provider<DeviceInfo> liveChatServiceProvider,
      Provider<ISystemServices> servicesProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.liveChatServiceProvider = liveChatServiceProvider;
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OpenSupportPageUseCase get() {
    // Each call constructs a new OpenSupportPageUseCase, asking the providers in constructor
    // order: DeviceInfo, then services, then dispatcher.
    return newInstance(liveChatServiceProvider.get(), servicesProvider.get(), dispatcherProvider.get());
  }

  public static LiveChatServicesCaseFactory create(Provider<DeviceInfo> liveChatServiceProvider,
      Provider<ISystemServices> servicesProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LiveChatServicesCaseFactory(liveChatServiceProvider, servicesProvider, dispatcherProvider);
  }

  public static OpenSupportPageUseCase newInstance(DeviceInfo liveChatService, ISystemServices services,
      CoroutineDispatcher dispatcher) {
    return new OpenSupportPageUseCase(liveChatService, services, dispatcher);
  }
}
