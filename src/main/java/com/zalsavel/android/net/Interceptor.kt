package com.zalsavel.android.net

import java.io.IOException

/**
 * Sees each request on its way out and may change it or its response; proceed hands the request
 * to the next interceptor, the last one to the network.
 */
fun interface Interceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain): Response2

    interface Chain {
        val request: Request

        @Throws(IOException::class)
        fun proceed(request: Request): Response2
    }
}
