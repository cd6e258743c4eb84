package payment

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness.Reason
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Before a Valsalia Bluetooth reader is searched for: adapter off, then permissions missing, then ready. */
@RunWith(RobolectricTestRunner::class)
class BluetoothPaymentSystemImplTest {

    @Test
    fun readinessNamesWhatTheUserStillHasToFix() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val readiness = BluetoothPaymentSystemImpl(app)

        shadowOf(adapter).setEnabled(false)
        assertEquals(ValsaliaBluetoothReadiness.NotReady(Reason.BLUETOOTH_DISABLED), readiness.getReadiness())

        shadowOf(adapter).setEnabled(true)
        assertEquals(ValsaliaBluetoothReadiness.NotReady(Reason.PERMISSIONS_MISSING), readiness.getReadiness())

        shadowOf(app as Application).grantPermissions(
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION"
        )
        assertEquals(ValsaliaBluetoothReadiness.Ready, readiness.getReadiness())
    }
}
