package com.torlatro.sdk.core.auth

import android.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** When the SDK takes the merchant's access token as still usable for a payment call. */
@RunWith(RobolectricTestRunner::class)
class AuthTokenUtilsTest {

    private fun jwt(claims: String): String {
        val encoded = Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return "e30.$encoded.sig"
    }

    private val nowSeconds get() = System.currentTimeMillis() / 1000

    @Test
    fun tokenExpiringWithinTheMinuteOfLeewayCountsAsExpired() {
        val tokens = OAuthTokens(jwt("""{"exp":${nowSeconds + 30},"scope":["READ:PURCHASE"]}"""), "refresh", 3600)

        assertTrue(AuthTokenUtils.isExpired(tokens))
    }

    @Test
    fun validTokenMustCarryEveryRequestedScope() {
        val tokens = OAuthTokens(jwt("""{"exp":${nowSeconds + 600},"scope":["READ:PURCHASE","WRITE:PURCHASE"]}"""), "refresh", 3600)

        assertTrue(AuthTokenUtils.isValidWithScopes(tokens, arrayOf("READ:PURCHASE", "WRITE:PURCHASE")))
        assertFalse(AuthTokenUtils.isValidWithScopes(tokens, arrayOf("WRITE:REFUND")))
    }

    @Test
    fun withoutAnExpiryClaimTheLifetimeCountsFromWhenTheTokensCame() {
        assertFalse(AuthTokenUtils.isExpired(OAuthTokens("opaque-token", "refresh", 3600)))
        assertTrue(AuthTokenUtils.isExpired(OAuthTokens("opaque-token", "refresh", 30)))
    }
}
