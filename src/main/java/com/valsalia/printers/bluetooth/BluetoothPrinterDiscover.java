package com.valsalia.printers.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks for Bluetooth printers: the paired devices are known at once, and a discovery started on
 * creation adds the devices in range. Devices are kept by their upper-case address.
 */
public class BluetoothPrinterDiscover {

    public interface BluetoothDiscoverCallback {
        void onDiscoveryFinished();

        void onDeviceFound(BluetoothDevice device);
    }

    private final Context context;
    private final BluetoothDiscoverCallback callback;
    private final BluetoothAdapter adapter;
    private final HashMap<String, BluetoothDevice> devices = new HashMap<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    devices.put(device.getAddress().toUpperCase(), device);
                    callback.onDeviceFound(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                callback.onDiscoveryFinished();
            }
        }
    };

    public BluetoothPrinterDiscover(Context context, BluetoothDiscoverCallback callback) {
        this.context = context;
        this.callback = callback;
        this.adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter == null || !adapter.isEnabled()) {
            callback.onDiscoveryFinished();
            return;
        }

        for (BluetoothDevice device : adapter.getBondedDevices()) {
            devices.put(device.getAddress().toUpperCase(), device);
        }

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(receiver, filter);
        registered = true;

        if (!adapter.startDiscovery()) {
            callback.onDiscoveryFinished();
        }
    }

    /**
     * The devices found so far (paired ones included), by upper-case address.
     */
    public Map<String, BluetoothDevice> getDevices() {
        return devices;
    }

    /**
     * Ends the search; the devices found stay known.
     */
    public void stopDiscovery() {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
