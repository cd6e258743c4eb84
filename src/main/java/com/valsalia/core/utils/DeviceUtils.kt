package com.valsalia.core.utils

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.devicecheck.DeviceChecks
import java.util.Locale

/**
 * Questions the screens ask about the device they run on.
 */
object DeviceUtils {

    /** A tablet layout is used from 600dp on the shortest side. */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isPhone(context: Context): Boolean = !isTablet(context)

    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** The all-in-one payment terminal (built-in card reader and printer). */
    @JvmStatic
    fun isPosDevice(context: Context): Boolean {
        DeviceChecks.updatePinpadFlag(context)
        return DeviceChecks.isTaquito() || DeviceChecks.isTorlatroTerminal
    }

    /** Dedicated hardware rather than a phone or tablet: the payment terminal. */
    @JvmStatic
    fun isHardwareDevice(context: Context): Boolean = isPosDevice(context)

    /** A string resource in the given locale rather than the app's current one. */
    @JvmStatic
    fun getLocalizedString(context: Context, resId: Int, locale: Locale): String {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration).getString(resId)
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Connected to a network that the system has checked reaches the internet. */
    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /** "portrait" or "landscape", as the analytics attribute is sent. */
    @JvmStatic
    fun getScreenOrientation(context: Context): String =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
}

/** The screens' shorthand for [DeviceUtils.isTablet]. */
val Context.isTablet: Boolean
    get() = DeviceUtils.isTablet(this)
