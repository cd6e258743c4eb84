package app.network

/** Whether the device can reach the network, as the SDK's network clients see it. */
sealed class NetworkConnection {
    object Online : NetworkConnection() {
        override fun toString() = "Online"
    }

    object Offline : NetworkConnection() {
        override fun toString() = "Offline"
    }
}
