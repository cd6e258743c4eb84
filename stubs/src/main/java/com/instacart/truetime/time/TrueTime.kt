// Stand-in for instacart's TrueTime interface (com.instacart:truetime-android 4.x, not served by any registry): the
// current time as NTP servers tell it.
package com.instacart.truetime.time

import java.util.Date
import kotlinx.coroutines.Job

interface TrueTime {
    /** Starts synchronising with the NTP servers in the background, again every sync interval. */
    fun sync(): Job

    fun hasTheTime(): Boolean

    /** The NTP-corrected time; before the first sync, the device time or an error (see returnSafelyWhenUninitialized). */
    fun now(): Date
}
