package com.torlatro.sdk.core.auth

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.util.Base64
import com.sun.net.httpserver.HttpServer
import com.torlatro.sdk.commons.thread.EventsLoop
import com.zalsavel.android.auth.AuthState
import com.zalsavel.android.auth.AuthWebLauncher
import com.zalsavel.android.auth.BackendEnvironment
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.executor.Executor
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.storage.TokenStorage
import com.zalsavel.android.core.data.result.Result as AuthResult
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.net.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

/** Merchant sign-in: the SDK's trigger opens the provider's page, the redirect's code is exchanged for tokens at a local provider. */
@RunWith(RobolectricTestRunner::class)
class MerchantLoginTest {

    private val forms = mutableListOf<Map<String, String>>()
    private var refreshAccepted = true
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/token") { ex ->
            val form = ex.requestBody.readBytes().toString(Charsets.UTF_8).split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            forms += form
            val ok = form["grant_type"] == "authorization_code" || refreshAccepted
            val n = forms.size
            val body = (if (ok) "{\"access_token\":\"${jwt("access$n")}\",\"refresh_token\":\"refresh$n\",\"expires_in\":${if (n == 1) 0 else 3600}}"
            else "{\"error\":\"invalid_grant\"}").toByteArray()
            ex.sendResponseHeaders(if (ok) 200 else 400, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    private fun jwt(id: String) = "h." + Base64.encodeToString(
        "{\"sub\":\"$id\",\"scope\":[\"READ:PURCHASE\",\"WRITE:PURCHASE\"]}".toByteArray(),
        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    ) + ".s"

    private val local = ServiceUrls.create(listOf(HttpUrl.parse("http://127.0.0.1:${server.address.port}")))
    private val environment = object : BackendEnvironment {
        override val fallbackUrls = mapOf("AUTHORIZATION_SERVICE" to local, "OAUTH2_SERVICE" to local)
        override val clientId = "pos-client"
        override val serviceLookupUrl = "http://127.0.0.1:${server.address.port}/lookup"
    }
    private val stored = mutableMapOf<String, String>()
    private val storage = object : TokenStorage {
        override fun store(key: String, value: String): AuthResult<Unit, Throwable> = Success(Unit).also { stored[key] = value }
        override fun get(key: String) = stored[key]
        override fun remove(key: String): AuthResult<Unit, Throwable> = Success(Unit).also { stored.remove(key) }
    }
    private val opened = mutableListOf<Uri>()
    private val browser = object : AuthWebLauncher {
        override fun launchInBrowser(activity: Activity, uri: Uri, toolbarColor: Int): AuthResult<Boolean, Throwable> =
            Success(true).also { opened += uri }
        override fun launchContainerActivity(activity: Activity, uri: Uri, taskId: String, toolbarColor: Int) = Unit
        override fun prepare(vararg uris: Uri) = Unit
    }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val auth = TorlatroAuth(
        TorlatroAuth.Configuration.builder().setContext(activity).setAppName("payments-sdk")
            .setBackendEnvironment(environment).setRedirectUrl("example-pos://zalsavel.example").build(),
        storage, browser, Executor.create()
    )
    private val tracked = mutableListOf<String>()
    private val tracker = object : AuthTracker {
        override fun onLoginStarted() { tracked += "login" }
        override fun onLoginSucceeded() { tracked += "loggedIn" }
        override fun onElevateStarted() { tracked += "elevate" }
        override fun onElevateSucceeded() { tracked += "elevated" }
    }
    private val trigger = DefaultProviderAuthenticatorTrigger(AuthProvider.create(auth), EventsLoop.startLoop("auth-test"), tracker)

    @After
    fun stop() = server.stop(0)

    private fun <T> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun signIn(redirect: (Uri) -> String): Result<Boolean> {
        var result: Result<Boolean>? = null
        trigger.login(activity, null) { result = it }
        val page = await { opened.firstOrNull() }
        assertTrue(auth.handleRedirect(Uri.parse(redirect(page))))
        return await { result }
    }

    @Test
    fun signInExchangesTheRedirectCodeAndKeepsTheTokens() {
        val result = signIn { "example-pos://zalsavel.example?code=c1&state=${it.getQueryParameter("state")}" }

        assertTrue(result.getOrThrow())
        assertEquals(AuthState.LOGGED_IN, auth.authState)
        assertEquals(listOf("login", "loggedIn"), tracked)
        val page = opened.single()
        assertEquals("/authorize", page.path)
        assertEquals("pos-client", page.getQueryParameter("client_id"))
        assertEquals("READ:PURCHASE WRITE:PURCHASE", page.getQueryParameter("scope"))
        // PKCE: the verifier sent with the code hashes to the challenge the page was opened with.
        val form = forms.single()
        assertEquals("c1", form["code"])
        val challenge = Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(form.getValue("code_verifier").toByteArray()),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
        assertEquals(page.getQueryParameter("code_challenge"), challenge)
        assertEquals("refresh1", stored["refresh_token"])
    }

    @Test
    fun aRedirectForAnotherSignInIsRefused() {
        val result = signIn { "example-pos://zalsavel.example?code=c1&state=forged" }

        assertTrue(result.isFailure)
        assertEquals(AuthState.LOGGED_OUT, auth.authState)
        assertTrue(forms.isEmpty())
        assertEquals(listOf("login"), tracked)
    }

    @Test
    fun anExpiredTokenIsRenewedAndARefusedRefreshSignsOut() {
        signIn { "example-pos://zalsavel.example?code=c1&state=${it.getQueryParameter("state")}" }

        // The first token expires at once: asking for one renews it with the refresh token.
        val provider = AuthProvider.create(auth)
        assertEquals(jwt("access2"), provider.getToken(com.torlatro.sdk.commons.network.Scope.Payment, false))
        assertEquals("refresh1", forms[1]["refresh_token"])
        // A refund needs a scope the token lacks.
        assertNull(provider.getToken(com.torlatro.sdk.commons.network.Scope.Refund, false))

        refreshAccepted = false
        assertNull(provider.getToken(com.torlatro.sdk.commons.network.Scope.Payment, true))
        assertFalse(auth.isLoggedIn)
        assertNull(stored["refresh_token"])
    }
}
