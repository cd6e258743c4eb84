/*
 * Creates InstallValsaliaBluetoothUpdateCase objects from a ValsaliaBluetoothService provider and
 * a CoroutineDispatcher provider. create only stores both providers. get resolves them when a case
 * is requested and delegates construction to newInstance.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for InstallValsaliaBluetoothUpdateCase, which works through
 * ValsaliaBluetoothService.
 */
public final class InstallValsaliaBluetoothUpdateCaseFactory implements Factory<InstallValsaliaBluetoothUpdateCase> {
  private final Provider<ValsaliaBluetoothService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InstallValsaliaBluetoothUpdateCaseFactory(
      Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InstallValsaliaBluetoothUpdateCase get() {
    // Each call yields a separate case object; its service and dispatcher are whatever their
    // providers return at that moment.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }

  public static InstallValsaliaBluetoothUpdateCaseFactory create(
      Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InstallValsaliaBluetoothUpdateCaseFactory(serviceProvider, dispatcherProvider);
  }

  /**
   * Can be called directly when both dependencies are already at hand.
   */
  public static InstallValsaliaBluetoothUpdateCase newInstance(ValsaliaBluetoothService service,
      CoroutineDispatcher dispatcher) {
    return new InstallValsaliaBluetoothUpdateCase(service, dispatcher);
  }
}
