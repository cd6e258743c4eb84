/*
 * Builds GetSupportPageLinkUseCase objects for Dagger from a DeviceInfo provider and a
 * CoroutineDispatcher provider. Callers get the factory through create. Each call to get then
 * takes one value from each provider and passes both to newInstance, which runs the constructor.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LiveChatDispatcherCaseFactory implements Factory<GetSupportPageLinkUseCase> {
  /**
   * Queried on every get call, so whether use cases share one DeviceInfo depends on how this
   * provider is bound.
   */
  private final Provider<DeviceInfo> liveChatServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LiveChatDispatcherCaseFactory(Provider<DeviceInfo> liveChatServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.liveChatServiceProvider = liveChatServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetSupportPageLinkUseCase get() {
    // The arguments go in constructor order, DeviceInfo first and dispatcher second, and each call
    // builds a new use case.
    return newInstance(liveChatServiceProvider.get(), dispatcherProvider.get());
  }

  public static LiveChatDispatcherCaseFactory create(
      Provider<DeviceInfo> liveChatServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LiveChatDispatcherCaseFactory(liveChatServiceProvider, dispatcherProvider);
  }

  public static GetSupportPageLinkUseCase newInstance(DeviceInfo liveChatService,
      CoroutineDispatcher dispatcher) {
    return new GetSupportPageLinkUseCase(liveChatService, dispatcher);
  }
}
