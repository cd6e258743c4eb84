package com.zalsavel.android.auth.dto

import com.zalsavel.android.serialization.annotations.JsonDeserialize

/** The token endpoint's answer. */
internal data class TokenResponse(
    @JsonDeserialize("access_token") val accessToken: String?,
    @JsonDeserialize("refresh_token") val refreshToken: String?,
    @JsonDeserialize("expires_in") val expiresInSeconds: Int?
)
