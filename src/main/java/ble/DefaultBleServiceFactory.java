/*
 * Default BleServiceFactory that builds a BleServiceImpl, passing the GATT service, characteristic
 * factory and MTU straight through.
 */
package ble;

import android.bluetooth.BluetoothGattService;

import com.torlatro.sdk.feature.cardreader.bluetooth.ble.BleServiceImpl;

public final class DefaultBleServiceFactory implements BleServiceFactory {
  @Override
  public BleService createService(
      BluetoothGattService service, CharacteristicFactory characteristicFactory, int mtu) {
    return new BleServiceImpl(service, characteristicFactory, mtu);
  }
}
