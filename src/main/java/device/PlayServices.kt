/*
 * Reports Play services as usable only when the availability check returns
 * ConnectionResult.SUCCESS; every other code counts as unavailable.
 */
package device

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

object PlayServices {

    fun isPlayServicesAvailable(context: Context): Boolean {
        val availability = GoogleApiAvailabilityLight.getInstance()
        val resultCode = availability.isGooglePlayServicesAvailable(context)
        return resultCode == ConnectionResult.SUCCESS
    }
}
