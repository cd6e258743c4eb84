package com.torlatro.sdk.feature.cardreader.readers.pairing

import app.cardreader.ReaderStatus
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeApi
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.BluetoothUuids
import discovery.DatecsScanner
import discovery.DatecsV1Scanner
import scanning.ScannedDevice
import events.ReaderSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.scanner.PollableChannel
import app.scanner.ScanResult2

/**
 * Handles Bluetooth pairing of readers. Allows discovering readers of a certain model.
 */
interface ReaderScanner {

    /**
     * Actions this scanner can handle.
     */
    sealed class Action {
        /**
         * Start scanning for readers.
         */
        object Start : Action() {
            /**
             * Fixed names keep logged actions readable. An object's default toString would give
             * the class name and a hash.
             */
            override fun toString() = "Start"
        }

        /**
         * Stop scanning for readers.
         */
        object Stop : Action() {
            override fun toString() = "Stop"
        }

        /**
         * Select a discovered reader.
         */
        class Select(val selection: String) : Action() {
            /**
             * Includes the selection, for example "Select[abc]".
             */
            override fun toString() = "Select[$selection]"
        }

        sealed class ScannerEvent : Action() {
            class DeviceFound(val device: ScanResult2, val found: Boolean) : Action() {
                /**
                 * Logs the device name and address so individual devices can be told apart.
                 */
                override fun toString() = "DeviceFound[${device.name},${device.address}]"
            }

            object ScannerBluetoothDisabled : ScannerEvent() {
                override fun toString() = "BluetoothDisabled"
            }

            class DeviceLost(val device: ScanResult2) : Action() {
                override fun toString() = "DeviceLost[${device.name},${device.address}]"
            }

            object ReaderConnectionAvailable : ScannerEvent() {
                override fun toString() = "ReaderConnectionAvailable"
            }

            object ScannerThreadStopped : ScannerEvent() {
                override fun toString() = "ScannerThreadStopped"
            }

            /**
             * Carries the channel and job of the scanner thread that was just started.
             */
            class ScannerThreadStarted(val scanner: PollableChannel?, val job: Job?) : ScannerEvent() {
                override fun toString() = "ScannerThreadStarted"
            }
        }
    }

    /**
     * States the scanner can be in.
     */
    sealed class State {
        /**
         * Scanner starts in initial state.
         */
        object Initial : State() {
            override fun toString() = "Initial"
        }

        /**
         * Bluetooth is disabled so can't discover readers.
         */
        object BluetoothDisabled : State() {
            override fun toString() = "BluetoothDisabled"
        }

        /**
         * Initializing the scanner.
         */
        object InitializingScanner : State() {
            override fun toString() = "InitializingScanner"
        }

        /**
         * Scanning for readers.
         */
        class Scanning(
            val readers: List<ScannedDevice>,
            val scanner: PollableChannel?,
            val job: Job?
        ) : State() {
            /**
             * Prints only "Scanning", whatever the number of readers.
             */
            override fun toString() = "Scanning"
        }

        /**
         * Scanner thread is stopping.
         */
        class StoppingScanner(val previous: State) : State() {
            override fun toString() = "StoppingScanner"
        }

        /**
         * The selected reader.
         */
        class Done(val result: ScannedDevice) : State() {
            override fun toString() = "Done[${result.name}]"
        }

        /**
         * Scanning failed (current state's [error] indicating how).
         */
        class Failed(val error: ReaderScanner.Error) : State() {
            override fun toString() = "Failed[$error]"
        }
    }

    /**
     * Dispatches an action to this scanner.
     */
    fun dispatch(action: Action)

    /**
     * Current state of this scanner. See individual states for details.
     */
    val state: ReaderSettings<State>

    /**
     * How scanning failed.
     */
    enum class Error {
        /** Scanning was cancelled */
        Cancelled,

        /** Scanner failed */
        Failed
    }

    /**
     * Picks a scanner config per model. Integrated readers and any model not listed throw
     * IllegalArgumentException, so callers must pass a scannable model.
     */
    companion object Factory2 {
        fun create(model: ReaderModel, bluetoothManager: BluetoothManager2, leApi: BluetoothLeApi, readerStatus: ReaderStatus?) : ReaderScanner {
            val scannerConfig = when(model) {
                ReaderModel.MirivoTouchV1,
                ReaderModel.MirivoTerminal2 -> throw IllegalArgumentException("Can't scan for integrated reader $model")

                // MirivoV3 is matched on legacyServiceUuid and MirivoV2 on serviceUuid. Swapping
                // them would make each model scan for the other's service.
                ReaderModel.MirivoV3 -> DatecsScanner(model = model, primaryServiceUuid = BluetoothUuids.getV3ServiceUuid())
                ReaderModel.MirivoV2 -> DatecsScanner(model = model, primaryServiceUuid = BluetoothUuids.getV2ServiceUuid())
                // MirivoV1 is matched on a manufacturer id instead of a service UUID.
                ReaderModel.MirivoV1 -> DatecsV1Scanner(
                    model = model,
                    manufacturerId = 7936
                )
                else -> throw IllegalArgumentException("Can't scan for reader $model")
            }
            // Scanning work is given Dispatchers.IO rather than the caller's thread.
            return ReaderScannerImpl(
                dispatcher = Dispatchers.IO,
                bluetoothScanner = bluetoothManager,
                leScanner = leApi,
                readerConfig = scannerConfig,
                readersManager = readerStatus,
            )
        }
    }
}
