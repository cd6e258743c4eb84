package com.valsalia.data.communicator

import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.parser.RegisterParser
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import config.AppConfig
import config.ConfigHolder
import errors.DefaultErrorHandler
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

/**
 * The JSON command API through the app's own client against the backend the start runs: sign-up hands out the
 * session, later commands are proven by its cookie, and a device that never signed in is turned away.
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

    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
}
