package com.torlatro.sdk.feature.cardreader.readers.pairing

import app.cardreader.ReaderStatus
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeApi
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import discovery.DatecsScanner
import discovery.DatecsV1Scanner
import discovery.ScannedDevice
import events.ObservableState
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
    sealed class Action2 {
        /**
         * Start scanning for readers.
         */
        object Start : Action2() {
            /**
             * Fixed names keep logged actions readable. An object's default toString would give
             * the class name and a hash.
             */
            override fun toString() = "Start"
        }

        /**
         * Stop scanning for readers.
         */
        object Stop : Action2() {
            override fun toString() = "Stop"
        }

        /**
         * Select a discovered reader.
         */
        class Select(val selection: String) : Action2() {
            /**
             * Includes the selection, for example "Select[abc]".
             */
            override fun toString() = "Select[$selection]"
        }

        sealed class ScannerEvent : Action2() {
            class DeviceFound(val device: ScanResult2, val found: Boolean) : Action2() {
                /**
                 * Logs the device name and address so individual devices can be told apart.
                 */
                override fun toString() = "DeviceFound[${device.name},${device.address}]"
            }

            object ScannerBluetoothDisabled : ScannerEvent() {
                override fun toString() = "BluetoothDisabled"
            }

            class DeviceLost(val device: ScanResult2) : Action2() {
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
            class ScannerThreadStarted(val scanner: PollableChannel, val job: Job) : ScannerEvent() {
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
            val readers: List<ScanResult2>,
            val scanner: PollableChannel,
            val job: Job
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
        class Failed(private val error: ReaderScanner.Error) : State() {
            override fun toString() = "Failed"
        }
    }

    /**
     * Dispatches an action to this scanner.
     */
    fun dispatch(action: Action2)

    /**
     * Current state of this scanner. See individual states for details.
     */
    val state: ObservableState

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
        fun create(model: ReaderModel, bluetoothManager: BluetoothManager2, leApi: BluetoothLeApi, readerStatus: ReaderStatus) : ReaderScanner {
            val scannerConfig = when(model) {
                ReaderModel.MirivoTouchV1,
                ReaderModel.MirivoTerminal2 -> throw IllegalArgumentException("Can't scan for integrated reader $model")

                // MirivoV3 is matched on legacyServiceUuid and MirivoV2 on serviceUuid. Swapping
                // them would make each model scan for the other's service.
                ReaderModel.MirivoV3 -> DatecsScanner(model = model, primaryServiceUuid = legacyServiceUuid)
                ReaderModel.MirivoV2 -> DatecsScanner(model = model, primaryServiceUuid = serviceUuid)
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
                bluetoothManager = bluetoothManager,
                bluetoothLeApi = leApi,
                config = scannerConfig,
                readerStatus = readerStatus,
            )
        }
    }
}
