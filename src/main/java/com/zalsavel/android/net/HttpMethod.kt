package com.zalsavel.android.net

/**
 * Request methods the SDK's HTTP client sends.
 */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
