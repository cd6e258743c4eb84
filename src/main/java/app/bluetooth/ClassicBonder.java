/*
 * Bonds with a classic Bluetooth device and discovers its services lazily, caching one service per
 * advertised UUID. A state observer registered in the constructor marks the bonder stopped and
 * closes and drops the cache when Bluetooth is disabled or stopped, and clears the flag when it is
 * working again. getServices2 waits on a condition under the lock for an SDP reply;
 * notifyStateChanged and the stop handler signal it, so without a notifyStateChanged call the wait
 * runs to its timeout. onNotify forwards state values to the cached services.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothKt;
import com.torlatro.sdk.feature.cardreader.bluetooth.BondResult;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothConnection;
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.DeviceIsNotBondedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import device2.PairingClient;

import events.EventObserver;

public final class ClassicBonder implements Bonder {
    public final BluetoothDevice device;
    public final ServiceFactory serviceFactory;
    public final BluetoothConnection bondWaiter;
    public final long timeoutAmount;
    public final TimeUnit timeUnit;
    public final ReentrantLock lock;
    public final Condition condition;
    public final String address;
    public final PairingClient pairingClient;
    /**
     * Volatile so that onNotify and the first check in getServices2 can read it without the lock;
     * it is only written under the lock.
     */
    public volatile ServiceList cachedServices;
    /**
     * Set under the lock by the stop handler but cleared without it on the working state; lookups
     * check it both before and after waiting.
     */
    public volatile boolean closed;
    public static final class ServiceList {
        public final List characteristics;

        public ServiceList(List list) {
            this.characteristics = list;
        }
    }

    public ClassicBonder(BluetoothStateMachine bluetoothStateMachine, PairingClient pairingMethod, BluetoothDevice bluetoothDevice, ServiceFactory serviceFactory, BluetoothConnection bondWaiter, long timeoutAmount, TimeUnit timeUnit, EventsLoop loop) {
        this.pairingClient = pairingMethod;
        this.device = bluetoothDevice;
        this.serviceFactory = serviceFactory;
        this.bondWaiter = bondWaiter;
        this.timeoutAmount = timeoutAmount;
        this.timeUnit = timeUnit;
        this.lock = new ReentrantLock();
        this.condition = this.lock.newCondition();
        // The address is read once here, so getAddress returns the value from construction.
        this.address = bluetoothDevice.getAddress();
        bluetoothStateMachine.getState().addObserver(new EventObserver() {
            @Override
            public void onNext(Object event) {
                BluetoothManager2.BluetoothState state = (BluetoothManager2.BluetoothState) event;
                Iterable iterable;
                // The cache is swapped out and waiters are woken under the lock, but the services
                // are closed after it is released, so a slow close does not block getServices2 or
                // notifyStateChanged.
                if (state instanceof BluetoothManager2.BluetoothState.DisabledState || state instanceof BluetoothManager2.BluetoothState.StoppedState) {
                    ReentrantLock lock = ClassicBonder.this.lock;
                    lock.lock();
                    try {
                        ServiceList cached = cachedServices;
                        cachedServices = null;
                        ClassicBonder.this.closed = true;
                        ClassicBonder.this.condition.signalAll();
                        if (cached == null) {
                            iterable = null;
                        } else {
                            iterable = cached.characteristics;
                        }
                        lock.unlock();
                    } catch (Throwable throwable) {
                        lock.unlock();
                        throw throwable;
                    }

                    if (iterable != null) {
                        // An IOException from one service is rethrown unchecked out of the
                        // observer, and the services after it in the list are not closed.
                        for (ClassicService service : (Iterable<ClassicService>) iterable) {
                            try {
                                service.close();
                            } catch (IOException e) {
                                throw sneakyThrow(e);
                            }
                        }
                    }
                } else if (state instanceof BluetoothManager2.BluetoothState.WorkingState) {
                    // Only the flag is cleared here; because the cache was dropped on stop,
                    // services are discovered again on the next lookup.
                    ClassicBonder.this.closed = false;
                }
            }
        }, loop);
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public List getServices() throws IOException, InterruptedException {
        return this.getServices2().characteristics;
    }

    @Override
    public BondResult bond(long timeout, TimeUnit timeUnit) {
        // A device that is already bonded returns at once without using the bond waiter. Otherwise
        // the waiter must close within the given time and the bond state must then be 12. A close
        // with any other state, a timeout or an IOException all give Failed, and the last two are
        // logged.
        if (this.device.getBondState() == 12) {
            return BondResult.AlreadyBonded;
        } else {
            BondResult failed;
            try {
                if (this.bondWaiter.awaitClose(timeout, timeUnit)) {
                    if (this.device.getBondState() == 12) {
                        failed = BondResult.Bonded;
                    } else {
                        failed = BondResult.Failed;
                    }
                } else {
                    BluetoothKt.getBluetooth(Log.Companion).e("Timeout reached while bonding to " + this.device.getAddress(), null);
                    failed = BondResult.Failed;
                }
            } catch (IOException e) {
                BluetoothKt.getBluetooth(Log.Companion).e("Bonding to " + this.device.getAddress() + " failed", e);
                failed = BondResult.Failed;
            }

            return failed;
        }
    }

    @Override
    public void notifyStateChanged() {
        // Wakes every thread in getServices2 that is waiting for an SDP reply; each one then
        // rechecks the stopped flag and the cache before it reads the UUIDs again.
        ReentrantLock lock = this.lock;
        lock.lock();
        Unit unit;
        try {
            this.condition.signalAll();
            unit = Unit.INSTANCE;
        } finally {
            lock.unlock();
        }

    }

    @Override
    public void onNotify(int state) {
        // The cache is read without the lock, so a state that arrives before discovery or after a
        // stop is dropped. Each service passes the state on to its characteristics.
        ClassicBonder.ServiceList cached = this.cachedServices;
        if (cached != null) {
            Iterator iterator = cached.characteristics.iterator();

            while (iterator.hasNext()) {
                ClassicService classicService = (ClassicService) iterator.next();
                classicService.onValueChanged(state);
            }
        }
    }

    public final ClassicBonder.ServiceList getServices2() throws IOException, InterruptedException {
        // The checks run twice, once without the lock and again under it, because another thread
        // may stop the bonder, lose the bond or fill the cache while this one waits for the lock.
        if (this.closed) {
            throw new IOException("Peripheral is stopped");
        } else if (this.isNotBonded()) {
            throw new DeviceIsNotBondedException();
        } else {
            ClassicBonder.ServiceList cached = this.cachedServices;
            if (cached != null) {
                return cached;
            }
            ReentrantLock lock = this.lock;
            lock.lock();
            try {
                if (this.closed) {
                    throw new IOException("Peripheral is stopped");
                }

                if (this.isNotBonded()) {
                    throw new DeviceIsNotBondedException();
                }

                cached = this.cachedServices;
                if (cached != null) {
                    return cached;
                }

                // SDP is only requested when the device has no UUIDs. The await returns false if
                // no signal arrives within timeoutAmount in timeUnit, which is reported as a
                // discovery failure, and it can throw InterruptedException.
                ParcelUuid[] uuids = this.device.getUuids();
                if (uuids == null || uuids.length == 0) {
                    this.device.fetchUuidsWithSdp();
                    if (!this.condition.await(this.timeoutAmount, this.timeUnit)) {
                        throw new IOException("Can't discover services from " + this.device.getName());
                    }

                    if (this.closed) {
                        throw new IOException("Peripheral is stopped");
                    }
                }

                // Waiting releases the lock, so another caller may have finished discovery in the
                // meantime; its list is returned instead of building a second one.
                cached = this.cachedServices;
                if (cached != null) {
                    return cached;
                }

                // An empty, non-null array passes and caches an empty list. Example: two UUIDs
                // give a list of two services, each built by the service factory.
                uuids = this.device.getUuids();
                if (uuids == null) {
                    throw new IOException("SDP request timeout. Most probably device is unreachable.");
                }

                Collection services = new ArrayList(uuids.length);
                for (ParcelUuid uuid : uuids) {
                    services.add(this.serviceFactory.createService(uuid.getUuid()));
                }

                List list = CollectionsKt.toList(services);
                cached = new ClassicBonder.ServiceList(list);
                this.cachedServices = cached;
                return cached;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * When the pairing client is not enabled this is always false, so lookups go ahead for
     * unbonded devices; only an enabled client with a bond state other than 12 blocks them.
     */
    public final boolean isNotBonded() {
        return this.pairingClient.isEnabled() && this.device.getBondState() != 12;
    }

    @Override
    public String getAddress() {
        return this.address;
    }

}
