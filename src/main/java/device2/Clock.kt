package device2

/** The time source the card-reader SDK stamps scans and reader states with. */
fun interface Clock {
    /** Milliseconds since the epoch. */
    fun now(): Long
}
