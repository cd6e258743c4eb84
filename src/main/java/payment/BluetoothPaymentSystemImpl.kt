package payment

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.permissions.NearbyPermissions
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness.Reason
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider

/**
 * Tells whether a Valsalia Bluetooth reader can be searched for and connected now, checked in the
 * order the user can fix them: Android version (the reader SDK needs Android 8), adapter switched
 * on, nearby-device permissions, and location switched on where scanning needs it (below Android 12).
 */
class BluetoothPaymentSystemImpl(private val context: Context) : ValsaliaBluetoothReadinessProvider {

    override fun getReadiness(): ValsaliaBluetoothReadiness {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return ValsaliaBluetoothReadiness.NotReady(Reason.ANDROID_VERSION_UNSUPPORTED)
        }
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (adapter == null || !adapter.isEnabled) {
            return ValsaliaBluetoothReadiness.NotReady(Reason.BLUETOOTH_DISABLED)
        }
        val missing = NearbyPermissions.getPermissions().any {
            ContextCompat.checkSelfPermission(context, it as String) != PackageManager.PERMISSION_GRANTED
        }
        if (missing) {
            return ValsaliaBluetoothReadiness.NotReady(Reason.PERMISSIONS_MISSING)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locationManager == null || !LocationManagerCompat.isLocationEnabled(locationManager)) {
                return ValsaliaBluetoothReadiness.NotReady(Reason.LOCATION_DISABLED)
            }
        }
        return ValsaliaBluetoothReadiness.Ready
    }
}
