package app.payment

import com.torlatro.sdk.commons.network.Scope
import sdkapi.AuthMode
import sdkapi.TorlatroAuthMode

/** How the SDK signs the merchant in (SdkConfig.configure): client id, sign-in redirect, mode and scopes. */
open class AuthConfig {
    protected var clientIdValue: String? = null
    protected var redirectUrlValue: String? = null

    val clientId: String?
        get() = clientIdValue
    val redirectUrl: String?
        get() = redirectUrlValue
    var authMode: AuthMode = TorlatroAuthMode()
        protected set

    /** The OAuth scopes each SDK scope needs. */
    var authParameters: Map<Scope, List<String>> = mapOf(
        Scope.Payment to listOf("READ:PURCHASE", "WRITE:PURCHASE"),
        Scope.Refund to listOf("READ:PURCHASE", "WRITE:PURCHASE", "WRITE:REFUND"),
    )
        protected set
}

class AuthConfigBuilder : AuthConfig() {
    fun setClientId(clientId: String) {
        clientIdValue = clientId
    }

    fun setRedirectUrl(redirectUrl: String) {
        redirectUrlValue = redirectUrl
    }
}
