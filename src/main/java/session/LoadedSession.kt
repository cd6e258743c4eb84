package session

import app.lifecycle2.Lifecycle2
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.torlatro.sdk.core.auth.merchant.MerchantAuth

/**
 * The merchant session the SDK runs in: the merchant's sign-in and the token source. Analytics and
 * the features read who the merchant is from it.
 */
class LoadedSession(
    val merchantAuth: MerchantAuth,
    val tokenSource: AccessTokenSource?,
) : Lifecycle2 {

    /** The signed-in merchant's organization, once its config is known. */
    val organizationUuid: String?
        get() = merchantAuth.session.value?.organizationUUID

    /** The signed-in merchant as the card-reader feature reads it; none before the merchant is known (the SDK starts before). */
    val userConfig: CardReaderSessionStore?
        get() = merchantAuth.session.value

    companion object {
        val key: Class<LoadedSession> = LoadedSession::class.java
    }
}
