package bluetoothle

import android.bluetooth.BluetoothClass
import android.util.SparseArray
import com.torlatro.sdk.feature.cardreader.bluetooth.le.device.ScanResultType

/** One scan result as the platform reported it. */
interface RawScanResult {
    val type: ScanResultType
    val address: String
    val name: String

    fun rssi(): Short

    fun bluetoothClass(): BluetoothClass?

    fun manufacturerData(): SparseArray<ByteArray>

    /** The advertised service UUIDs as strings. */
    fun serviceUuids(): List<String>
}
