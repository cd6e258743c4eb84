/*
 * Callbacks through which a Bluetooth event source reports adapter power changes, found devices,
 * bonding, connections, UUID updates and the end of discovery.
 */
package app.scanner;

import android.bluetooth.BluetoothDevice;

public interface DiscoveryListener {
   public void onBluetoothOff();

   void onBluetoothOn();

   void onDeviceFound(BluetoothDevice device, String name, Short rssi);

   void onBondStateChanged(String address, int bondState);

   void onConnectionStateChanged(String address, int state);

   void onUuidsUpdated(String address);

   void onDiscoveryFinished();
}
