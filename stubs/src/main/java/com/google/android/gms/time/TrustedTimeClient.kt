// Stand-in for Play services' trusted time (com.google.android.gms:play-services-time, not served by any registry):
// a source of the current time that does not trust the device clock.
package com.google.android.gms.time

interface TrustedTimeClient {
    /** Current Unix time in milliseconds, or null when no trusted time is known. */
    fun computeCurrentUnixEpochMillis(): Long?
}
