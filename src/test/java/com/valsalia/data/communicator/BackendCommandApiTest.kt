package com.valsalia.data.communicator

import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ktor.HeaderDataProvider
import com.valsalia.data.communicator.ktor.KtorClientCreator
import com.valsalia.data.communicator.parser.RegisterParser
import com.valsalia.domain.interactor.main.NotifyAboutLogoutEventCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import config.AppConfig
import config.ConfigHolder
import errors.DefaultErrorHandler
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.resources.get
import io.ktor.client.statement.bodyAsText
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import resources.Profile

/**
 * The JSON command API through the app's own client against the backend the start runs: sign-up hands out the
 * session, later commands are proven by its cookie, and a device that never signed in is turned away; the REST
 * client under pos/v1/ is let in by the same session.
 */
class BackendCommandApiTest {

    private var credentials = CredentialsRepository.Credentials(
        deviceId = "dev-1", cookie = "", ticketKey = null, ownerId = 0, outletId = 0,
        cashRegisterId = 0, needEmailProcessing = false,
    )
    private lateinit var communicator: ServerCommunicator

    @Before
    fun setUp() {
        val url = BackendServer.start(0)
        ConfigHolder.set(AppConfig())
        val enricher = RequestEnricher(
            answering(CredentialsRepository::class.java) { if (it == "getCredentials") credentials else null },
            answering(TimeRepository::class.java) { if (it == "currentTimeMillisBlocking") System.currentTimeMillis() else null },
            answering(MerchantRepository::class.java) { null },
        )
        val client = OkHttpClient()
        communicator = ServerCommunicator2(
            serverURLProvider = { url },
            okHttpClient = client,
            okHttpLongPoolingClient = client,
            gson = Gson(),
            onError = {},
            errorHandler = DefaultErrorHandler(),
            requestEnricher = enricher,
        )
    }

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun signUpThenCreateAndOccupyAPos() {
        val signUp = communicator.requestToServer(ServerCommand.REGISTER_OWNER, JsonObject().apply {
            addProperty("email", "owner@example.com")
            addProperty("passwdHash", "proof")
            addProperty("name", "Corner shop")
            addProperty("country", "gb")
            addProperty("devId", "dev-1")
        }) { result, json -> assertEquals(ServerResult.OK, result); json }.blockingGet()
        val outletId = signUp["outlets"].asJsonArray[0].asJsonObject["id"].asLong
        credentials = credentials.copy(cookie = signUp["cookie"].asString, ownerId = signUp["ownerId"].asLong, outletId = outletId)

        val pos = communicator.requestToServerWithoutCashRegister(ServerCommand.CREATE_CASH_REGISTER, JsonObject().apply {
            addProperty("outletId", outletId)
            addProperty("name", "Front")
        }) { result, json -> assertEquals(ServerResult.OK, result); RegisterParser.parse(json) }.blockingGet()
        assertEquals("Front", pos.name)

        val occupy = JsonObject().apply {
            addProperty("outletId", outletId)
            addProperty("cashRegisterId", pos.id)
        }
        val shiftOpen = communicator.requestToServerWithoutCashRegister(ServerCommand.DEVICE_TO_CASH_REGISTER, occupy) { result, json ->
            assertEquals(ServerResult.OK, result)
            json["shiftExist"].asBoolean
        }.blockingGet()
        assertFalse(shiftOpen)

        credentials = credentials.copy(deviceId = "dev-2")
        val other = communicator.requestToServerWithoutCashRegister(ServerCommand.DEVICE_TO_CASH_REGISTER, occupy) { result, _ -> result }.blockingGet()
        assertEquals(ServerResult.BAD_COOKIE_AUTH, other)
    }

    @Test
    fun signedUpDeviceReadsItsProfileThroughTheRestClient() = runBlocking {
        val signUp = communicator.requestToServer(ServerCommand.REGISTER_OWNER, JsonObject().apply {
            addProperty("email", "rest@example.com")
            addProperty("passwdHash", "proof")
            addProperty("name", "Kiosk")
            addProperty("country", "gb")
            addProperty("devId", "dev-1")
        }) { _, json -> json }.blockingGet()
        credentials = credentials.copy(cookie = signUp["cookie"].asString, ownerId = signUp["ownerId"].asLong)
        val credentialsRepository = answering(CredentialsRepository::class.java) { if (it == "getCredentials") credentials else null }
        val creator = KtorClientCreator(
            OkHttp.create(), { BackendServer.url() },
            TokenProvider(answering(TimeRepository::class.java) { if (it == "currentTimeMillis") System.currentTimeMillis() else null }, credentialsRepository),
            HeaderDataProvider(credentialsRepository, answering(MerchantRepository::class.java) { null }),
            answering(ISystemServices::class.java) { if (it == "loadSystemSettings") Single.just(true) else null },
            Json { ignoreUnknownKeys = true },
            LogoutResultHandler(NotifyAboutLogoutEventCase(credentialsRepository,
                answering(TaskExecutor::class.java) { null }, answering(SchedulerProvider::class.java) { null })),
        )

        val profile = Gson().fromJson(creator.createClient().get(Profile()).bodyAsText(), JsonObject::class.java)["profile"].asJsonObject

        assertEquals("rest@example.com", profile["email"].asString)
        assertEquals("Kiosk", profile["name"].asString)
    }

    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
}
