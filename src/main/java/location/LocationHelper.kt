package location

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Location state of the device. */
object LocationHelper {
    /** The location setting; before Android 9 a GPS or network provider turned on counts. */
    @JvmStatic
    fun isLocationEnabled(locationManager: LocationManager): Boolean =
        LocationManagerCompat.isLocationEnabled(locationManager)
}
