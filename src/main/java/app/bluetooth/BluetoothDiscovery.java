/*
 * Starts and cancels discovery on the default Bluetooth adapter; start reports false when there is
 * no adapter, and stop then does nothing.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothDiscovery implements DiscoveryController {
    @Override
    public boolean start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.startDiscovery();
        }
        return false;
    }
    @Override
    public void stop() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }
}
