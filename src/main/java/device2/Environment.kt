package device2

import android.bluetooth.BluetoothAdapter

/**
 * The platform the card-reader SDK runs on.
 */
object Environment {

    /** The running device's build and Android version. */
    fun os(): ConfigSource = Device

    /** The running device; on it classic readers are always bonded before use. */
    fun current(): Device = Device

    /** Wall-clock time. */
    val clock: Clock = Clock { System.currentTimeMillis() }

    @Suppress("DEPRECATION")
    fun bluetoothAdapter(): BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        ?: throw IllegalStateException("Bluetooth is not available on this device")

    object Device : ConfigSource by DeviceInfo(DeviceSource.Current), PairingClient {
        override fun isEnabled(): Boolean = true
    }
}
