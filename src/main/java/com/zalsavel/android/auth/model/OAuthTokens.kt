package com.zalsavel.android.auth.model

import java.util.Date

/**
 * The OAuth tokens of the signed-in merchant, with the moment the access token stops being valid
 * and the scopes it grants.
 */
internal data class OAuthTokens(
    val accessToken: String?,
    val refreshToken: String?,
    val expirationDate: Date,
    val scopes: List<String>
)
