/*
 * Serializable reply to an app version check that pairs a server result with an optional flag.
 */
package app.version

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isActual is read from "actual" and is null when that field is absent.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.version.AppVersionCheckResponse")
data class AppVersionCheckResponse(
    @Contextual
    internal val result: ServerResult,
    @SerialName("actual")
    internal val isActual: Boolean? = null,
)
