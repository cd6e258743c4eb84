package com.torlatro.sdk.core.auth

/** What the merchant's sign-in left: the access token and the token that renews it. */
internal sealed interface Credentials {
    val accessToken: String?
    val refreshToken: String?
}
