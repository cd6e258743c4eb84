/*
 * Builds a BleService from a GATT service, a characteristic factory and an MTU.
 */
package ble;

import android.bluetooth.BluetoothGattService;

public interface BleServiceFactory {
  BleService createService(
      BluetoothGattService service, CharacteristicFactory characteristicFactory, int mtu);
}
