package com.torlatro.sdk.interceptors

import auth.ServiceUrlRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * A request whose server cannot be reached reports that server unhealthy to the service URL
 * lookup, so the next lookup of the service picks another of its URLs; the failure still reaches
 * the caller.
 */
internal class UnhealthyUrlReporterInterceptor(
    private val serviceUrls: ServiceUrlRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            runBlocking { serviceUrls.loadAccount(request.url.toString()) }
            throw e
        }
    }
}
