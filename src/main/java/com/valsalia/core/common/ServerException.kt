/*
 * Server errors form one sealed hierarchy, so a when over ServerException can cover every subtype
 * without an else branch.
 */
package com.valsalia.core.common

/**
 * cmd and result serve only to build the text: a null message yields "Server error $result for
 * command $cmd", e.g. "Server error null for command null" for subclasses passing nulls.
 */
sealed class ServerException(
    cmd: ServerCommand?,
    result: ServerResult?,
    message: String?,
) : RuntimeException(message ?: "Server error $result for command $cmd") {

    class General(
        val cmd: ServerCommand?,
        val result: ServerResult?,
        message: String? = null,
        val httpStatusCode: Int? = null,
    ) : ServerException(cmd, result, message)

    class RequestBlocked : ServerException(null, null, null)
    class DeviceVerificationFailed : ServerException(null, null, null)
    class RestrictedCountry : ServerException(null, null, "Service unavailable in this country (HTTP $HTTP_STATUS_CODE)") {
        companion object {
            const val HTTP_STATUS_CODE = 451
        }
    }

    /**
     * Passes an empty, non-null message, so the fallback text is skipped and the message stays
     * empty.
     */
    class Unavailable(val state: State?, val time: Long?) : ServerException(null, null, "") {
        enum class State {
            UNAVAILABLE_UNTIL
        }
    }
}
