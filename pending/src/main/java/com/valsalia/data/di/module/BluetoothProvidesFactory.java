package com.valsalia.data.di.module;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothConnectionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import payment.BluetoothPaymentSystemImpl;

public final class BluetoothProvidesFactory implements Factory<BluetoothConnectionInteractor> {
    private final DataModule module;

    private final Provider<BluetoothPaymentSystemImpl> provider;

    private BluetoothProvidesFactory(DataModule module, Provider<BluetoothPaymentSystemImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public BluetoothConnectionInteractor get() {
        return provideBluetooth(module, (BluetoothPaymentSystemImpl) provider.get());
    }

    public static BluetoothProvidesFactory create(DataModule module, Provider<BluetoothPaymentSystemImpl> bluetoothPaymentSystem) {
        return new BluetoothProvidesFactory(module, bluetoothPaymentSystem);
    }

    public static BluetoothConnectionInteractor provideBluetooth(DataModule instance, BluetoothPaymentSystemImpl bluetoothPaymentSystem) {
        // The payment system implementation is exposed as BluetoothConnectionInteractor.
        // checkNotNullFromProvides throws if the module returns null.
        return (BluetoothConnectionInteractor) Preconditions.checkNotNullFromProvides(instance.provideBluetoothPaymentSystem(bluetoothPaymentSystem));
    }
}
