/*
 * Produces IsTeyaDeviceWithPrinterCase objects for dependency injection from an ItemLoader
 * provider and a CoroutineDispatcher provider. Both are resolved again on every get call and
 * passed to newInstance in that order.
 */
package com.valsalia.domain.interactor.paymentsystems.common;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.printing2.ItemLoader;

public final class IsTeyaDeviceWithPrinterCaseFactory implements Factory<IsTeyaDeviceWithPrinterCase> {
  /**
   * Supplies the ItemLoader that the case receives as its first constructor argument.
   */
  private final Provider<ItemLoader> deviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private IsTeyaDeviceWithPrinterCaseFactory(Provider<ItemLoader> deviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceProvider = deviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IsTeyaDeviceWithPrinterCase get() {
    return newInstance(deviceProvider.get(), dispatcherProvider.get());
  }

  public static IsTeyaDeviceWithPrinterCaseFactory create(Provider<ItemLoader> deviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new IsTeyaDeviceWithPrinterCaseFactory(deviceProvider, dispatcherProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold both objects.
   */
  public static IsTeyaDeviceWithPrinterCase newInstance(ItemLoader device,
      CoroutineDispatcher dispatcher) {
    return new IsTeyaDeviceWithPrinterCase(device, dispatcher);
  }
}
