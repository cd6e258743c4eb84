package com.valsalia.data.remote.server

import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.CountryCode
import com.valsalia.core.common.ServerCommand
import com.valsalia.data.analytics.AppInstanceIdProvider
import com.valsalia.data.communicator.RequestEnricher
import com.valsalia.data.communicator.ServerCommunicator2
import com.valsalia.data.recaptcha.RecaptchaClientFactory
import com.valsalia.data.recaptcha.RecaptchaTokenProvider
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter
import config.AppConfig
import config.ConfigHolder
import errors.DefaultErrorHandler
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remote.AuthRemote

/** Sign-in with e-mail and password through the app's remote against the backend the start runs. */
@RunWith(RobolectricTestRunner::class)
class AuthServerRemoteTest {

    private val url = BackendServer.start(0)
    private val credentials = CredentialsRepository.Credentials(
        deviceId = "dev-1", cookie = "", ticketKey = null, ownerId = 0, outletId = 0, cashRegisterId = 0, needEmailProcessing = false,
    )
    private val communicator = run {
        ConfigHolder.set(AppConfig())
        val client = OkHttpClient()
        ServerCommunicator2(
            serverURLProvider = { url },
            okHttpClient = client,
            okHttpLongPoolingClient = client,
            gson = Gson(),
            onError = {},
            errorHandler = DefaultErrorHandler(),
            requestEnricher = RequestEnricher(
                answering(CredentialsRepository::class.java) { if (it == "getCredentials") credentials else null },
                answering(TimeRepository::class.java) { if (it == "currentTimeMillisBlocking") System.currentTimeMillis() else null },
                answering(MerchantRepository::class.java) { null },
            ),
        )
    }
    private val device = answering(DeviceInfo::class.java) {
        when (it) {
            "getDeviceId" -> "dev-1"
            "getDeviceName" -> "Tablet"
            "getLocale" -> Locale.UK
            "hashValue", "encryptValue" -> "proof"
            else -> null
        }
    }
    private val countries = object : LookupTables {
        override val labels: Map<String, CountryCode> = CountryCode.entries.associateBy { it.name.lowercase(Locale.ROOT) }
        override val countries: Map<CountryCode, LookupTables.Country> = emptyMap()
    }
    private val context = RuntimeEnvironment.getApplication()
    private val remote = AuthServerRemote(
        communicator, device, countries, answering(MoneyFormatter::class.java) { null },
        RecaptchaTokenProvider(RecaptchaClientFactory(context), Dispatchers.Unconfined, GlobalScope),
        AppInstanceIdProvider(context, Dispatchers.Unconfined), Dispatchers.Unconfined,
    )

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun signInBringsTheSessionProfileAndOutlets() = runBlocking {
        communicator.requestToServer(ServerCommand.REGISTER_OWNER, JsonObject().apply {
            addProperty("email", "owner@example.com")
            addProperty("passwdHash", "proof")
            addProperty("name", "Corner shop")
            addProperty("country", "gb")
            addProperty("devId", "dev-1")
        }) { _, json -> json }.blockingGet()

        val login = remote.login("owner@example.com", "secret", "push-1")

        login as AuthRemote.LoginResponse.LoginResponseSuccess
        assertTrue(login.cookie.isNotEmpty())
        assertEquals(CountryCode.GB, login.profile.country)
        assertEquals("owner@example.com", login.profile.email)
        assertEquals(1, login.outlets.size)
    }

    @Test
    fun anUnknownOwnerIsTurnedAway() = runBlocking {
        val login = remote.login("nobody@example.com", "secret", "push-1")

        assertEquals(AuthRemote.LoginResponse.LoginResponseAccessDenied(false), login)
    }

    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
}
