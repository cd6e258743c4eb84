/*
 * Reference-counted subscription to one GATT characteristic, whose incoming values are fanned out
 * through a ReadPipe. openReader hands out a Subscription that registers its own token on the
 * pipe. The first open acquires the connection and enables notifications, and the close that
 * brings the count back to zero disables them and releases the connection. onData pushes values
 * into the pipe, onError forwards errors to it, and close closes the pipe itself.
 */
package ble;

import android.bluetooth.BluetoothGattCharacteristic;

import app.scanner.BufferReader;
import app.scanner.BufferReader2;
import app.scanner.ConnectedSession;
import app.scanner.PipeFactory;
import app.scanner.ReadPipe;

import buffer.Buffer2;

import com.torlatro.sdk.feature.cardreader.bluetooth.ble.GattConnection;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SubscribableCharacteristic implements ConnectedSession, CharacteristicListener{
  private final boolean notifies;
  private final ReadPipe channel;
  private final GattConnection connection;
  private final BluetoothGattCharacteristic characteristic;
  /**
   * Number of open Subscriptions; the step from 0 to 1 and the step from 1 to 0 drive acquire and
   * enable, then disable and release.
   */
  private final AtomicInteger refCount;
  private final UUID uuid;


  public SubscribableCharacteristic(
          GattConnection connection, BluetoothGattCharacteristic characteristic, PipeFactory channelFactory, boolean notifies) {
    super();
    this.connection = connection;
    this.characteristic = characteristic;
    this.notifies = notifies;
    this.uuid = this.characteristic.getUuid();
    this.channel = channelFactory.createReadPipe(this.notifies);
    this.refCount = new AtomicInteger();
  }

  @Override
  public void onError(Throwable e) {
    this.channel.error(e);
  }

  @Override
  public final UUID getUuid() {
    return this.uuid;
  }

  @Override
  public void close() throws IOException {
    this.channel.close();
  }

  // The first subscriber enables notifications on the characteristic.
  @Override
  public final BufferReader2 openReader() {
    Subscription handle = new Subscription();
    if (this.refCount.incrementAndGet() == 1) {
      this.connection.acquire();
      this.connection.setNotificationsEnabled(this.characteristic, true);
      // When notifies is set, the first subscriber also asks the connection for the
      // characteristic's data.
      if (this.notifies) {
        this.connection.requestData(this.characteristic);
      }
    }

    return handle;
  }

  public static final void release(SubscribableCharacteristic characteristic) {
    characteristic.disableIfUnused();
  }

  private final void disableIfUnused() {
    // Only the close that drops the count to zero turns notifications off and releases the
    // connection, pairing with the acquire in openReader.
    if (this.refCount.decrementAndGet() == 0) {
      this.connection.setNotificationsEnabled(this.characteristic, false);
      this.connection.release();
    }
  }

  public static final ReadPipe getChannel(SubscribableCharacteristic characteristic) {
    return characteristic.channel;
  }

  public final class Subscription implements BufferReader2 {
    public final BufferReader handle;

    Subscription() {
      super();
      this.handle = SubscribableCharacteristic.getChannel(SubscribableCharacteristic.this).registerToken();
    }

    @Override
    public Buffer2 read() {
      // awaitBuffer is keyed by this subscription's token, so each Subscription reads through its
      // own registration.
      return SubscribableCharacteristic.getChannel(SubscribableCharacteristic.this).awaitBuffer(this.handle);
    }

    @Override
    public void close() {
      // The count is decremented only when removeToken reports the token as removed; otherwise the
      // close leaves the count untouched.
      boolean removed = SubscribableCharacteristic.getChannel(SubscribableCharacteristic.this).removeToken(this.handle);
      if (removed) {
        SubscribableCharacteristic.release(SubscribableCharacteristic.this);
      }
    }
  }

  @Override
  public final void onData(byte[] value) {
    ReadPipe.Defaults.push(this.channel, value, 0, 0, 6, (Object) null);
  }

  @Override
  public void onComplete() {
    // Completion is not expected here, and a call ends in an AssertionError.
    throw new AssertionError("Should never be called");
  }
}
