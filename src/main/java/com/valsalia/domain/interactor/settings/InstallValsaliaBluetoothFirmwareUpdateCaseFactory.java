/*
 * Builds the firmware-update case from one ValsaliaBluetoothService provider and one dispatcher
 * provider. Both are resolved again on every get, and nothing is cached here.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Provides InstallValsaliaBluetoothFirmwareUpdateCase over the same ValsaliaBluetoothService
 * type as the other Bluetooth cases.
 */
public final class InstallValsaliaBluetoothFirmwareUpdateCaseFactory implements Factory<InstallValsaliaBluetoothFirmwareUpdateCase> {
  /**
   * This provider has the same type as the ones in PairValsaliaBluetoothTerminalCaseFactory and
   * ValsaliaBluetoothCaseFactory. If its binding is scoped, all three cases share one service.
   */
  private final Provider<ValsaliaBluetoothService> bluetoothProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InstallValsaliaBluetoothFirmwareUpdateCaseFactory(
      Provider<ValsaliaBluetoothService> bluetoothProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.bluetoothProvider = bluetoothProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InstallValsaliaBluetoothFirmwareUpdateCase get() {
    // The Bluetooth service is resolved before the dispatcher. A null provider passed to create
    // fails here rather than when the factory is created.
    return newInstance(bluetoothProvider.get(), dispatcherProvider.get());
  }

  public static InstallValsaliaBluetoothFirmwareUpdateCaseFactory create(
      Provider<ValsaliaBluetoothService> bluetoothProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InstallValsaliaBluetoothFirmwareUpdateCaseFactory(bluetoothProvider, dispatcherProvider);
  }

  /**
   * Takes ready values, with the service first and the dispatcher second, as the case constructor
   * expects.
   */
  public static InstallValsaliaBluetoothFirmwareUpdateCase newInstance(
      ValsaliaBluetoothService bluetooth, CoroutineDispatcher dispatcher) {
    return new InstallValsaliaBluetoothFirmwareUpdateCase(bluetooth, dispatcher);
  }
}
