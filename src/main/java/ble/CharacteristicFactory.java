/*
 * Creates CharacteristicListener wrappers around one GATT characteristic, one per access style:
 * readable, subscribable, writable, streamable, or readable and writable. The write-capable
 * variants take a maxWriteSize, and the subscribable and streamable ones an indicate flag.
 */
package ble;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicFactory {
  CharacteristicListener createReadable(BluetoothGattCharacteristic characteristic);

  CharacteristicListener createSubscribable(
      BluetoothGattCharacteristic characteristic, boolean indicate);

  CharacteristicListener createWritable(
      BluetoothGattCharacteristic characteristic, int maxWriteSize);

  CharacteristicListener createStreamable(
      BluetoothGattCharacteristic characteristic,
      boolean indicate,
      int maxWriteSize);

  CharacteristicListener createReadableWritable(
      BluetoothGattCharacteristic characteristic, int maxWriteSize);
}
