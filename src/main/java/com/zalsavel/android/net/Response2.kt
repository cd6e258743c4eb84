/*
 * Response2 holds a response's status, body, headers, originating request and optional earlier
 * response.
 */
package com.zalsavel.android.net

class Response2(
    val code: Int,
    val body: Any?,
    val message: String?,
    val headers: Headers,
    val request: Request,
    val priorResponse: Response2? = null,
) {

    /**
     * Only codes from 200 to 299 count as successful.
     */
    val isSuccessful get() = code in (200 until 300)
}
