/*
 * Builds a ValsaliaBluetoothService by taking a ValsaliaBluetoothReaderManagerImpl from its
 * provider and passing it to PaymentSystemModule.provideBluetoothReaderManager, and rejects a null
 * result. get() resolves the manager first and then hands the module and the manager to the static
 * provideBluetoothReader. Callers that already hold both values can call provideBluetoothReader
 * directly.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaBluetoothReaderManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class BluetoothReaderFactory implements Factory<ValsaliaBluetoothService> {
  private final PaymentSystemModule module;

  /**
   * This provider is asked once per get() call; whether it returns a fresh manager or a shared one
   * is up to the provider.
   */
  private final Provider<ValsaliaBluetoothReaderManagerImpl> bluetoothManagerProvider;

  private BluetoothReaderFactory(PaymentSystemModule module,
      Provider<ValsaliaBluetoothReaderManagerImpl> bluetoothManagerProvider) {
    this.module = module;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public ValsaliaBluetoothService get() {
    // The manager is fetched before the module call, so if the manager provider throws, the module
    // is never reached.
    return provideBluetoothReader(module, bluetoothManagerProvider.get());
  }

  public static BluetoothReaderFactory create(PaymentSystemModule module,
      Provider<ValsaliaBluetoothReaderManagerImpl> bluetoothManagerProvider) {
    return new BluetoothReaderFactory(module, bluetoothManagerProvider);
  }

  public static ValsaliaBluetoothService provideBluetoothReader(PaymentSystemModule instance,
      ValsaliaBluetoothReaderManagerImpl manager) {
    // If the module method returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothReaderManager(manager));
  }
}
