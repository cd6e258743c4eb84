package com.torlatro.sdk.core.auth

import com.torlatro.sdk.commons.network.Scope
import com.zalsavel.android.auth.OAuthBrowserLoginSpec
import com.zalsavel.android.auth.VerifySpec
import com.zalsavel.android.core.data.result.Result

/** The provider sign-in as the SDK's triggers use it. */
internal interface ProviderAuthenticator {

    fun isLoggedIn(): Boolean

    /** The OAuth scopes an SDK action needs. */
    fun scopesFor(scope: Scope): Array<String>

    fun login(spec: OAuthBrowserLoginSpec, onResult: (Result<Unit, Throwable>) -> Unit)

    fun verify(spec: VerifySpec, onResult: (Result<Unit, Throwable>) -> Unit)

    fun logout(): Result<Unit, Throwable>
}
