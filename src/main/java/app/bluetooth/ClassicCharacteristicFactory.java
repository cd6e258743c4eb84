/*
 * Creates classic characteristics that are all bound to one device and one shared DeviceLock; each
 * characteristic gets that same device and lock together with its own UUID.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.torlatro.sdk.feature.cardreader.bluetooth.DeviceLock;
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.ClassicCharacteristicImpl;

import java.util.UUID;

public final class ClassicCharacteristicFactory implements CharacteristicFactory {
    private final BluetoothDevice device;
    private final DeviceLock callbacks;

    public ClassicCharacteristicFactory(BluetoothDevice bluetoothDevice, DeviceLock callbacks) {
        this.device = bluetoothDevice;
        this.callbacks = callbacks;
    }

    @Override
    public ClassicCharacteristic createCharacteristic(UUID uuid) {
        return new ClassicCharacteristicImpl(this.device, uuid, this.callbacks);
    }
}
