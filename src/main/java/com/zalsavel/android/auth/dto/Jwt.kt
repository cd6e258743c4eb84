package com.zalsavel.android.auth.dto

import com.zalsavel.android.auth.fromBase64
import com.zalsavel.android.serialization.JsonDeserializer

/**
 * Try to decode a possible JWT to extract its claims; returns null if that fails.
 */
internal fun String.decodeAsJwtOrNull(): Jwt? = try {
    // Claims are the second dot-separated part. Too few parts throws, which is caught below.
    val encodedClaims = split(".")[1]
    JsonDeserializer.create().deserialize(encodedClaims.fromBase64(), Jwt::class)
} catch (e: Exception) {
    null
}

/** The claims of an access token that the library reads. */
internal data class Jwt(
    @com.zalsavel.android.serialization.annotations.JsonDeserialize("scope") val scopes: List<String>?,
    /** The "exp" claim: when the token expires, in epoch seconds. */
    @com.zalsavel.android.serialization.annotations.JsonDeserialize("exp") val expires: Long?
)
