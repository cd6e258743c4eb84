package app.devices

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.imaging.PrinterDiscoveryServices
import com.valsalia.permission.PermissionManager
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.RxPermissionManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The printer editor's Bluetooth discovery lists bonded printers, adds named ones found, ends with the scan. */
@RunWith(RobolectricTestRunner::class)
class BluetoothDiscoveryTest {

    @Test
    fun bondedPrintersFirstThenNamedFoundOnesUntilDiscoveryFinishes() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        fun device(address: String, name: String?) = adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }
        shadowOf(adapter).setBondedDevices(setOf(device("00:11:22:33:44:01", "Kitchen")))
        val granted = object : PermissionManager {
            override suspend fun askPermissions(request: PermissionRequest) = error("not used")
            override suspend fun requirePermissions(request: PermissionRequest) = Unit
        }
        val discovery = PrinterDiscoveryServices(app, RxPermissionManager(granted)).printerDiscovery

        val printers = discovery.getObservable().test()
        printers.awaitCount(1, { Thread.sleep(10) }, 5_000)
        fun found(device: BluetoothDevice) {
            app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
            shadowOf(Looper.getMainLooper()).idle()
        }
        found(device("00:11:22:33:44:02", null))
        found(device("00:11:22:33:44:03", "Bar"))
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        shadowOf(Looper.getMainLooper()).idle()

        printers.awaitTerminalEvent(5, TimeUnit.SECONDS)
        printers.assertComplete()
        assertEquals(
            listOf(setOf("Kitchen" to "BT:00:11:22:33:44:01"), setOf("Kitchen" to "BT:00:11:22:33:44:01", "Bar" to "BT:00:11:22:33:44:03")),
            printers.values(),
        )
    }
}
