package remote

/**
 * Asks the backend whether the device clock agrees with the server's.
 */
interface DateTimeRemote {
    /** [time] is the device time in epoch millis. */
    suspend fun isDateTimeCorrect(time: Long): DateTimeResponse

    data class DateTimeResponse(val isCorrect: Boolean, val serverTime: Long)
}
