/*
 * Wraps one Bluetooth device as a BlePeripheral that lazily opens and caches a GattConnection.
 * obtainConnection reuses the cached connection while it reports valid. Otherwise, for a device
 * that is not bonded, it first waits up to 40 seconds for a scan event matching the device
 * address. It then takes the lock and the shared eventLock and builds a connection through
 * connectionFactory. An observer on the Bluetooth state, run on the given events loop, marks the
 * peripheral stopped and drops the connection when Bluetooth is disabled or stopped, and clears
 * the flag when it is working again.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import app.scanner.PollableChannel;
import app.scanner.ScanController;
import app.scanner.ScanEvent;
import app.scanner.ScannerFilter;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerType;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2;
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.BlePeripheral;
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.GattConnection;
import com.torlatro.sdk.feature.cardreader.bluetooth.DeviceLock;

import events.EventObserver;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class BlePeripheralImpl implements BlePeripheral {
/**
 * Guards the stopped flag and connection changes made by the state observer and by the creation
 * step of obtainConnection.
 */
public final ReentrantLock lock;
/**
 * Set while Bluetooth is disabled or stopped, and obtainConnection then throws an IOException. It
 * is volatile so the unlocked first check sees the observer's updates.
 */
public volatile boolean stopped;
public final BluetoothDevice device;
public final ScannerFilter scanRequest;
public final ScanController scanner;
public final String address;
public final DeviceLock eventLock;
/**
 * Called with the device name, or its address when the name is null, and its result is cast to
 * GattConnection.
 */
public final Function1 connectionFactory;
/**
 * Read without the lock on the fast path, hence volatile; it is written only while the lock is
 * held.
 */
public volatile GattConnection connection;

public BlePeripheralImpl(
        BluetoothManager2 bluetoothManager,
        EventsLoop eventsLoop,
        BluetoothDevice device,
        ScanController scanner,
        DeviceLock eventLock,
        Function1 connectionFactory) {
  super();
  this.lock = new ReentrantLock();
  this.device = device;
  this.scanner = scanner;
  this.eventLock = eventLock;
  this.connectionFactory = connectionFactory;
  // Low-energy scan filter matching only this device's address, used when the device is not
  // bonded.
  this.scanRequest = new ScannerFilter.Builder(ScannerType.LowEnergy).withAddress(this.device.getAddress()).build();

  String address = this.device.getAddress();

  this.address = address;

  // Callbacks run on eventsLoop; the Disabled and Stopped branches take the lock so they cannot
  // interleave with connection creation.
  bluetoothManager.getState().addObserver(new EventObserver() {
    @Override
    public void onNext(Object value) {
      BluetoothManager2.BluetoothState state = (BluetoothManager2.BluetoothState) value;
      if (state instanceof BluetoothManager2.BluetoothState.DisabledState) {
        ReentrantLock stateLock = BlePeripheralImpl.this.lock;
        stateLock.lock();

        try {
          BlePeripheralImpl.this.stopped = true;
          GattConnection current = BlePeripheralImpl.this.connection;
          if (current != null) {
            // The disabled state calls disable while the stopped state below calls shutdown; in
            // both cases the cache is cleared so the next call builds a new connection.
            current.disable();
          }

          BlePeripheralImpl.this.connection = null;
        } finally {
          stateLock.unlock();
        }

      } else if (state instanceof BluetoothManager2.BluetoothState.StoppedState) {
        ReentrantLock stateLock = BlePeripheralImpl.this.lock;
        stateLock.lock();

        try {
          BlePeripheralImpl.this.stopped = true;
          GattConnection current = BlePeripheralImpl.this.connection;
          if (current != null) {
            current.shutdown();
          }

          BlePeripheralImpl.this.connection = null;
        } finally {
          stateLock.unlock();
        }

      } else if (state instanceof BluetoothManager2.BluetoothState.WorkingState) {
        // The working state only clears the flag, without the lock; no connection is built until
        // obtainConnection runs.
        BlePeripheralImpl.this.stopped = false;
      }
    }
  }, eventsLoop);
}

@Override
public String getAddress() {
  return this.address;
}

@Override
public List getServices() throws IOException, InterruptedException {
  return this.obtainConnection().awaitServices();
}

/**
 * Returns a usable connection or throws IOException; the first branch returns a valid cached
 * connection without taking any lock.
 */
public final GattConnection obtainConnection() throws IOException {
  if (this.stopped) {
    throw (new IOException("Peripheral is stopped"));
  } else {
    GattConnection current = this.connection;
    GattConnection valid;
    // An invalid cached connection is treated as absent and falls through to creating a new one.
    if (current != null) {
      boolean isValid = current.isValid();
      if (!isValid) {
        current = null;
      }

      valid = current;
      if (current != null) {
        return valid;
      }
    }

    // 12 is BluetoothDevice.BOND_BONDED; a device that is not bonded has to be found by a scan first
    if (this.device.getBondState() != 12) {
      // Whichever way poll ends, finally closes the channel, and a non-timeout failure is passed
      // to closeFinally along with it.
      PollableChannel channel = this.scanner.openChannel(this.scanRequest);
      Throwable failure = null;
      ScanEvent event = null;

      try {
        event = channel.poll(40L, TimeUnit.SECONDS);
      } catch (Throwable e) {
        // a timeout leaves the event empty
        if (!(e instanceof TimeoutException)) {
          failure = e;
          throw e;
        }
      } finally {
        CloseableKt.closeFinally(channel, failure);
      }

      // Any non-null event counts as found; a null event from a timeout or an empty poll fails the
      // lookup.
      if (event == null) {
        throw new IOException("The device lookup failed");
      }
    }

    // The stopped flag and cached connection are checked again under the lock, since the observer
    // or another caller may have changed them during the scan.
    ReentrantLock peripheralLock = this.lock;
    peripheralLock.lock();
    GattConnection created;

    try {
      if (this.stopped) {
        throw (new IOException("Peripheral is stopped"));
      }

      current = this.connection;
      if (current == null) {
        valid = null;
      } else {
        boolean isValid = current.isValid();
        if (!isValid) {
          current = null;
        }

        valid = current;
      }

      if (valid != null) {
        return valid;
      }

      // Waits at most 5 seconds for the shared device lock, tagged BlePeripheral; not getting it
      // is reported as a connection timeout.
      boolean locked = this.eventLock.tryLock("BlePeripheral", 5L, TimeUnit.SECONDS);
      if (!locked) {
        throw (new IOException("GATT connection timeout"));
      }

      try {
        String name = this.device.getName();
        created = (GattConnection) this.connectionFactory.invoke(name == null ? this.device.getAddress() : name);
        this.connection = created;
      } catch (Exception e) {
        this.eventLock.unlock();
        throw e;
      }
    } finally {
      peripheralLock.unlock();
    }

    // The peripheral lock has already been released; the returned connection is the one just
    // cached.
    return created;
  }
}
}
