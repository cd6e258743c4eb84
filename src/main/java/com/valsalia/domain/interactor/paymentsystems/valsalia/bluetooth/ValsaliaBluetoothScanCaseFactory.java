/*
 * Builds FirmwareUpdateStateCase objects, the type this factory implements Factory for. create
 * keeps a ValsaliaBluetoothService provider and a CoroutineDispatcher provider, and get resolves
 * both and builds the case through newInstance.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ValsaliaBluetoothScanCaseFactory implements Factory<FirmwareUpdateStateCase> {
  /**
   * Provides the ValsaliaBluetoothService passed as the case's first argument.
   */
  private final Provider<ValsaliaBluetoothService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValsaliaBluetoothScanCaseFactory(Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FirmwareUpdateStateCase get() {
    // Each call resolves the service first and the dispatcher second and returns a new
    // FirmwareUpdateStateCase.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }

  public static ValsaliaBluetoothScanCaseFactory create(
      Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValsaliaBluetoothScanCaseFactory(serviceProvider, dispatcherProvider);
  }

  public static FirmwareUpdateStateCase newInstance(ValsaliaBluetoothService service,
      CoroutineDispatcher dispatcher) {
    return new FirmwareUpdateStateCase(service, dispatcher);
  }
}
