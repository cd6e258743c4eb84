/*
 * Converts platform Location objects into LocationSample values and provides the location log tag.
 */
package com.torlatro.sdk.core.os

import android.location.Location
import android.os.Build
import app.location.LocationSample
import com.torlatro.sdk.commons.util.Log

/**
 * Created on first use and then reused.
 */
internal val Log.Companion.locationLogger: Log by lazy { Log.forTag("Location") }

/**
 * Convenient [android.location.Location] transformation method
 */
internal fun Location.toLocationInfo(): LocationSample = createLocationInfo()

private fun Location.createLocationInfo(): LocationSample {
    return LocationSample(
        this.latitude,
        (this.accuracy * 100).toInt() / 100.0,
        this.longitude,
        this.elapsedRealtimeNanos,
        this.provider,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S the mock flag comes from isMock; earlier versions use the deprecated mock
            // provider flag.
            this.isMock
        } else {
            @Suppress("DEPRECATION")
            this.isFromMockProvider
        },
    )
}
