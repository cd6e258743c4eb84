package ld

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The backend's answer to the device-clock check (DateTimeServerRemote): whether the device time
 * sent is close enough to the server's, and the server's time in epoch millis. Both are absent on
 * a non-OK result.
 */
@Serializable
data class SystemTimeCheckResponse(
    @Contextual
    val result: ServerResult,
    @SerialName("correct")
    val isCorrect: Boolean? = null,
    @SerialName("timestamp")
    val serverTime: Long? = null,
)
