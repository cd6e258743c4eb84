/*
 * Holds an OAuth token response whose fields are serialized under snake_case names, and adds a
 * lazily decoded JWT and a local issue time, neither of which is serialized.
 */
package com.torlatro.sdk.core.auth

import android.annotation.SuppressLint
import com.zalsavel.android.auth.dto.Jwt
import com.zalsavel.android.auth.dto.decodeAsJwtOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import logging.LogTagProvider
import utils.redacted

@Serializable
@SuppressLint("UnsafeOptInUsageError")
internal class OAuthTokens(
    @SerialName("access_token") override val accessToken: String?,
    @SerialName("refresh_token") override val refreshToken: String?,
    @SerialName("expires_in") val expiresInSeconds: Long
) : LogTagProvider, Credentials {
    /**
     * Both tokens pass through redacted before they are printed, while the expiry is shown as is.
     */
    override fun toString() = "OAuthTokens(accessToken: ${accessToken?.redacted()}, refreshToken: ${refreshToken?.redacted()}, expiresInSeconds: $expiresInSeconds)"

    @Transient
    private val decodedJwt: Lazy<Jwt?> = lazy { accessToken?.decodeAsJwtOrNull() }
    val jwt get() = decodedJwt.value

    @Transient
    var issuedAtMillis = System.currentTimeMillis()
        private set

    /**
     * Only the three serialized fields count, so two tokens with different issue times still
     * compare equal when those fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OAuthTokens) return false

        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresInSeconds != other.expiresInSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses the same three fields as equals, with 0 for a null token, so equal objects
        // hash alike.
        var result = accessToken?.hashCode() ?: 0
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + expiresInSeconds.hashCode()
        return result
    }
}
