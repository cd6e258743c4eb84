/*
 * Implements CharacteristicFactory by binding every created characteristic to the one
 * GattConnection and PipeFactory given at construction. Each method builds a new object per call,
 * passing the characteristic through and forwarding maxWriteSize and the indicate flag unchanged.
 * Only createSubscribable builds the local SubscribableCharacteristic; the other methods use the
 * imported library classes.
 */
package ble;

import android.bluetooth.BluetoothGattCharacteristic;

import app.scanner.PipeFactory;

import com.torlatro.sdk.feature.cardreader.bluetooth.ble.ReadableBleCharacteristic;
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.ReadableWritableBleCharacteristic;
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.StreamableWritableBleCharacteristic;
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.WritableBleCharacteristic;
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.GattConnection;

public final class CharacteristicFactoryImpl implements CharacteristicFactory {
  private final PipeFactory channelFactory;
  /**
   * Shared by every characteristic created here, so all of them issue their GATT operations over
   * the same connection.
   */
  private final GattConnection connection;

  public CharacteristicFactoryImpl(GattConnection connection, PipeFactory channelFactory) {
    super();
    this.connection = connection;
    this.channelFactory = channelFactory;
  }

  @Override
  public CharacteristicListener createReadableWritable(
          BluetoothGattCharacteristic characteristic, int maxWriteSize) {
    return new ReadableWritableBleCharacteristic(
            this.connection, characteristic, this.channelFactory, maxWriteSize);
  }

  @Override
  public CharacteristicListener createWritable(
          BluetoothGattCharacteristic characteristic, int maxWriteSize) {
    return new WritableBleCharacteristic(
            this.connection, characteristic, this.channelFactory, maxWriteSize);
  }

  @Override
  public CharacteristicListener createReadable(BluetoothGattCharacteristic characteristic) {
    return new ReadableBleCharacteristic(this.connection, characteristic, this.channelFactory);
  }

  @Override
  public CharacteristicListener createSubscribable(BluetoothGattCharacteristic characteristic, boolean indicate) {
    // The indicate flag becomes SubscribableCharacteristic's notifies flag, which selects the read
    // pipe mode and decides whether the first subscriber also requests the current value.
    return new SubscribableCharacteristic(this.connection, characteristic, this.channelFactory, indicate);
  }


  @Override
  public CharacteristicListener createStreamable(BluetoothGattCharacteristic characteristic, boolean indicate, int maxWriteSize) {
    return new StreamableWritableBleCharacteristic(this.connection, characteristic, this.channelFactory, indicate, maxWriteSize);
  }

}
