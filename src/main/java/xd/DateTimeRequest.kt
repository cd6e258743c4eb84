package xd

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/** Device-clock check: [timestamp] (the device time, epoch millis) goes as a query parameter. */
@Serializable
@Resource("account/time-check")
data class DateTimeRequest(val timestamp: Long)
