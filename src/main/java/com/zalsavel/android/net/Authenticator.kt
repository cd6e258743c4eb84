package com.zalsavel.android.net

/**
 * Answers a 401 response: the request to send again with fresh credentials, or null to give up and
 * return the 401.
 */
fun interface Authenticator {
    fun authenticate(response: Response2): Request?
}
