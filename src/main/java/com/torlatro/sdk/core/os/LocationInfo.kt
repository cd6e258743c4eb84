package com.torlatro.sdk.core.os

import app.location.LocationSample

/**
 * Responsible for retrieving current and latest cached location
 */
interface LocationInfo {

    /**
     * Ask [LocationInfo] to prepare or refresh location, so that a prepared location is available
     * at [getLocation] call
     */
    fun prepareLocation()

    /**
     * Returns latest location (fresh or cached).
     * NOTE! It could return cached location even if location updates are disabled
     */
    fun getLocation(): LocationSample?

    sealed class State {
        /**
         * ACCESS_FINE_LOCATION permission is not granted
         */
        object NoPermission : State()
        /**
         * Location updates hardware is disabled
         */
        object Disabled : State()
        /**
         * Location updates hardware is enabled (ACCESS_FINE_LOCATION is granted as well)
         */
        object Enabled : State()
    }
}
