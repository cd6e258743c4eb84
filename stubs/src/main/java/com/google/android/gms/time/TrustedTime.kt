// Stand-in for Play services' trusted time (com.google.android.gms:play-services-time, not served by any registry).
// The time service runs inside Google Play services, which this machine doesn't have: creating a client fails, as it
// does on a device without Play services, and callers fall back to their other time sources.
package com.google.android.gms.time

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object TrustedTime {
    @JvmStatic
    fun createClient(context: Context): Task<TrustedTimeClient> =
        Tasks.forException(IllegalStateException("Google Play services time API is not available"))
}
