/*
 * Runs a state machine that scans for card readers and ends with a selected device, a failure or a
 * Bluetooth-disabled outcome. Scanning uses either a classic Bluetooth scanner polled on its own
 * thread or a Bluetooth LE flow collected in a coroutine. Actions reach applyAction either through
 * dispatch on the events loop or directly from the scanner thread or flow. applyAction runs reduce
 * inside state.update, and reduce picks a per-state reducer. mutate receives each old and new
 * state and performs the side effects: it starts scanning, releases the scanner or job, and
 * subscribes to reader status or unsubscribes from it.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import bleservice.BleService
import bluetooth.scan.ScanResult2 as LeScanResult
import app.cardreader.ReaderStatus
import app.scanner.ScanResult2
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEventType
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerType
import com.torlatro.sdk.feature.cardreader.bluetooth.toScanResult
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeApi
import com.torlatro.sdk.feature.cardreader.bluetooth.le.device.ScanResultType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.manager.createEventsLoop
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderScanner.Action
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderScanner.Error
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderScanner.State
import calnora.ReaderInfo
import events.EventObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import readers.ReaderConfig
import scanning.ScannedDevice
import java.io.IOException
import java.util.concurrent.TimeoutException

internal class ReaderScannerImpl(
    dispatcher: CoroutineDispatcher,
    private val bluetoothScanner: BluetoothManager2,
    private val leScanner: BluetoothLeApi,
    private val readerConfig: ReaderConfig,
    private val threads: MonitoredThreads = MonitoredThreads,
    private val eventsLoop: EventsLoop = EventsLoop.createEventsLoop(),
    private val readersManager: ReaderStatus?,
    state: State = State.Initial
) : ReaderScanner, CoroutineScope {

    /**
     * The dispatcher plus a fresh Job. The LE scan passes its own Job to launch, and that Job
     * becomes the parent of the scan coroutine.
     */
    override val coroutineContext = dispatcher + Job()

    /**
     * The identity hash keeps log tags and thread names distinct between two scanners of the same
     * model.
     */
    private val scannerId = "${readerConfig.model}-${hashCode()}"
    private val log = Log.readerScanner[scannerId]

    /**
     * Turns reader status into scanner events and ignores any other status type. mutate subscribes
     * it only while the state is active.
     */
    private val observer = object : EventObserver<ReaderStatus.Status> {
        override fun onNext(`object`: ReaderStatus.Status) {
            when (`object`) {
                is ReaderStatus.Status.Available ->
                    dispatch(Action.ScannerEvent.ReaderConnectionAvailable)
                is ReaderStatus.Status.BluetoothDisabled ->
                    dispatch(Action.ScannerEvent.ScannerBluetoothDisabled)
            }
        }
    }

    /**
     * mutate is passed as the callback that receives the old and new state.
     */
    override val state = MutableState(state, ::mutate)

    /**
     * Stop and a matching Select go through StoppingScanner, which wraps the final outcome, so the
     * outcome is published only once the scanner reports it stopped. If the scanner stops on its
     * own, the state goes straight to Failed.
     */
    private fun reduceScanningState(state: State.Scanning, action: Action): State = when (action) {
        is Action.Stop -> State.StoppingScanner(State.Failed(Error.Cancelled))
        is Action.Select -> {
            // Matches by address: a selection of B with readers [A, B] gives
            // StoppingScanner(Done(B)), while an unknown address leaves the state unchanged.
            val device = state.readers.firstOrNull { it.address == action.selection }
            if (device != null) {
                State.StoppingScanner(State.Done(device))
            } else {
                state
            }
        }
        is Action.ScannerEvent.DeviceFound -> addOrUpdateDevice(state, action.device.toReaderDevice(action.found))
        is Action.ScannerEvent.DeviceLost -> removeDevice(state, action.device.toReaderDevice(false))
        is Action.ScannerEvent.ScannerThreadStopped -> State.Failed(Error.Failed)
        is Action.ScannerEvent.ReaderConnectionAvailable -> state
        is Action.ScannerEvent.ScannerBluetoothDisabled -> State.StoppingScanner(State.BluetoothDisabled)
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * StoppingScanner waits for ScannerThreadStopped and then yields the wrapped outcome. Late
     * scanner events and selections are ignored, and Start throws.
     */
    private fun reduceErrorState(state: State.StoppingScanner, action: Action): State {
        return when (action) {
            is Action.Stop ->
                if (state.previous is State.Failed) state else State.StoppingScanner(State.Failed(Error.Cancelled))
            is Action.ScannerEvent.ScannerThreadStopped -> state.previous
            is Action.ScannerEvent.ScannerThreadStarted,
            is Action.ScannerEvent.DeviceFound,
            is Action.ScannerEvent.DeviceLost,
            is Action.ScannerEvent.ReaderConnectionAvailable,
            is Action.ScannerEvent.ScannerBluetoothDisabled,
            is Action.Select,
            -> state
            else -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * A null name becomes an empty string. The color comes from the manufacturer data and falls
     * back to Unknown when parsing gives null.
     */
    private fun ScanResult2.toReaderDevice(found: Boolean): ScannedDevice {
        val name = name.orEmpty()
        val readerInfo = ReaderInfo.parser.parse(manufacturerData)
        val color = readerInfo?.color ?: ReaderColor.Unknown
        // removePrefix leaves the name unchanged when it lacks the prefix.
        val displayName = this.name?.removePrefix("Acme ").orEmpty()
        return ScannedDevice(name, color, displayName, address, rssi, found)
    }

    /**
     * The when has no else, so adding a State subtype requires a branch here.
     */
    private fun reduce(current: State, action: Action): State = when (current) {
        is State.Initial -> reduceIdleState(current, action)
        is State.BluetoothDisabled -> reduceStartingState(current, action)
        is State.InitializingScanner -> reduceSearchingState(current, action)
        is State.Scanning -> reduceScanningState(current, action)
        is State.StoppingScanner -> reduceErrorState(current, action)
        is State.Done -> reduceFoundState(current, action)
        is State.Failed -> reduceFailedState(current, action)
    }

    /**
     * Called from the events loop, the scanner thread and the LE flow. The Boolean tells the
     * scanner start code whether its transition was accepted. An IllegalTransitionException thrown
     * by reduce propagates to whichever of these made the call.
     */
    private fun applyAction(action: Action): Boolean {
        return state.update {
            val newState = reduce(it, action)
            log.info("State: $it -> $newState. Action: $action")
            newState
        }
    }

    /**
     * Active states are the ones that need reader status events. The boundary between active and
     * inactive states decides when the observer is subscribed.
     */
    private fun isActiveState(current: State) = when (current) {
        is State.Initial -> false
        is State.BluetoothDisabled -> true
        is State.InitializingScanner -> true
        is State.Scanning -> true
        is State.StoppingScanner -> false
        is State.Done -> false
        is State.Failed -> false
    }

    /**
     * Availability moves to InitializingScanner, and mutate then starts a new scan. Stop fails at
     * once because no scanner is running.
     */
    private fun reduceStartingState(state: State.BluetoothDisabled, action: Action): State = when (action) {
        is Action.Stop ->
            State.Failed(Error.Cancelled)
        is Action.ScannerEvent.ReaderConnectionAvailable -> State.InitializingScanner
        is Action.ScannerEvent.ScannerBluetoothDisabled -> state
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * Done is terminal, and every action, including a late scanner event, leaves it unchanged.
     */
    private fun reduceFoundState(state: State.Done, action: Action): State = state

    /**
     * Failed is terminal in the same way.
     */
    private fun reduceFailedState(state: State.Failed, action: Action): State = state

    /**
     * Stop before Start fails directly because nothing has been started. Any other action throws.
     */
    private fun reduceIdleState(state: State.Initial, action: Action): State = when (action) {
        is Action.Start -> State.InitializingScanner
        is Action.Stop -> State.Failed(Error.Cancelled)
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * Waits for the scanner to report that it started, and the reader list then begins empty. Stop
     * still goes through StoppingScanner, because the scanner may already be starting and its stop
     * must be awaited.
     */
    private fun reduceSearchingState(state: State.InitializingScanner, action: Action): State = when (action) {
        is Action.Stop ->
            State.StoppingScanner(State.Failed(Error.Cancelled))
        is Action.ScannerEvent.ScannerThreadStarted ->
            State.Scanning(emptyList(), action.scanner, action.job)
        is Action.ScannerEvent.ScannerThreadStopped ->
            State.Failed(Error.Failed)
        is Action.ScannerEvent.ReaderConnectionAvailable -> state
        is Action.ScannerEvent.ScannerBluetoothDisabled ->
            State.StoppingScanner(State.BluetoothDisabled)

        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * An entry with the same address is replaced only when its rssi differs. With an equal rssi
     * the same instance is returned, even if the found flag changed. A new address is appended, so
     * discovery order is kept.
     */
    private fun addOrUpdateDevice(state: State.Scanning, device: ScannedDevice): State.Scanning {
        val newReaders = state.readers.toMutableList()
        val existingIndex = newReaders.indexOfFirst { it.address == device.address }
        if (existingIndex != -1) {
            if (newReaders[existingIndex].rssi == device.rssi) return state
            newReaders[existingIndex] = device
        } else {
            newReaders += device
        }
        return State.Scanning(readers = newReaders, scanner = state.scanner, job = state.job)
    }

    private fun removeDevice(state: State.Scanning, device: ScannedDevice): State.Scanning {
        val newReaders = state.readers.filterNot { it.address == device.address }
        // The sizes are equal only when nothing matched, and then the unchanged instance is
        // returned.
        if (state.readers.size == newReaders.size) return state
        return State.Scanning(readers = newReaders, scanner = state.scanner, job = state.job)
    }

    override fun dispatch(action: Action) {
        // Posting makes the reduction run later on the events loop rather than in the caller.
        eventsLoop.post { applyAction(action) }
    }

    internal fun mutate(old: State, new: State) {
        // Scanning starts only on entering InitializingScanner, which covers both a first Start
        // and recovery from BluetoothDisabled.
        if (old !is State.InitializingScanner && new is State.InitializingScanner) {
            if (readerConfig.scanConfig.scannerType == ScannerType.LowEnergy) {
                // A null service UUID gives an empty filter set.
                val uuid =
                    readerConfig.scanConfig.serviceUuid?.let { listOf(BleService(it.toString())) }.orEmpty()
                // This Job is stored in Scanning so that leaving Scanning cancels the collection.
                val scanningJob = Job()
                launch(scanningJob) {
                    leScanner
                        .scan(uuid.toSet())
                        .onStart {
                            // onStart runs before the first scan result. If the state no longer
                            // accepts the start, the job is cancelled so no results are collected.
                            val applied = applyAction(
                                Action.ScannerEvent.ScannerThreadStarted(
                                    scanner = null,
                                    job = scanningJob
                                )
                            )
                            if (!applied) {
                                scanningJob.cancel()
                            }
                        }
                        .collect {
                            // This cast throws ClassCastException for any element that is not an
                            // LE scan result.
                            it as LeScanResult
                            val scanResult = it.toScanResult()
                            // Unlike doScan, LE results are not checked with isReader.
                            applyAction(
                                when (it.type) {
                                    ScanResultType.Added -> Action.ScannerEvent.DeviceFound(
                                        scanResult,
                                        readerConfig.isKnown(scanResult)
                                    )
                                    ScanResultType.Deleted -> Action.ScannerEvent.DeviceLost(
                                        scanResult
                                    )
                                }
                            )
                        }
                }.invokeOnCompletion {
                    // Runs on normal end, cancellation or failure, so a StoppingScanner state
                    // always receives its stop event.
                    dispatch(Action.ScannerEvent.ScannerThreadStopped)
                }
            } else {
                // The classic scanner runs doScan on a named monitored thread.
                threads.thread("readers-scanner-$scannerId", function = ::doScan).start()
            }
        }
        // Only one of scanner and job is set, depending on the scanner type. The null-safe calls
        // release whichever one exists.
        if (old is State.Scanning && new !is State.Scanning) {
            old.scanner?.close()
            old.job?.cancel()
        }
        // Only crossings of the active boundary matter: InitializingScanner to Scanning changes
        // nothing, while Scanning to StoppingScanner unsubscribes.
        readersManager?.let {
            if (!isActiveState(old) && isActiveState(new)) {
                it.state.subscribe(observer, eventsLoop)
            }
            if (isActiveState(old) && !isActiveState(new)) {
                it.state.unsubscribe(observer)
            }
        }
    }

    /**
     * use closes the scanner on every exit path. Polling happens only if the start transition was
     * applied, and results that are not readers are dropped.
     */
    private fun doScan() {
        log.info("Starting scanner thread")
        try {
            bluetoothScanner.scan(readerConfig.scanConfig).use { scanner ->
                if (applyAction(Action.ScannerEvent.ScannerThreadStarted(scanner, null))) {
                    // Polls the scanner until it returns null
                    generateSequence { scanner.next() }
                        .filter { readerConfig.isReader(it.item) }
                        .map {
                            // Any event type other than DeviceFound is treated as a lost device.
                            if (it.type == ScanEventType.DeviceFound) {
                                Action.ScannerEvent.DeviceFound(
                                    it.item,
                                    readerConfig.isKnown(it.item)
                                )
                            } else {
                                Action.ScannerEvent.DeviceLost(it.item)
                            }
                        }
                        .forEach(::applyAction)
                }
            }
        } catch (se: SecurityException) {
            // These three exception types are logged and absorbed, while any other exception
            // propagates after finally runs.
            log.e("Scanning error", se)
        } catch (ie: IOException) {
            log.e("Scanning error", ie)
        } catch (te: TimeoutException) {
            log.e("Scanning error", te)
        } finally {
            // Always reports the stop. This resolves StoppingScanner, or fails InitializingScanner
            // or Scanning.
            applyAction(Action.ScannerEvent.ScannerThreadStopped)
            log.info("Scanner thread stopped")
        }
    }

    /**
     * Thrown by the reducers for an action that the current state does not expect.
     */
    class IllegalTransitionException(state: State, action: Action) :
        AssertionError("Invalid action $action in state $state")
}
