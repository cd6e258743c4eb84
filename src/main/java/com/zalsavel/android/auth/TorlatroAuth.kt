package com.zalsavel.android.auth

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import auth.ComponentDelegate
import com.zalsavel.android.auth.sync.TorlatroSyncAlarmReceiver
import com.torlatro.android.entities.UserConfig
import com.zalsavel.android.auth.dto.TokenResponse
import com.zalsavel.android.auth.exceptions.HttpException
import com.zalsavel.android.auth.exceptions.InvalidRefreshTokenException
import com.zalsavel.android.auth.executor.Executor
import com.zalsavel.android.auth.log.Logger
import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.auth.model.mapper.OAuthTokensMapper
import com.zalsavel.android.auth.storage.AndroidKeystoreCryptoManager
import com.zalsavel.android.auth.storage.EncryptedTokenStorage
import com.zalsavel.android.auth.storage.TokenStorage
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.net.HttpClient2
import com.zalsavel.android.net.HttpMethod
import com.zalsavel.android.net.HttpUrl
import com.zalsavel.android.net.buildRequest
import com.zalsavel.android.serialization.JsonDeserializer
import kotlinx.serialization.json.Json
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import user.shadow.UserConfigJsonShadow
import user.shadow.UserConfigMapper

/**
 * The merchant's sign-in with the payments provider (OAuth 2 authorization code with PKCE): the
 * browser opens the provider's sign-in page, the redirect back to the app carries a code that is
 * exchanged for tokens; the tokens are kept in [TokenStorage] and the access token is renewed with
 * the refresh token once it expires. A refresh token the provider no longer accepts signs the
 * merchant out.
 */
class TorlatroAuth internal constructor(
    private val configuration: Configuration,
    private val tokenStorage: TokenStorage,
    private val webLauncher: AuthWebLauncher,
    private val executor: Executor
) {

    class Configuration private constructor(
        val context: Context,
        val appName: String,
        val backendEnvironment: BackendEnvironment,
        val redirectUrl: String,
        val httpClient: HttpClient2
    ) {
        class Builder {
            private var context: Context? = null
            private var appName: String? = null
            private var backendEnvironment: BackendEnvironment? = null
            private var redirectUrl: String? = null
            private var httpClient: HttpClient2? = null

            fun setContext(context: Context) = apply { this.context = context }
            fun setAppName(appName: String) = apply { this.appName = appName }
            fun setBackendEnvironment(environment: BackendEnvironment) = apply { backendEnvironment = environment }
            fun setRedirectUrl(redirectUrl: String) = apply { this.redirectUrl = redirectUrl }
            fun setHttpClient(httpClient: HttpClient2) = apply { this.httpClient = httpClient }

            fun build() = Configuration(
                context ?: throw IllegalArgumentException("Context must be set"),
                appName ?: throw IllegalArgumentException("AppName must be set"),
                backendEnvironment ?: throw IllegalArgumentException("BackendEnvironment must be set"),
                redirectUrl ?: throw IllegalArgumentException("RedirectUrl must be set"),
                httpClient ?: HttpClient2.createBuilder().build()
            )
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    /** A browser sign-in waiting for its redirect. */
    private class PendingLogin(
        val state: String,
        val codeVerifier: String,
        val isVerify: Boolean,
        val onResult: (Result<Unit, Throwable>) -> Unit
    )

    private val stateListeners = CopyOnWriteArrayList<(AuthState) -> Unit>()
    private val configListeners = CopyOnWriteArrayList<(UserConfig?) -> Unit>()
    private val mapper = OAuthTokensMapper()
    private val random = SecureRandom()

    @Volatile
    var authState: AuthState = AuthState.INITIALIZING
        private set

    @Volatile
    private var tokens: OAuthTokens? = readTokens()

    @Volatile
    private var userConfig: UserConfig? = null

    @Volatile
    private var pendingLogin: PendingLogin? = null

    init {
        // Tokens kept from an earlier run sign the merchant in again.
        setState(if (tokens?.refreshToken != null) AuthState.LOGGED_IN else AuthState.LOGGED_OUT)
        if (isLoggedIn) loadUserConfig()
    }

    val isLoggedIn: Boolean
        get() = authState == AuthState.LOGGED_IN

    /** The listener gets the current state at once, then every change. */
    fun registerAuthStateUpdateListener(listener: (AuthState) -> Unit) {
        stateListeners += listener
        listener(authState)
    }

    internal fun registerUserConfigUpdateListener(listener: (UserConfig?) -> Unit) {
        configListeners += listener
        listener(userConfig)
    }

    fun login(spec: OAuthBrowserLoginSpec, onResult: (Result<Unit, Throwable>) -> Unit) {
        openSignIn(spec.activity, spec.toolbarColor, spec.scopes, spec.username, false, onResult)
    }

    /** Asks the signed-in merchant to sign in again for more scopes; the sign-in state stays. */
    fun verify(spec: VerifySpec, onResult: (Result<Unit, Throwable>) -> Unit) {
        if (!isLoggedIn) {
            onResult(Failure(IllegalStateException("Not logged in")))
            return
        }
        openSignIn(spec.activity, spec.toolbarColor, spec.scopes, null, true, onResult)
    }

    private fun openSignIn(
        activity: Activity,
        toolbarColor: Int,
        scopes: List<String>,
        username: String?,
        isVerify: Boolean,
        onResult: (Result<Unit, Throwable>) -> Unit
    ) {
        val pending = PendingLogin(randomToken(), randomToken(), isVerify, onResult)
        val url = HttpUrl.Builder(HttpUrl.parse(serviceUrl(AUTHORIZATION_SERVICE) + "/authorize"))
            .addQueryParameter("response_type", "code")
            .addQueryParameter("client_id", configuration.backendEnvironment.clientId)
            .addQueryParameter("redirect_uri", configuration.redirectUrl)
            .addQueryParameter("scope", scopes.joinToString(" "))
            .addQueryParameter("state", pending.state)
            .addQueryParameter("code_challenge", codeChallenge(pending.codeVerifier))
            .addQueryParameter("code_challenge_method", "S256")
            .apply { if (username != null) addQueryParameter("login_hint", username) }
            .apply { if (isVerify) addQueryParameter("prompt", "login") }
            .build()
        pendingLogin = pending
        if (!isVerify) setState(AuthState.LOGGING_IN)
        val launched = webLauncher.launchInBrowser(activity, Uri.parse(url.toString()), toolbarColor)
        if (launched is Failure) {
            pendingLogin = null
            finish(pending, Failure(launched.error))
        }
    }

    /**
     * The provider's redirect back to the app. Returns false when no sign-in waits for it or the
     * URI is not the configured redirect; otherwise the code is exchanged for tokens in the
     * background and the sign-in's callback gets the outcome.
     */
    fun handleRedirect(uri: Uri): Boolean {
        val pending = pendingLogin ?: return false
        if (!uri.toString().startsWith(configuration.redirectUrl)) return false
        pendingLogin = null
        val code = uri.getQueryParameter("code")
        val error = uri.getQueryParameter("error")
        when {
            // A redirect not made for this sign-in (another tab, a replay) is refused.
            uri.getQueryParameter("state") != pending.state ->
                finish(pending, Failure(IllegalStateException("Sign-in state does not match")))
            error != null || code == null ->
                finish(pending, Failure(IllegalStateException("Sign-in refused: ${error ?: "no code"}")))
            else -> executor.execute(
                {
                    requestTokens(
                        "grant_type" to "authorization_code",
                        "code" to code,
                        "redirect_uri" to configuration.redirectUrl,
                        "code_verifier" to pending.codeVerifier
                    )
                },
                { newTokens: OAuthTokens ->
                    storeTokens(newTokens)
                    loadUserConfig()
                    finish(pending, Success(Unit))
                },
                { finish(pending, Failure(it)) }
            )
        }
        return true
    }

    private fun finish(pending: PendingLogin, result: Result<Unit, Throwable>) {
        if (!pending.isVerify) setState(if (result is Success) AuthState.LOGGED_IN else AuthState.LOGGED_OUT)
        pending.onResult(result)
    }

    /**
     * A valid access token, renewed first when it has expired. Blocks on the network when it
     * renews: call it off the main thread.
     */
    fun getAccessToken(): Result<String, Throwable> {
        val current = tokens ?: return Failure(IllegalStateException("Not logged in"))
        val accessToken = current.accessToken
        if (accessToken != null && current.expirationDate.after(Date())) return Success(accessToken)
        return when (val renewed = refreshTokens()) {
            is Success -> renewed.value.accessToken?.let { Success(it) } ?: Failure(IllegalStateException("No access token"))
            is Failure -> renewed
        }
    }

    /** The scopes the current access token grants. */
    fun grantedScopes(): List<String> = tokens?.scopes.orEmpty()

    @Synchronized
    internal fun refreshTokens(): Result<OAuthTokens, Throwable> {
        val refreshToken = tokens?.refreshToken ?: return Failure(InvalidRefreshTokenException("No refresh token"))
        return try {
            val renewed = requestTokens("grant_type" to "refresh_token", "refresh_token" to refreshToken)
            // The provider may keep the refresh token and send only a new access token.
            val kept = if (renewed.refreshToken == null) renewed.copy(refreshToken = refreshToken) else renewed
            storeTokens(kept)
            Success(kept)
        } catch (e: HttpException) {
            if (e.code == 400 || e.code == 401) {
                // The refresh token is no longer accepted: the merchant must sign in again.
                clearSession()
                Failure(InvalidRefreshTokenException(e.message))
            } else {
                Failure(e)
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }

    /** Renews the tokens in the background (the periodic sync alarm calls this). */
    fun sync() {
        if (!isLoggedIn) return
        executor.execute({ refreshTokens() }, RefreshAccessTokenHandler { result ->
            if (result is Failure) Logger.timber.error(TAG, "Token sync failed", result.error)
        })
    }

    /**
     * Reads the signed-in merchant's account from the provider's account API in the background (GET
     * `<API>/user-config`, decoded by the SDK's user-config shadow and its mappers, `user.shadow`); until it is
     * known the SDK counts the merchant as still signing in.
     */
    private fun loadUserConfig() {
        executor.execute({
            val address = HttpUrl.parse(serviceUrl(API_SERVICE) + "/user-config")
            val token = getAccessToken()
            if (token is Failure) throw token.error
            val response = configuration.httpClient.executeRequest(buildRequest {
                url(address)
                method(HttpMethod.GET)
                header("Authorization", "Bearer ${(token as Success).value}")
            })
            if (!response.isSuccessful) throw HttpException(response.code, response.message)
            val answer = Json { ignoreUnknownKeys = true }.decodeFromString(UserConfigJsonShadow.serializer(), response.body.toString())
            UserConfigMapper().toUserConfig(answer.payload!!)
        }, { config: UserConfig -> setUserConfig(config) }, { Logger.timber.error(TAG, "User config failed", it) })
    }

    internal fun getUserConfig(): Result<UserConfig, Throwable> =
        userConfig?.let { Success(it) } ?: Failure(IllegalStateException(if (isLoggedIn) "No user config yet" else "Not logged in"))

    internal fun getUserConfigAsync(onResult: (Result<UserConfig, Throwable>) -> Unit) {
        executor.execute({ getUserConfig() }, onResult, SyncUserConfigFailureHandler(onResult))
    }

    internal fun setUserConfig(config: UserConfig?) {
        userConfig = config
        configListeners.forEach { it(config) }
    }

    fun logout(): Result<Unit, Throwable> {
        setState(AuthState.LOGGING_OUT)
        return try {
            clearSession()
            Success(Unit)
        } catch (e: Exception) {
            setState(AuthState.LOGGED_OUT)
            Failure(e)
        }
    }

    private fun clearSession() {
        tokens = null
        KEYS.forEach { tokenStorage.remove(it) }
        setUserConfig(null)
        setState(AuthState.LOGGED_OUT)
    }

    private fun requestTokens(vararg fields: Pair<String, String>): OAuthTokens {
        val request = buildRequest {
            url(HttpUrl.parse(serviceUrl(OAUTH2_SERVICE) + "/token"))
            method(HttpMethod.POST)
            formUrlEncodedBody { form ->
                (fields.toList() + ("client_id" to configuration.backendEnvironment.clientId)).forEach { (key, text) ->
                    form.addField { name = key; value = text }
                }
            }
        }
        val response = configuration.httpClient.executeRequest(request)
        if (!response.isSuccessful) throw HttpException(response.code, response.message)
        val body = response.body?.toString() ?: throw HttpException(response.code, "Empty token response")
        return mapper.map(JsonDeserializer.create().deserialize(body, TokenResponse::class))
    }

    private fun storeTokens(newTokens: OAuthTokens) {
        tokens = newTokens
        newTokens.accessToken?.let { tokenStorage.store(KEY_ACCESS, it) }
        newTokens.refreshToken?.let { tokenStorage.store(KEY_REFRESH, it) }
        tokenStorage.store(KEY_EXPIRATION, newTokens.expirationDate.time.toString())
        tokenStorage.store(KEY_SCOPES, newTokens.scopes.joinToString(" "))
    }

    private fun readTokens(): OAuthTokens? {
        val refresh = tokenStorage.get(KEY_REFRESH) ?: return null
        return OAuthTokens(
            accessToken = tokenStorage.get(KEY_ACCESS),
            refreshToken = refresh,
            expirationDate = Date(tokenStorage.get(KEY_EXPIRATION)?.toLongOrNull() ?: 0L),
            scopes = tokenStorage.get(KEY_SCOPES)?.split(" ")?.filter { it.isNotEmpty() }.orEmpty()
        )
    }

    private fun setState(state: AuthState) {
        if (authState == state) return
        authState = state
        stateListeners.forEach { it(state) }
    }

    private fun serviceUrl(service: String): String =
        (configuration.backendEnvironment.fallbackUrls[service]
            ?: throw IllegalStateException("No URL for $service")).current.toUrlString().trimEnd('/')

    private fun randomToken(): String = ByteArray(32).also { random.nextBytes(it) }.toBase64()

    private fun codeChallenge(verifier: String): String =
        MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)).toBase64()

    companion object {
        private const val TAG = "TorlatroAuth"
        private const val AUTHORIZATION_SERVICE = "AUTHORIZATION_SERVICE"
        private const val OAUTH2_SERVICE = "OAUTH2_SERVICE"
        private const val API_SERVICE = "API"
        private const val KEY_ACCESS = "access_token"
        private const val KEY_REFRESH = "refresh_token"
        private const val KEY_EXPIRATION = "expiration"
        private const val KEY_SCOPES = "scopes"
        private val KEYS = listOf(KEY_ACCESS, KEY_REFRESH, KEY_EXPIRATION, KEY_SCOPES)

        @Volatile
        private var instance: TorlatroAuth? = null

        /** The first configuration wins; later calls keep the running instance. */
        @JvmStatic
        fun init(configuration: Configuration) {
            synchronized(this) {
                if (instance != null) return
                val context = configuration.context.applicationContext ?: configuration.context
                instance = TorlatroAuth(
                    configuration,
                    EncryptedTokenStorage(context, AndroidKeystoreCryptoManager()),
                    AuthWebLauncherImpl(Logger.timber, context),
                    Executor.create()
                ).also { ComponentDelegate.register(TorlatroAuth::class.java, it) }
                scheduleSync(context)
            }
        }

        /** Wakes [TorlatroSyncAlarmReceiver] about every hour to renew the tokens. */
        private fun scheduleSync(context: Context) {
            val alarms = context.getSystemService(AlarmManager::class.java) ?: return
            val intent = PendingIntent.getBroadcast(
                context, 0, Intent(context, TorlatroSyncAlarmReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarms.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, intent
            )
        }

        @JvmStatic
        fun getInstance(): TorlatroAuth = instance ?: throw IllegalStateException("TorlatroAuth.init must be called first")
    }
}
