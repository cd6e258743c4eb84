package bluetoothle

import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.SparseArray
import com.torlatro.sdk.feature.cardreader.bluetooth.le.device.ScanResultType

/** A platform [ScanResult] read as a [RawScanResult]; a device without a name reads as "". */
@SuppressLint("MissingPermission")
class ScanResultEvent(
    private val context: Context,
    private val result: ScanResult,
    override val type: ScanResultType,
) : RawScanResult {

    override val address: String get() = result.device.address

    override val name: String get() = result.scanRecord?.deviceName ?: result.device.name ?: ""

    override fun rssi(): Short = result.rssi.toShort()

    override fun bluetoothClass(): BluetoothClass? = result.device.bluetoothClass

    override fun manufacturerData(): SparseArray<ByteArray> =
        result.scanRecord?.manufacturerSpecificData ?: SparseArray()

    override fun serviceUuids(): List<String> =
        result.scanRecord?.serviceUuids?.map { it.uuid.toString() } ?: emptyList()
}
