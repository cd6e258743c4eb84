package com.torlatro.sdk.feature.cardreader.bluetooth

import android.content.Context
import com.torlatro.sdk.commons.thread.EventsLoop
import events.ReaderSettings
import java.util.concurrent.TimeUnit
import device2.Environment
import app.scanner.PollableChannel
import app.scanner.RemoteDevice
import app.scanner.ScannerFilter

/**
 * Public api of the bluetooth manager
 */
interface BluetoothManager2 {

    /**
     * Starts a scan with the given filter
     */
    fun scan(scannerFilter: ScannerFilter): PollableChannel

    /**
     * Request to start the manager
     */
    fun start()

    /**
     * Request to stop the manager
     */
    fun stop()

    val state: ReaderSettings<BluetoothState>

    fun bond(peripheral: RemoteDevice, timeout: Long, unit: TimeUnit): BondResult

    fun peripheral(
        address: String,
        timeout: Int,
        createIfMissing: Boolean = false
    ): RemoteDevice

    /**
     * States of the manager.
     */
    sealed class BluetoothState {

        /**
         * The app does not have bluetooth permission
         */
        object DeniedState : BluetoothState() {
            override fun toString() = "Denied"
        }

        /**
         * Bluetooth is disabled
         */
        object DisabledState : BluetoothState() {
            override fun toString() = "Disabled"
        }

        /**
         * The manager is stopped
         */
        object StoppedState : BluetoothState() {
            override fun toString() = "Stopped"
        }

        /**
         * The manager is working
         */
        object WorkingState : BluetoothState() {
            override fun toString() = "Working"
        }

        /**
         * A low energy scan is running
         */
        object LowEnergyScanningState : BluetoothState() {
            override fun toString() = "LowEnergyScanning"
        }

        /**
         * A classic scan is running
         */
        object ClassicScanningState : BluetoothState() {
            override fun toString() = "ClassicScanning"
        }

        /**
         * Bonding to the device at [address]; [state] is the previous state
         */
        class BondingState(val address: String, val device: BluetoothConnection, val state: BluetoothState) : BluetoothState() {
            override fun toString() = "Bonding($address)"
        }

        /**
         * Connecting to the device at [address]; [state] is the previous state
         */
        class ConnectingState(val address: String, val state: BluetoothState) : BluetoothState() {
            override fun toString() = "Connecting[$address]"
        }

        /**
         * Holds the state to go back to once the classic scan has stopped.
         */
        class StoppingClassicScanState(val state : BluetoothState) : BluetoothState() {
            /**
             * The previous state is embedded, e.g. "StoppingClassicScan [Working]".
             */
            override fun toString() = "StoppingClassicScan [$state]"
        }

        /**
         * Holds the state to go back to once the low energy scan has stopped.
         */
        class StoppingLowEnergyScanState(val state : BluetoothState) : BluetoothState() {
            override fun toString() = "StoppingLowEnergyScan  [$state]"
        }
    }

    companion object BluetoothManagerHolder {

        /**
         * Lives for the whole process once created. Later calls ignore the context they are given.
         */
        private var instance: BluetoothManager2? = null

        /**
         * One loop shared by every manager, created when the holder is first used.
         */
        private val eventsLoop: EventsLoop = EventsLoop.startLoop("bluetooth")

        fun getEventsLoop() : EventsLoop = eventsLoop

        /**
         * Returns instance of [BluetoothManager2]. Creates new instance if it needed.
         */
        @Synchronized
        fun getInstance(context: Context): BluetoothManager2 {
            // A local copy lets the compiler treat the result as non-null on return.
            var i = instance
            if (i == null) {
                i = BluetoothImpl(
                    context,
                    Environment,
                    BluetoothInitializer.COMPANION.create(),
                )
                instance = i
            }

            return i
        }
    }
}
