/*
 * Starts an Android LocationRequest builder with the given update interval in milliseconds.
 */
package app.location;

import android.location.LocationRequest;

public abstract class LocationRequests {

    public static LocationRequest.Builder newBuilder(long interval) {
        return new LocationRequest.Builder(interval);
    }
}
