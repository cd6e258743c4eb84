package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth;

/**
 * Supplies the current Bluetooth readiness state to the Valsalia cases.
 */
public interface ValsaliaBluetoothReadinessProvider {
    ValsaliaBluetoothReadiness getReadiness();
}
