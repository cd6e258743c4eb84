package device2

/** The time source the card-reader SDK stamps scans and reader states with. */
fun interface Clock {
    /** Milliseconds since the epoch. */
    fun now(): Long

    /** Time since boot, counting deep sleep, as location fixes are stamped. */
    fun elapsedRealtimeNanos(): Long = android.os.SystemClock.elapsedRealtimeNanos()

    fun elapsedRealtimeMillis(): Long = android.os.SystemClock.elapsedRealtime()
}
