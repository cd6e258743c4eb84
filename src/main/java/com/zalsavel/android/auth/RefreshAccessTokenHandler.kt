/*
 * Wraps a callback as a function type that receives the Result of a token refresh.
 */
package com.zalsavel.android.auth

import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.core.data.result.Result

internal class RefreshAccessTokenHandler constructor(
        private val onComplete: (Result<OAuthTokens, Throwable>) -> Unit
) : (Result<OAuthTokens, Throwable>) -> Unit {

    override fun invoke(token: Result<OAuthTokens, Throwable>) {
        // Success and failure both pass through unchanged, with no mapping.
        onComplete(token)
    }
}
