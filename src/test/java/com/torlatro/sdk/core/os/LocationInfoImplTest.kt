package com.torlatro.sdk.core.os

import android.Manifest
import android.content.Context
import android.location.LocationManager
import com.torlatro.sdk.commons.thread.EventsLoop
import device2.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Location for reader scanning: no fine-location permission, location off, or usable. */
@RunWith(RobolectricTestRunner::class)
class LocationInfoImplTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun state() = LocationInfoImpl(app, Environment, EventsLoop.mainLoop).getState().value

    @Test
    fun stateFollowsPermissionAndTheLocationSwitch() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(LocationInfo.State.NoPermission, state())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(false)
        assertEquals(LocationInfo.State.Disabled, state())

        shadowOf(locationManager).setLocationEnabled(true)
        assertEquals(LocationInfo.State.Enabled, state())
    }
}
