package app.injection.component;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider;

/**
 * Component contract that returns a ValsaliaBluetoothReadinessProvider under the name bluetooth().
 */
public interface BluetoothProvider {
    ValsaliaBluetoothReadinessProvider bluetooth();
}
