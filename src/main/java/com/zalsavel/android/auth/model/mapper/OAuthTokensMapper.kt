/*
 * Converts token responses to stored tokens and back, translating between a lifetime in seconds
 * and an absolute expiry date.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.TokenResponse
import com.zalsavel.android.auth.dto.decodeAsJwtOrNull
import com.zalsavel.android.auth.model.OAuthTokens
import java.util.Date

internal class OAuthTokensMapper : Mapper<TokenResponse, OAuthTokens> {

    /**
     * A missing lifetime sets expiry to now. A null access token, or one that fails to decode or
     * has no scopes, throws IllegalArgumentException.
     */
    override fun map(from: TokenResponse) =
        OAuthTokens(
            accessToken = from.accessToken,
            refreshToken = from.refreshToken,
            expirationDate = from.expiresInSeconds
                ?.let { expiresInSeconds -> Date(System.currentTimeMillis() + (expiresInSeconds.toLong() * 1000L)) }
                ?: Date(),
            scopes = from.accessToken
                ?.decodeAsJwtOrNull()
                ?.scopes
                ?: throw IllegalArgumentException("Access token contains no scopes")
            )

    /**
     * Remaining lifetime is recomputed from the clock and truncated, for example an expiry 90.5 s
     * ahead gives 90, and a past expiry gives a negative value.
     */
    override fun inverseMap(from: OAuthTokens) =
        TokenResponse(
            accessToken = from.accessToken,
            refreshToken = from.refreshToken,
            expiresInSeconds = ((from.expirationDate.time - System.currentTimeMillis()) / 1000).toInt()
        )
}
