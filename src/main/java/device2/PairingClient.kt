package device2

/** Whether classic Bluetooth devices must be bonded (paired) before their services are used. */
interface PairingClient {
    fun isEnabled(): Boolean
}
