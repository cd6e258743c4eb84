package network

import android.content.Context
import android.net.ConnectivityManager

/** Connectivity of the device as Android reports it. */
object NetworkUtils {
    /** Whether the active network is connected; no connectivity service counts as offline. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
