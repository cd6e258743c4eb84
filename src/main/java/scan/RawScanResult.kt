package scan

import android.bluetooth.BluetoothClass
import android.util.SparseArray
import com.torlatro.sdk.feature.cardreader.bluetooth.le.device.ScanResultType

/**
 * One Bluetooth LE advertisement as the scanner reports it: whether the device appeared or was
 * lost, and what it advertised (service UUIDs as strings).
 */
interface RawScanResult {
    val type: ScanResultType
    val address: String
    val name: String
    val rssi: Short
    val bluetoothClass: BluetoothClass?
    val manufacturerData: SparseArray<ByteArray>
    val services: List<String>
}
