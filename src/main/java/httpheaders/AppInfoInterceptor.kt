package httpheaders

import device2.PaymentSettings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the SDK's and the app's identity with every request to the payment backend: the user
 * agent and the device's language.
 */
class AppInfoInterceptor(private val appInfo: PaymentSettings) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", appInfo.userAgent)
                .header("Accept-Language", appInfo.localeTag)
                .build()
        )
}
