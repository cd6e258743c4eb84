/*
 * Unchecked exception signalling an invalid refresh token, with an optional message.
 */
package com.zalsavel.android.auth.exceptions

internal class InvalidRefreshTokenException(message: String? = null) : RuntimeException(message) {

}
