package com.torlatro.sdk.feature.cardreader.bluetooth

/**
 * Represent able to perform state transition
 */
interface BluetoothStateMachine : BluetoothManager2 {

    /**
     * Events handled by the state machine
     */
    sealed class BluetoothEvent {
        /**
         * Stateless events are singletons, so they can be matched by identity.
         */
        object TurnOnEvent : BluetoothEvent() {
            override fun toString() = "TurnOn"
        }

        object TurnOffEvent : BluetoothEvent() {
            override fun toString() = "TurnOff"
        }

        /**
         * Internal events are only raised inside this module, never by SDK users.
         */
        internal object ResumeEvent : BluetoothEvent() {
            override fun toString() = "Resume"
        }

        internal object PauseEvent : BluetoothEvent() {
            override fun toString() = "Pause"
        }

        /**
         * Request to bond to a device
         *
         * @param address of the device to bond
         */
        internal class BondEvent(val address: String, val device: BluetoothConnection) : BluetoothEvent() {
            override fun toString() = "Bond[$address]"
        }

        /**
         * Event that permission changed
         */
        internal object PermissionChangeEvent : BluetoothEvent() {
            override fun toString() = "PermissionChange"
        }

        /**
         * Event that bonding to target device is done
         *
         * @param address of bonded device
         */
        internal class BondedEvent(val address: String) : BluetoothEvent() {
            override fun toString() = "Bonded[$address]"
        }

        /**
         * Bond state of a device changed
         *
         * @param address of the device
         * @param bondState current bond state
         */
        internal class BondStateEvent(
            val address: String,
            val bondState: Int,
        ) : BluetoothEvent() {
            override fun toString() = "BondState[$address, $bondState]"
        }

        object StartLowEnergyScanEvent : BluetoothEvent() {
            override fun toString() = "StartLowEnergyScan"
        }

        object StopLowEnergyScanEvent : BluetoothEvent() {
            override fun toString() = "StopLowEnergyScan"
        }

        object StartClassicScanEvent : BluetoothEvent() {
            override fun toString() = "StartClassicScan"
        }

        object StopClassicScanEvent : BluetoothEvent() {
            override fun toString() = "StopClassicScan"
        }

        /**
         * Request to create connection to a peripheral
         */
        internal class ConnectEvent(val address: String) : BluetoothEvent() {
            override fun toString() = "Connect [$address]"
        }

        /**
         * A peripheral got connected
         */
        internal class ConnectedEvent(val address: String) : BluetoothEvent() {
            override fun toString() = "Connected [$address]"
        }
    }

    /**
     * Dispatch [BluetoothEvent] to be able to transit [BluetoothManager2.BluetoothState]
     */
    fun dispatch(event: BluetoothEvent)
}
