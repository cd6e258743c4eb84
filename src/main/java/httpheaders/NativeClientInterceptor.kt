package httpheaders

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every request as coming from the SDK's native client (not its web views), so the payment
 * backend answers it as an app.
 */
class NativeClientInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Client-Type", "native").build())
}
