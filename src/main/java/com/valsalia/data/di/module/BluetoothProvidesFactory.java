/*
 * Dagger factory that exposes the Bluetooth payment system through the readiness provider
 * interface. It passes the resolved BluetoothPaymentSystemImpl to the module's
 * provideBluetoothPaymentSystem.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import payment.BluetoothPaymentSystemImpl;

public final class BluetoothProvidesFactory implements Factory<ValsaliaBluetoothReadinessProvider> {
    private final DataModule module;

    /**
     * Resolved on every get(). Whether the same payment system instance comes back each time
     * depends on how it is bound in the component.
     */
    private final Provider<BluetoothPaymentSystemImpl> provider;

    private BluetoothProvidesFactory(DataModule module, Provider<BluetoothPaymentSystemImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ValsaliaBluetoothReadinessProvider get() {
        return provideBluetooth(module, provider.get());
    }

    /**
     * create() stores the provider without resolving or checking it, so any failure to supply the
     * payment system shows up only when get() runs.
     */
    public static BluetoothProvidesFactory create(DataModule module, Provider<BluetoothPaymentSystemImpl> bluetoothPaymentSystem) {
        return new BluetoothProvidesFactory(module, bluetoothPaymentSystem);
    }

    public static ValsaliaBluetoothReadinessProvider provideBluetooth(DataModule instance, BluetoothPaymentSystemImpl bluetoothPaymentSystem) {
        // The payment system implementation is exposed as ValsaliaBluetoothReadinessProvider.
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideBluetoothPaymentSystem(bluetoothPaymentSystem));
    }
}
