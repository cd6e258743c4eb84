/*
 * Holds one instance each of four device scanners, created when the holder is constructed; the
 * Bluetooth and device scanners get the application context.
 */
package app.imaging

import android.content.Context
import app.devices.BluetoothDiscovery
import app.devices.DeviceScanner
import app.devices.NetworkKitchenScanner
import app.devices.StarPrinterScanner
import com.valsalia.permission.RxPermissionManager

/**
 * As a data class, equals and hashCode compare only context and permissionManager, never the
 * scanner instances.
 */
data class PrinterDiscoveryServices(
    private val context: Context,
    private val permissionManager: RxPermissionManager
) {
    val printerDiscovery = BluetoothDiscovery(context.applicationContext, permissionManager)
    val deviceScanner = DeviceScanner(context.applicationContext)
    val discoveryQueue = NetworkKitchenScanner()
    val discoveryStore = StarPrinterScanner()
}
