package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothPrinterInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Provides InstallValsaliaBluetoothFirmwareUpdateCase over the same BluetoothPrinterInteractor
 * type as the other Bluetooth cases.
 */
public final class InstallValsaliaBluetoothFirmwareUpdateCaseFactory implements Factory<InstallValsaliaBluetoothFirmwareUpdateCase> {
  private final Provider<BluetoothPrinterInteractor> bluetoothProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InstallValsaliaBluetoothFirmwareUpdateCaseFactory(
      Provider<BluetoothPrinterInteractor> bluetoothProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.bluetoothProvider = bluetoothProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InstallValsaliaBluetoothFirmwareUpdateCase get() {
    // Nothing is cached: each call asks both providers and constructs a new case.
    return newInstance(bluetoothProvider.get(), dispatcherProvider.get());
  }

  public static InstallValsaliaBluetoothFirmwareUpdateCaseFactory create(
      Provider<BluetoothPrinterInteractor> bluetoothProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InstallValsaliaBluetoothFirmwareUpdateCaseFactory(bluetoothProvider, dispatcherProvider);
  }

  public static InstallValsaliaBluetoothFirmwareUpdateCase newInstance(
      BluetoothPrinterInteractor bluetooth, CoroutineDispatcher dispatcher) {
    return new InstallValsaliaBluetoothFirmwareUpdateCase(bluetooth, dispatcher);
  }
}
