/*
 * Sets up HTTP logging and backend selection for the SDK, and declares the interface the host app
 * drives. HTTP log lines pass through a formatter and go to the "OkHttp" log tag. The backend is
 * chosen by comparing the given BarcodeSource with the two known sources, each mapped to a
 * PaymentResponse factory that receives didRegister and userAgent unchanged.
 */
package com.torlatro.sdk

import com.zalsavel.android.auth.BackendEnvironment
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.auth.BarcodeSource
import com.torlatro.sdk.core.auth.PaymentResponse
import com.torlatro.sdk.core.auth.ProductionSource
import com.torlatro.sdk.core.auth.StagingSource
import okhttp3.logging.HttpLoggingInterceptor

private fun logOkHttpMessage(formatter: (String) -> String, s: String) {
    Log.forTag("OkHttp").debug(formatter(s))
}

internal fun createLoggingInterceptor(): HttpLoggingInterceptor {
    val formatter: (String) -> String = { it }
    // The identity formatter leaves each OkHttp line unchanged before it is logged.
    val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { logOkHttpMessage(formatter, it) })
    // At NONE the interceptor logs nothing until a caller raises its level.
    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
    return loggingInterceptor
}

internal fun createBackendEnvironment(environment: BarcodeSource, didRegister: Boolean, userAgent: String): BackendEnvironment {
    // Any BarcodeSource equal to neither ProductionSource nor StagingSource falls through to
    // forDefault.
    return if (environment == ProductionSource) PaymentResponse.forProduction(didRegister, userAgent)
    else if (environment == StagingSource) PaymentResponse.forStaging(didRegister, userAgent)
    else PaymentResponse.forDefault(didRegister, userAgent)

}

/**
 * The SDK as the host app drives it: the merchant's sign-in state, sign-in (optionally with a
 * toolbar colour for the sign-in page) and sign-out.
 */
interface TorlatroSDK {
    val authState: androidx.lifecycle.LiveData<com.torlatro.sdk.core.auth.AuthConfigState>

    fun isLoggedIn(): Boolean

    fun logout(onResult: ((Result<Boolean>) -> Unit)? = null)

    fun login(activity: android.app.Activity, x: Int? = null)
}
