/*
 * Contract for a remote device that can bond and be told of state changes, plus a factory that
 * builds the classic implementation. createWithDefaults fills unset arguments from a bit mask and
 * passes everything to create, which wires up a ClassicBonder.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.bluetooth.BondResult;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothConnection;

import java.util.concurrent.TimeUnit;

import app.scanner.RemoteDevice;

import device2.PairingClient;

public interface Bonder extends RemoteDevice {

    BonderFactory DEFAULT = BonderFactory.INSTANCE;

    BondResult bond(long timeout, TimeUnit timeUnit);

    void notifyStateChanged();

    void onNotify(int state);

    final class BonderFactory {
        static final BonderFactory INSTANCE = new BonderFactory();

        private BonderFactory() {}

        /**
         * Each mask bit replaces one argument: 16 the loop with the shared events loop, 32 the
         * bond waiter with one built for this device, 64 the timeout with 30, and 128 the unit
         * with seconds. Bit 32 is checked after bit 16, so a defaulted waiter uses the defaulted
         * loop. Example: mask 192 keeps the loop and the waiter but yields 30 seconds. obj is
         * never read.
         */
        public static Bonder createWithDefaults(BonderFactory factory, BluetoothStateMachine bluetoothStateMachine, PairingClient pairingMethod, BluetoothDevice bluetoothDevice, ServiceFactory serviceFactory, EventsLoop loop, BluetoothConnection bondWaiter, long timeout, TimeUnit timeUnit, int mask, Object obj) {
            if ((mask & 16) != 0) {
                loop = BluetoothManager2.BluetoothManagerHolder.getEventsLoop();
            }
            if ((mask & 32) != 0) {
                bondWaiter = BluetoothConnection.COMPANION.create(bluetoothDevice, bluetoothStateMachine, loop);
            }
            if ((mask & 64) != 0) {
                timeout = 30;
            }
            if ((mask & 128) != 0) {
                timeUnit = TimeUnit.SECONDS;
            }
            EventsLoop eventsLoop = loop;
            return factory.create(bluetoothStateMachine, pairingMethod, bluetoothDevice, serviceFactory, eventsLoop, bondWaiter, timeout, timeUnit);
        }

        /**
         * The interval and unit become the ClassicBonder's wait for service discovery, not the
         * timeout that is later passed to bond.
         */
        public final Bonder create(BluetoothStateMachine bluetoothStateMachine, PairingClient pairingMethod, BluetoothDevice bluetoothDevice, ServiceFactory serviceFactory, EventsLoop loop, BluetoothConnection bondWaiter, long waitInterval, TimeUnit waitUnit) {
            return new ClassicBonder(bluetoothStateMachine, pairingMethod, bluetoothDevice, serviceFactory, bondWaiter, waitInterval, waitUnit, loop);
        }
    }
}
