/*
 * Runs classic Bluetooth discovery for any number of polling channels and hands the devices it
 * finds to each of them. Opening the first channel dispatches a start event to the Bluetooth state
 * machine, and the state observer then starts or finishes the discovery controller and tracks
 * whether Bluetooth is disabled. Found devices and error events go into one shared list under a
 * lock, and each session reads that list from its own index, waiting on a condition until
 * something new arrives. Finishing a scan bumps the generation, which ends every session opened
 * before it, and closing the last session stops discovery.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothDevice
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEventType
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScanner
import app.bluetooth.BluetoothDeviceInfo
import app.bluetooth.BluetoothDiscovery
import app.bluetooth.DiscoveryController
import app.bluetooth.ClassicScanEvent
import events.EventObserver
import device2.Clock
import device2.Environment
import app.scanner.PollableChannel
import app.scanner.ScanController
import app.scanner.ScanEvent
import app.scanner.ScannerFilter
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ClassicBluetoothScannerHelperImpl(
    private val bluetooth: BluetoothStateMachine,
    private val eventsLoop: EventsLoop,
    private val classicScanner: DiscoveryController = BluetoothDiscovery(),
    private val clock: Clock = Environment.clock,
) : ScanController {
    /**
     * Set to 2 by startScanner, to 1 when a scan finishes or the last session is released, and to
     * 0 by stopScanning; finishScanning does nothing unless it is 2.
     */
    @Volatile
    private var state = 0
    @Volatile
    private var bluetoothDisabled = false

    /**
     * Count of open sessions: going from 0 to 1 requests a scan, and going back to 0 stops
     * discovery.
     */
    private val activeScans = AtomicInteger()
    private val lock = ReentrantLock()
    private val resultsAvailable = lock.newCondition()
    /**
     * Guarded by lock; onRssiUpdated and stopScanning append to it, and it is cleared when a scan
     * finishes or the last session closes.
     */
    private val results = ArrayList<ClassicScanEvent>()

    // Sessions opened under an older generation stop receiving results
    @Volatile
    private var generation = clock.now().toInt()

    private fun onBluetoothDisabled() {
        bluetoothDisabled = true

        // Ends the current scan, so sessions blocked in a wait wake up and return null.
        finishScanning()
    }

    private fun onBluetoothEnabled() {
        bluetoothDisabled = false
    }

    private fun releaseScan() {
        // Only the close that brings the count to zero stops discovery; any other close just gives
        // up its share.
        if (activeScans.decrementAndGet() != 0) return

        lock.withLock {
            state = 1

            results.clear()
        }

        classicScanner.stop()
    }

    init {
        bluetooth.state.subscribe(object : EventObserver<BluetoothState> {
            override fun onNext(newState: BluetoothState) {
                if (newState is BluetoothState.WorkingState)
                    onBluetoothEnabled()
                else if (newState is BluetoothState.ClassicScanningState)
                    startScanner()
                else if (newState is BluetoothState.StoppingClassicScanState)
                    finishScanning()
                else if (newState is BluetoothState.DisabledState)
                    onBluetoothDisabled()
            }
        }, eventsLoop)
    }

    private fun startScanner() {
        // Checked once without the lock as a quick exit and again under it, so only one caller
        // moves state to 2 and starts the controller.
        if (state == 2) return
        lock.withLock {
            if (state == 2) return

            state = 2
        }

        if (classicScanner.start()) {
            Log.BluetoothScanner.write("Classic bluetooth scanner started")
            return
        }

        // startScanner is reached only from the state observer, so the stop event is posted for
        // later dispatch rather than sent from inside that callback.
        eventsLoop.post {
            bluetooth.dispatch(BluetoothStateMachine.BluetoothEvent.StopClassicScanEvent)
        }

        Log.BluetoothScanner.write("Can't start classic bluetooth scanner")
    }

    private fun finishScanning() {
        if (state < 2) return
        lock.withLock {
            if (state < 2) return

            // A new generation makes the wait loop of every open session exit and return null,
            // even though those sessions are still counted in activeScans.
            generation = clock.now().toInt()

            results.clear()

            resultsAvailable.signalAll()

            state = 1
        }

        classicScanner.stop()
    }

    /**
     * The session keeps the generation current when it is opened; only the first concurrent open
     * asks for a scan, and later ones join the scan already running.
     */
    override fun openChannel(scannerFilter: ScannerFilter): PollableChannel {
        val session = ScanSession(generation)

        if (activeScans.incrementAndGet() == 1)
            bluetooth.dispatch(BluetoothStateMachine.BluetoothEvent.StartClassicScanEvent)

        return session
    }

    /**
     * With sessions still open it first tries to restart discovery; if that fails it queues an
     * error event, so the next read of each session throws IOException.
     */
    override fun stopScanning() {
        Log.BluetoothScanner.write("Classic bluetooth scanner stopped by system")
        if (activeScans.get() != 0) {
            if (classicScanner.start()) {
                Log.BluetoothScanner.write("Classic bluetooth scanner successfully restarted")
                return
            }

            lock.withLock {
                results.add(ClassicScanEvent(exception = IOException("Can't restart scanning")))

                resultsAvailable.signalAll()
            }
        }

        bluetooth.dispatch(BluetoothStateMachine.BluetoothEvent.StopClassicScanEvent)

        state = 0

        Log.BluetoothScanner.write("Classic bluetooth scanner stopped")
    }

    /**
     * Each call appends one DeviceFound event and wakes waiters, so a non-dual-mode device
     * reported three times yields three events.
     */
    override fun onRssiUpdated(device: BluetoothDevice, rssi: Short) {
        lock.withLock {
            // Dual-mode devices are reported only once per scan
            when (device.type) {
                BluetoothDevice.DEVICE_TYPE_DUAL -> {
                    if (results.firstOrNull { it.event?.item?.address == device.address } != null) return
                }

                else -> Unit
            }

            results.add(
                ClassicScanEvent(
                    ScanEvent(
                        ScanEventType.DeviceFound,
                        BluetoothDeviceInfo(device, rssi),
                    )
                )
            )

            resultsAvailable.signalAll()
        }
    }

    /**
     * Reads the shared list from its own position, so two sessions open at the same time each
     * receive every event.
     */
    inner class ScanSession(
        val generation: Int,
    ) : PollableChannel {
        var index = 0

        var closed = false

        /**
         * Returns the next event, or null when Bluetooth is disabled, the session is closed or the
         * generation has changed; throws for error events and timeouts.
         */
        private fun awaitResult(nanos: Long): ScanEvent? {
            if (bluetoothDisabled) {
                Log.BluetoothScanner.write("Bluetooth disabled, ignoring scan attempt")

                return null
            }

            // Example: poll(100, MILLISECONDS) starts with 100_000_000 ns, and each awaitNanos
            // returns what is left, so several wake-ups without a new event share one budget.
            var remaining = nanos
            lock.withLock {
                while (!closed && this@ClassicBluetoothScannerHelperImpl.generation == generation) {
                    if (index < results.size) {
                        val r = results[index++]

                        if (null != r.exception)
                            // The error event has already been consumed by index++, so a later
                            // read moves on past it.
                            throw IOException("Scan attempt failed", r.exception)

                        return r.event
                    }

                    // A zero timeout waits without limit
                    when (nanos) {
                        0L -> resultsAvailable.await()

                        else -> {
                            if (remaining < 0)
                                throw TimeoutException()

                            remaining = resultsAvailable.awaitNanos(remaining)
                        }
                    }
                }
            }

            return null
        }

        override fun poll(timeout: Long, unit: TimeUnit): ScanEvent? =
            awaitResult(unit.toNanos(timeout))

        override fun next(): ScanEvent? =
            awaitResult(0L)

        /**
         * Closing twice has no effect; signalAll lets a thread blocked in this session see closed
         * and return null before the share of the scan is released.
         */
        override fun close() {
            lock.withLock {
                if (closed) return

                closed = true

                resultsAvailable.signalAll()
            }

            releaseScan()
        }
    }
}
