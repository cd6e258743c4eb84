/*
 * Bundles one Bluetooth scan hit, made up of type, address, name, signal strength, optional device
 * class, manufacturer data and services, into a value type whose generated equals, hashCode and
 * copy use all seven fields.
 */
package bluetooth.scan

import android.bluetooth.BluetoothClass
import android.util.SparseArray
import com.torlatro.sdk.feature.cardreader.bluetooth.le.device.ScanResultType

data class ScanResult2(
    val type: ScanResultType,
    val address: String,
    val name: String,
    val rssi: Short,
    val bluetoothClass: BluetoothClass?,
    val manufacturerData: SparseArray<*>,
    val services: List<*>
) {
    // Displayed under the short name ScanResult
    override fun toString(): String =
        "ScanResult(type=$type, address=$address, name=$name, rssi=$rssi, bluetoothClass=$bluetoothClass, " +
            "manufacturerData=$manufacturerData, services=$services)"
}
