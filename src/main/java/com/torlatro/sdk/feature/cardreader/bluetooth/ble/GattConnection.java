/*
 * Contract for a BLE GATT link to one device, covering service discovery, characteristic reads,
 * writes and notifications, and finally release and shutdown. Its Factory2 singleton opens the
 * link. It gives each connection its own handler thread and routes GATT callbacks through that
 * thread's Handler into a GattConnectionImpl. It also exposes the same build step as a Kotlin
 * Function5.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.torlatro.sdk.commons.thread.MonitoredThreads;
import com.torlatro.sdk.feature.cardreader.bluetooth.DeviceLock;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function5;

import ble.DefaultBleServiceFactory;
import ble.GattEventDispatcher;
import ble.HandlerTaskQueue;

public interface GattConnection {

    Factory2 FACTORY = Factory2.INSTANCE;

    void acquire();

    void disable();

    boolean isValid();

    List awaitServices() throws IOException, InterruptedException;

    void setNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enable);

    void release();

    void requestData(BluetoothGattCharacteristic characteristic);

    void writeData(BluetoothGattCharacteristic characteristic, byte[] data, int writeType);

    void shutdown();

    final class Factory2 implements Function5 {

        static final Factory2 INSTANCE = new Factory2();

        private Factory2() {
            // no instances
        }

        public GattConnection create(String uniqueName, Context context, BluetoothDevice deviceAddress, DeviceLock deviceLock, boolean requestMtuOnServiceDiscovery) {
            HandlerThread thread = null;
            try {
                // The worker thread is named with the unique name plus -gatt-worker, so a unique
                // name of reader1 gives reader1-gatt-worker.
                thread = MonitoredThreads.MonitoredThreadsImpl.handlerThread(uniqueName + "-gatt-worker", looper -> kotlin.Unit.INSTANCE);
                thread.start();
                // getLooper must come after start, because HandlerThread returns no looper before
                // the thread runs; once started, the call waits until the looper is ready.
                Looper looper = thread.getLooper();
                Handler handler = new Handler(looper);
                GattConnectionImpl connection = new GattConnectionImpl(deviceAddress.getAddress(), new HandlerTaskQueue(handler), deviceLock, new DefaultBleServiceFactory(), requestMtuOnServiceDiscovery);
                // autoConnect is false, so Android makes a direct connection attempt. A null
                // result is turned into an IOException.
                if (deviceAddress.connectGatt(context, false, new GattEventDispatcher(handler, connection)) == null) {
                    throw new IOException("Can't open GATT connection");
                }
                return connection;
            } catch (Throwable th) {
                // Any failure, including that IOException, stops the worker thread so it does not
                // outlive a connection that was never returned. thread stays null only if creating
                // the thread itself failed.
                if (thread != null) {
                    thread.quit();
                }
                throw rethrow(th);
            }
        }

        @Override
        public Object invoke(Object obj, Object context, Object obj3, Object obj4, Object obj5) {
            // Arguments are cast in create's order, and a null fifth argument fails when it is
            // unboxed to boolean.
            return create((String) obj, (Context) context, (BluetoothDevice) obj3, (DeviceLock) obj4, (Boolean) obj5);
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            // T is inferred as an unchecked type at the call site, so checked exceptions such as
            // IOException leave create unwrapped even though it declares none.
            throw (T) th;
        }

    }

}
