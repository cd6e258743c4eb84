package bluetooth.scan

/** A Bluetooth LE device as the reader transports name it: by its address. */
data class BluetoothDevice2(val address: String)
