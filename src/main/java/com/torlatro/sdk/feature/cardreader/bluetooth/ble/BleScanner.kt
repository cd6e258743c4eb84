/*
 * Keeps one Android low energy scan running for any number of scan channels and hands each channel
 * the devices its filter matches. State machine updates arrive on the events loop and drive
 * startScanning, restartAfterStop and the disabled flag, while each opened channel adds its filter
 * and asks the machine to start scanning. Subclass callbacks feed onDeviceFound, onDeviceLost and
 * onScanError, which append to a shared event list under a lock and wake blocked pollers. Each
 * channel walks that list with its own index and timestamp, and stops returning events once it is
 * closed or a stop bumps the generation.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothDevice
import android.os.SystemClock
import ble.BleScanEvent
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEventType
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState
import device2.Clock
import events.EventObserver
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import app.scanner.PollableChannel
import app.scanner.ScanController
import app.scanner.ScanEvent
import app.scanner.ScanResult2
import app.scanner.ScannerFilter

abstract class BleScanner(
    private val stateMachine: BluetoothStateMachine,
    private val eventsLoop: EventsLoop,
    private val clock: Clock
) : ScanController {
    /**
     * Holds one of the companion constants; restartAfterStop compares it with < SCAN_STARTED_ONE,
     * so the started state must stay the highest value.
     */
    private var scanState: Int = SCAN_STOPPED
    /**
     * True while the running scan was started with a single radio filter, so addFilter knows that
     * a new filter needs an unfiltered restart.
     */
    private var lowEnergyFilterSet: Boolean = false

    /**
     * Written on the events loop and read by polling threads, hence volatile; while it is true
     * every poll returns null at once.
     */
    @Volatile
    private var bluetoothDisabled: Boolean = false

    private val lock = ReentrantLock()

    /**
     * Signalled on every change to scanEvents, on close and on stop, so waiting channels recheck
     * their loop condition.
     */
    private val lockCondition = lock.newCondition()

    // using ArrayList, not Queue to refer into middle of list by index for replay
    private val scanEvents = ArrayList<BleScanEvent>()
    /**
     * With exactly one filter the radio does the filtering; otherwise the scan runs unfiltered and
     * each channel matches results for itself.
     */
    private val scanFilters = ArrayList<ScannerFilter>()

    // Counts removals from scanEvents, guarded by lock; a channel that sees it change recomputes
    // its position.
    private var scanEventsRemovals = 0

    /**
     * Every stopScanning2 bumps this; a channel holding an older value leaves its wait loop and
     * returns null from then on.
     */
    @Volatile
    private var generation: Int = clock.now().toInt()

    init {
        // The observer runs on eventsLoop, so these transitions are serialized with the filter
        // changes that openChannel and close post there.
        stateMachine.state.subscribe(object : EventObserver<Any> {
            override fun onNext(event: Any) {
                val state = event as BluetoothState
                if (state is BluetoothState.WorkingState) {
                    onBluetoothEnabled()
                } else if (state is BluetoothState.LowEnergyScanningState) {
                    startScanning()
                } else if (state is BluetoothState.StoppingLowEnergyScanState) {
                    restartAfterStop()
                } else if (state is BluetoothState.DisabledState) {
                    onBluetoothDisabled()
                }
            }
        }, eventsLoop)
    }

    private fun onBluetoothDisabled() {
        bluetoothDisabled = true
        restartAfterStop()
    }

    private fun startScanning() {
        if (scanState == SCAN_STARTED_ONE) {
            return
        }

        // A delayed stop from removeFilter is pending; marking the scan started again makes that
        // scheduled block skip the stop.
        if (scanState == SCAN_STOPPING) {
            scanState = SCAN_STARTED_ONE
            return
        }

        // With filters [A] the scan is restricted to A; with [A, B] or none it is started with
        // null and every result is kept.
        val filter = if (scanFilters.size == 1) scanFilters.first() else null

        if (startLowEnergyScan(filter)) {
            scanState = SCAN_STARTED_ONE
            lowEnergyFilterSet = filter != null
        } else {
            Log.Bluetooth.w("Failed to start low energy scanning")
            stopScanning2()
        }
    }

    private fun stopScanning2() {
        if (scanState != SCAN_STOPPED) {
            stopLowEnergyScan()
        }

        scanState = SCAN_STOPPED
        // Invalidates every channel opened so far; they wake on the signal below and return null.
        generation = generation + 1

        lock.withLock {
            scanEvents.clear()
            lockCondition.signalAll()
        }

        // Sent after a failed start as well, so the state machine never believes a scan is running
        // that is not.
        stateMachine.dispatch(BluetoothEvent.StopLowEnergyScanEvent)
    }

    private fun restartAfterStop() {
        // Acts only from SCAN_STARTED_ONE; a stopped or already stopping scanner is left alone.
        if (scanState < SCAN_STARTED_ONE) {
            return
        }

        scanState = SCAN_STOPPING
        scanFilters.clear()
        stopScanning2()
    }

    private fun onBluetoothEnabled() {
        bluetoothDisabled = false
    }

    fun removeFilter(settings: ScannerFilter) {
        scanFilters.remove(settings)

        // When the last channel closes, the stop is deferred 800 ms so a channel opened in that
        // interval can reuse the running scan.
        if (scanFilters.isEmpty() && scanState == SCAN_STARTED_ONE) {
            scanState = SCAN_STOPPING
            eventsLoop.schedule("ble-scanner-stop", 800, TimeUnit.MILLISECONDS) {
                if (scanFilters.isEmpty()) {
                    if (scanState == SCAN_STOPPING) {
                        stopScanning2()
                    }
                } else {
                    // A filter was added in the interval, and addFilter already restarted the scan
                    // unfiltered, so the state just returns to started.
                    scanState = SCAN_STARTED_ONE
                }
            }
        }
    }

    /**
     * The channel captures the generation before its filter is added later on eventsLoop, so its
     * first poll may wait until scanning starts.
     */
    override fun openChannel(settings: ScannerFilter): PollableChannel {
        val bluetoothScanner = BluetoothScannerImpl(settings, generation)
        eventsLoop.post { addFilter(settings) }
        return bluetoothScanner
    }

    override fun stopScanning() {
        throw AssertionError("Should never be called")
    }

    override fun onRssiUpdated(device: BluetoothDevice, rssi: Short) {
        throw AssertionError("Should never be called")
    }

    fun addFilter(settings: ScannerFilter) {
        scanFilters.add(settings)

        // if ble scan filters need to be updated, stop the scan and start again
        if (scanState == SCAN_STARTED_ONE && lowEnergyFilterSet || scanState == SCAN_STOPPING) {
            stopLowEnergyScan()

            if (startLowEnergyScan(null)) {
                lowEnergyFilterSet = false
            } else {
                // Setting SCAN_STOPPED first stops stopScanning2 from calling stopLowEnergyScan a
                // second time.
                scanState = SCAN_STOPPED
                stopScanning2()
            }
        } else {
            // Otherwise the state machine decides; when it reports LowEnergyScanningState,
            // startScanning runs, and it returns at once if a scan is already started.
            stateMachine.dispatch(BluetoothEvent.StartLowEnergyScanEvent)
        }
    }

    abstract fun startLowEnergyScan(settings: ScannerFilter?): Boolean

    abstract fun stopLowEnergyScan()

    /**
     * Keeps at most one event per address: older ones are dropped and counted in
     * scanEventsRemovals so that channels reposition. Always returns true.
     */
    fun onDeviceFound(result: ScanResult2): Boolean {
        lock.withLock {
            if (scanEvents.removeAll { event -> event.event?.item?.address == result.address }) {
                scanEventsRemovals++
            }
            scanEvents.add(
                BleScanEvent(
                    SystemClock.elapsedRealtime(),
                    event = ScanEvent(
                        ScanEventType.DeviceFound,
                        result
                    )
                )
            )
            lockCondition.signalAll()
        }
        return true
    }

    /**
     * Same replacement rule as onDeviceFound, recorded as DeviceLost.
     */
    fun onDeviceLost(result: ScanResult2): Boolean {
        lock.withLock {
            if (scanEvents.removeAll { event -> event.event?.item?.address == result.address }) {
                scanEventsRemovals++
            }
            scanEvents.add(
                BleScanEvent(
                    SystemClock.elapsedRealtime(),
                    event = ScanEvent(
                        ScanEventType.DeviceLost,
                        result
                    )
                )
            )
            lockCondition.signalAll()
        }
        return true
    }

    /**
     * Leaves only the error in the list; a channel whose index now lies past the end repositions
     * onto it and throws IOException.
     */
    fun onScanError(exception: Exception): Boolean {
        lock.withLock {
            scanEvents.clear()
            scanEvents.add(BleScanEvent(SystemClock.elapsedRealtime(), exception = exception))
            lockCondition.signalAll()
        }
        return true
    }

    /**
     * A caller's view of the shared event list; apart from settings and generation, its fields are
     * read and written under the outer lock.
     */
    inner class BluetoothScannerImpl(
        val settings: ScannerFilter,
        val generation: Int
    ) : PollableChannel {

        var closed = false
        var lastAddress: String? = null
        /**
         * Together with lastAddress these identify the last event returned; repositioning resumes
         * from the newest entry not newer than lastTimestamp.
         */
        var lastTimestamp = Long.MIN_VALUE
        /**
         * Int.MAX_VALUE forces positioning on the first poll; with lastTimestamp at Long.MIN_VALUE
         * that walks back to index 0, so a new channel sees every retained event.
         */
        var eventIndex = Int.MAX_VALUE
        var seenRemovals = 0

        /**
         * Return an event, waiting no longer than the timeout has elapsed to return
         */
        override fun poll(timeout: Long, unit: TimeUnit): ScanEvent? {
            // A timeout of 0 becomes 0 ns, which nextResult treats as waiting without limit, the
            // same as next.
            return nextResult(unit.toNanos(timeout))
        }

        /**
         * A second close returns early; the signal wakes a poller blocked in nextResult so it
         * returns null, then the filter is removed on eventsLoop, which may schedule the delayed
         * stop.
         */
        override fun close() {
            lock.withLock {
                if (closed) {
                    return
                }
                closed = true
                lockCondition.signalAll()
            }
            eventsLoop.post { removeFilter(settings) }
        }

        override fun next(): ScanEvent? {
            return nextResult(0)
        }

        /**
         * Returns null if Bluetooth is disabled, the channel is closed or the generation changed;
         * throws IOException on a recorded scan error and TimeoutException once a positive timeout
         * runs out.
         */
        private fun nextResult(timeoutNanos: Long): ScanEvent? {
            if (bluetoothDisabled) {
                Log.Bluetooth.d("Bluetooth disabled, ignoring scan attempt")
                return null
            }

            lock.withLock {
                var timeout = timeoutNanos
                var result: ScanEvent?

                while (!closed && this@BleScanner.generation == generation) {
                    if (scanEvents.isNotEmpty()) {
                        // A removal shifts later entries, so the stored index is treated as lost.
                        if (seenRemovals != scanEventsRemovals) {
                            seenRemovals = scanEventsRemovals
                            eventIndex = Int.MAX_VALUE
                        }

                        if (eventIndex >= scanEvents.size) {
                            eventIndex = scanEvents.lastIndex

                            // Example: timestamps [100 A, 200 B, 300 C] with lastTimestamp 200
                            // stop at index 1; B is then skipped as already returned and C is
                            // returned.
                            while (eventIndex > 0 && scanEvents[eventIndex].timestamp > lastTimestamp) {
                                --eventIndex
                            }
                        }

                        while (eventIndex < scanEvents.size) {
                            val event = scanEvents[eventIndex++]

                            if (event.exception != null) {
                                throw IOException("Scan attempt failed", event.exception)
                            }

                            result = event.event

                            // Events that fail this channel's filter are passed over, but the
                            // index still advances past them.
                            if (result != null && settings.matches(result.item) && !(lastTimestamp == event.timestamp && lastAddress == result.item.address)) {
                                lastTimestamp = event.timestamp
                                lastAddress = result.item.address
                                return result
                            }
                        }
                    }

                    // Zero means wait until signalled; otherwise awaitNanos returns the time left,
                    // which is zero or less after the deadline, and the next pass throws once it
                    // is negative.
                    if (timeoutNanos == 0L) {
                        lockCondition.await()
                    } else if (timeout < 0L) {
                        throw TimeoutException()
                    } else {
                        timeout = lockCondition.awaitNanos(timeout)
                    }
                }
            }

            return null
        }
    }

    private companion object {
        const val SCAN_STOPPED = 0
        const val SCAN_STOPPING = 1
        const val SCAN_STARTED_ONE = 2
    }
}
