/*
 * Pairs OAuth tokens with the user config in one immutable value.
 */
package com.zalsavel.android.auth.model

import com.torlatro.android.entities.UserConfig

internal data class AuthData(
    val tokens: OAuthTokens,
    val userConfig: UserConfig
)
