package gn

import com.torlatro.sdk.headless.readers.ConnectionType

/** The link to a paired reader as the headless API reports it. */
sealed class DeviceStatus {

    object Unknown : DeviceStatus() {
        override fun toString() = "Unknown"
    }

    data class Connected(val connectionType: ConnectionType) : DeviceStatus()

    object Disconnected : DeviceStatus() {
        override fun toString() = "Disconnected"
    }

    object Failed : DeviceStatus() {
        override fun toString() = "Failed"
    }
}
