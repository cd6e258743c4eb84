package app.net.http

import httpauth.AuthInterceptorSource
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Signs every request with the merchant's bearer token; a 401 to a signed request renews the
 * token once and sends the request again, a second 401 is given up.
 */
internal class AuthInterceptorImpl(private val source: AuthInterceptorSource) : AuthInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(AUTHORIZATION) != null) return chain.proceed(request)
        val token = source.token(false) ?: return chain.proceed(request)
        return chain.proceed(request.withToken(token))
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val token = source.token(true) ?: return null
        return response.request.withToken(token)
    }

    private fun Request.withToken(token: String): Request =
        newBuilder().header(AUTHORIZATION, "Bearer $token").build()

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
