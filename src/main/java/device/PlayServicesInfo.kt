package device

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight

/**
 * The installed Google Play services, as reported for diagnostics.
 */
object PlayServicesInfo {

    /** Version code of the installed Play services APK (0 when it is not installed). */
    fun version(context: Context): Int =
        GoogleApiAvailabilityLight.getInstance().getApkVersion(context)
}
