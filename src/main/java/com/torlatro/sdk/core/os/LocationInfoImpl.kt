/*
 * Tracks whether location can be used and supplies the latest location sample, using the system's
 * last known fixes and a one-shot fresh request when the cached fix is older than 30 minutes.
 * start and stop are reference counted on the events loop. The first start registers for location
 * mode broadcasts, begins a 250 ms permission poll on Marshmallow and later, and refreshes the
 * location; the last stop undoes the registration and the poll. The state is recomputed from
 * permission and settings on each poll and each broadcast. prepareLocation may wait for a fresh
 * fix, while getLocation only reads cached or last known fixes.
 */
package com.torlatro.sdk.core.os

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationRequest
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import app.location.LocationRequests
import app.location.LocationService
import app.location.LocationSample
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.meta.AndroidVersion
import device2.Clock
import device2.Environment
import java.util.concurrent.TimeUnit

internal class LocationInfoImpl(
    private val context: Context,
    private val sdkServices: Environment,
    private val eventsLoop: EventsLoop
) : BroadcastReceiver(), LocationService {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Written by refreshLocation on the events loop and by getLocation on whichever thread calls
     * it, so reads must see the newest reference.
     */
    @Volatile
    private var lastLocation: Location? = null
    /**
     * Only read or changed inside tasks posted to eventsLoop.
     */
    private var startCount = 0

    /**
     * Seeded from the permission and settings at construction, before any start call.
     */
    private val state = MutableState.create(getCurrentState())

    fun getState(): MutableState<LocationInfo.State> = state

    /**
     * Reschedules itself after each update, so the state is polled every 250 ms until stop cancels
     * the tag.
     */
    private fun doCheckPermission() {
        state.update(this::getCurrentState)
        schedulePermissionCheck()
    }

    /**
     * Runs on the events loop and may block there for up to 10 seconds; a null fetch keeps the
     * previous lastLocation.
     */
    private fun refreshLocation() {
        if (hasFinePermission() && isLocationEnabled()) {
            fetchLocation(10000L)?.let {
                lastLocation = it
            }
        }
    }

    /**
     * Below Marshmallow permission is not checked, so only Enabled or Disabled can result; for
     * example, permission granted with location switched off gives Disabled.
     */
    private fun getCurrentState(previous: LocationInfo.State? = null): LocationInfo.State {
        return if (sdkServices.os().isAtLeast(AndroidVersion.Marshmallow)) {
            if (hasFinePermission()) {
                if (isLocationEnabled()) LocationInfo.State.Enabled else LocationInfo.State.Disabled
            } else LocationInfo.State.NoPermission
        } else {
            if (isLocationEnabled()) LocationInfo.State.Enabled else LocationInfo.State.Disabled
        }
    }

    /**
     * A fresh fix is requested only when the last known one is missing or stale, and a failed
     * fresh request falls back to that last known fix; permission and other runtime errors yield
     * null.
     */
    private fun fetchLocation(timeoutMs: Long): Location? {
        return try {
            val lastKnown = getLastKnownLocation().also {
                Log.locationLogger.d("[Location] Received last known location from system: $it")
            }

            val needsFresh = isStale(lastKnown)
            val location = if (needsFresh) {
                requestFreshLocation(timeoutMs) ?: lastKnown
            } else {
                lastKnown
            }

            location
        } catch (e: SecurityException) {
            Log.locationLogger.d("[Location] Insufficient permission while getting location", e)
            null
        } catch (e: RuntimeException) {
            Log.locationLogger.e("[Location] Error while getting location", e)
            null
        }
    }

    private fun hasFinePermission(): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * From Pie the global location switch decides; earlier, location counts as on if either the
     * network or GPS provider is enabled.
     */
    private fun isLocationEnabled(): Boolean {
        return if (sdkServices.os().isAtLeast(AndroidVersion.Pie)) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    /**
     * Checks if a location is stale (older than 30 minutes).
     * Stale locations should be refreshed from the fetchLocation().
     */
    private fun isStale(location: Location?): Boolean =
        location == null ||
            (sdkServices.clock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) > TimeUnit.MINUTES.toNanos(30L)

    /**
     * Requests a single fresh location from the system and waits for it up to [timeoutMs].
     */
    private fun requestFreshLocation(timeoutMs: Long): Location? {
        Log.locationLogger.d("[Location] Requesting fresh location from system with timeout: ${timeoutMs}ms")

        // A new receiver per request, so a late result from an earlier request cannot satisfy this
        // wait.
        val receiver = LocationReceiver(sdkServices.clock)

        // From S, the fused provider is used when it is among the enabled providers, otherwise the
        // network provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val providers = locationManager.getProviders(true)
            val provider = if (providers.contains(LocationManager.FUSED_PROVIDER)) {
                LocationManager.FUSED_PROVIDER
            } else {
                LocationManager.NETWORK_PROVIDER
            }
            Log.locationLogger.d("[Location] Using provider: $provider")
            val request = LocationRequests.newBuilder(0L)
                .setQuality(LocationRequest.QUALITY_BALANCED_POWER_ACCURACY).build()

            // Request current location with a timeout mechanism
            val cancellationSignal = CancellationSignal()
            // The callback runs on the main executor; a null result marks the receiver Empty so
            // the wait ends at once instead of running to the timeout.
            locationManager.getCurrentLocation(provider, request, cancellationSignal, context.mainExecutor) { location ->
                if (location != null) {
                    receiver.onLocationChanged(location)
                } else {
                    receiver.markEmpty()
                }
            }

            // Wait for the location or timeout
            val location = receiver.awaitLocation(timeoutMs)

            // Stop the pending request once waiting is over
            cancellationSignal.cancel()

            return location
        }

        // Older path: coarse accuracy with no bearing or speed, delivered on the main looper.
        val criteria = Criteria().apply {
            accuracy = Criteria.ACCURACY_COARSE
            isBearingRequired = false
            isSpeedRequired = false
        }
        @Suppress("DEPRECATION")
        locationManager.requestSingleUpdate(criteria, receiver, Looper.getMainLooper())

        val location = receiver.awaitLocation(timeoutMs)

        // Stop the pending request once waiting is over
        @Suppress("DEPRECATION")
        locationManager.removeUpdates(receiver)

        return location
    }

    /**
     * A GPS fix wins only while it is not stale; otherwise the network fix is returned whatever
     * its age. Example: GPS fix 40 minutes old and network fix 5 minutes old gives the network
     * fix; a GPS fix 10 minutes old is returned directly.
     */
    private fun getLastKnownLocation(): Location? {
        return try {
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?.takeIf { !isStale(it) }
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            Log.locationLogger.d("[Location] Insufficient permission while getting last known location", e)
            null
        } catch (e: RuntimeException) {
            Log.locationLogger.e("[Location] Error while getting last known location", e)
            null
        }
    }

    private fun schedulePermissionCheck() {
        // The tag lets stop cancel the pending check.
        eventsLoop.schedule("LOCATION_PERMISSION_CHECK_TAG", 250L, TimeUnit.MILLISECONDS, this::doCheckPermission)
    }

    override fun prepareLocation() {
        // Posted so the possibly blocking fetch runs on the events loop and the caller returns at
        // once.
        eventsLoop.post { refreshLocation() }
    }

    /**
     * Staleness is the gap in elapsed realtime: a fix taken at 60 minutes, read at 100 minutes, is
     * 40 minutes old and exceeds 30, so it is replaced by the last known fix, which may be null
     * and clear the cache. Without permission or with location off, the cached value is returned
     * unchanged.
     */
    override fun getLocation(): LocationSample? {
        if (hasFinePermission() && isLocationEnabled()) {
            // Refresh when stale or missing; otherwise keep the current sample.
            if (isStale(lastLocation)) {
                lastLocation = getLastKnownLocation()
            }
        }
        return lastLocation?.toLocationInfo()
    }

    /**
     * Process results from [Intent] with action [LocationManager.MODE_CHANGED_ACTION]
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Mode change broadcasts refresh the state between permission polls.
        state.update(this::getCurrentState)
    }

    /**
     * Reference counted start
     */
    override fun start() {
        // Only the transition from zero to one does the setup; later starts just raise the count.
        eventsLoop.post {
            startCount++

            if (startCount == 1) {
                state.update(this::getCurrentState)

                context.registerReceiver(this, IntentFilter(LocationManager.MODE_CHANGED_ACTION))
                // Earlier versions have no runtime permission in getCurrentState, so there is
                // nothing to poll.
                if (sdkServices.os().isAtLeast(AndroidVersion.Marshmallow)) {
                    schedulePermissionCheck()
                }
                refreshLocation()
            }
        }
    }

    /**
     * Reference counted stop
     */
    override fun stop() {
        eventsLoop.post {
            // Extra stops at zero are ignored, so the count never goes negative and the receiver
            // is not unregistered twice.
            if (startCount != 0) {
                startCount--

                if (startCount == 0) {
                    context.unregisterReceiver(this)
                    if (sdkServices.os().isAtLeast(AndroidVersion.Marshmallow)) {
                        eventsLoop.cancel("LOCATION_PERMISSION_CHECK_TAG")
                    }
                }
            }
        }
    }

    /**
     * Synchronously waits for the result of `LocationManager#getCurrentLocation(String, CurrentLocationRequest,
     * CancellationSignal, Executor, Consumer)` or `LocationManager#requestSingleUpdate(Criteria, LocationListener,
     * Looper)`
     */
    private class LocationReceiver(private val clock: Clock) : LocationListener {
        /**
         * Guards value; every writer notifies waiters on it.
         */
        private val lock = Object()
        /**
         * Any state other than Pending ends awaitLocation.
         */
        private var value: LocationValue = LocationValue.Pending

        fun markEmpty() {
            synchronized(lock) {
                value = LocationValue.Empty
                lock.notifyAll()
            }
        }

        /**
         * Returns a location only for Value; Empty, ProviderDisabled, still Pending at the
         * timeout, or an interrupt give null. If a result arrived before this call, the loop does
         * not wait at all.
         */
        fun awaitLocation(timeoutMs: Long): Location? {
            synchronized(lock) {
                try {
                    val start = clock.elapsedRealtimeMillis()
                    // The loop re-checks after each wakeup, so a wakeup without a result keeps
                    // waiting until the elapsed time reaches timeoutMs.
                    while (value is LocationValue.Pending && clock.elapsedRealtimeMillis() - start < timeoutMs) {
                        lock.wait(timeoutMs)
                    }
                    return (value as? LocationValue.Value)?.location
                } catch (e: InterruptedException) {
                    return null
                }
            }
        }

        override fun onLocationChanged(location: Location) {
            Log.locationLogger.d("[Location] Received fresh location from system. $location")

            synchronized(lock) {
                value = LocationValue.Value(location)
                lock.notifyAll()
            }
        }

        /**
         * A disabled provider ends the wait with no location.
         */
        override fun onProviderDisabled(provider: String) {
            synchronized(lock) {
                value = LocationValue.ProviderDisabled
                lock.notifyAll()
            }
        }

        /**
         * Enabling a provider does not affect a pending wait.
         */
        override fun onProviderEnabled(provider: String) {}

        /**
         * Outcome of one request: Pending until a result, Empty for a null current location, Value
         * with the fix, or ProviderDisabled.
         */
        sealed class LocationValue {
            object Pending : LocationValue()
            object Empty : LocationValue()
            class Value(val location: Location) : LocationValue()
            object ProviderDisabled : LocationValue()
        }
    }
}
