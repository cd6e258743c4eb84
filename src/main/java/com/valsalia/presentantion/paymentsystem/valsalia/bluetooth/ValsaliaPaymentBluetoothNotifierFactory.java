/*
 * Dagger factory producing ValsaliaPaymentBluetoothNotifier instances from an Android Context, a
 * ValsaliaBluetoothService and a CoroutineDispatcher. create() stores the providers. Every get()
 * resolves all three and builds a new notifier through newInstance(), so this factory holds no
 * notifier itself.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth;

import android.content.Context;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ValsaliaPaymentBluetoothNotifierFactory implements Factory<ValsaliaPaymentBluetoothNotifier> {
  /**
   * The notifier gets whatever Context this provider is bound to; the factory does not choose
   * between application and activity contexts.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ValsaliaBluetoothService> deviceSourceProvider;

  /**
   * Supplies the CoroutineDispatcher passed as the third argument; this factory only forwards it.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValsaliaPaymentBluetoothNotifierFactory(Provider<Context> contextProvider,
      Provider<ValsaliaBluetoothService> deviceSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.deviceSourceProvider = deviceSourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ValsaliaPaymentBluetoothNotifier get() {
    // Keep the order context, Bluetooth service, dispatcher. deviceSourceProvider is the one that
    // supplies the ValsaliaBluetoothService.
    return newInstance(contextProvider.get(), deviceSourceProvider.get(), dispatcherProvider.get());
  }

  public static ValsaliaPaymentBluetoothNotifierFactory create(Provider<Context> contextProvider,
      Provider<ValsaliaBluetoothService> deviceSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValsaliaPaymentBluetoothNotifierFactory(contextProvider, deviceSourceProvider, dispatcherProvider);
  }

  /**
   * Builds the notifier directly for callers already holding the three dependencies, bypassing the
   * providers.
   */
  public static ValsaliaPaymentBluetoothNotifier newInstance(Context context,
      ValsaliaBluetoothService deviceSource, CoroutineDispatcher dispatcher) {
    return new ValsaliaPaymentBluetoothNotifier(context, deviceSource, dispatcher);
  }
}
