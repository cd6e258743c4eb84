package com.valsalia.data.communicator

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import config.AppConfig
import config.ConfigHolder
import errors.DefaultErrorHandler
import hashing.CookieHasher
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The JSON command API: what goes out with a command, and how replies and HTTP failures come back. */
class ServerCommunicator2Test {

    private lateinit var server: HttpServer
    private var status = 200
    private var reply = """{"result":"ok","name":"Main outlet"}"""
    private var received: JsonObject? = null
    private val reported = mutableListOf<ServerResult>()

    private lateinit var communicator: ServerCommunicator
    private val client = OkHttpClient()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            received = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        ConfigHolder.set(AppConfig())
        val credentials = CredentialsRepository.Credentials(
            deviceId = "dev-1", cookie = "secret", ticketKey = null, ownerId = 5, outletId = 6,
            cashRegisterId = 7, needEmailProcessing = false,
        )
        val enricher = RequestEnricher(
            answering(CredentialsRepository::class.java) { if (it == "getCredentials") credentials else null },
            answering(TimeRepository::class.java) { if (it == "currentTimeMillisBlocking") 1000L else null },
            answering(MerchantRepository::class.java) { null },
        )
        communicator = ServerCommunicator2(
            serverURLProvider = { "http://localhost:${server.address.port}/" },
            okHttpClient = client,
            okHttpLongPoolingClient = client,
            gson = Gson(),
            onError = { reported += it },
            errorHandler = DefaultErrorHandler(),
            requestEnricher = enricher,
        )
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun authorizedCommandCarriesCredentialsAndTheParserGetsTheReply() {
        val name = communicator.requestToServer(ServerCommand.GET_OUTLETS, JsonObject()) { result, json ->
            assertEquals(ServerResult.OK, result)
            json.get("name").asString
        }.blockingGet()

        assertEquals("Main outlet", name)
        val sent = received!!
        assertEquals("getOutlets", sent.get("cmd").asString)
        assertEquals(5L, sent.get("ownerId").asLong)
        assertEquals(6L, sent.get("outletId").asLong)
        assertEquals(7L, sent.get("cashRegisterId").asLong)
        assertEquals(CookieHasher.hash("secret1000"), sent.get("cookieHash").asString)
        assertEquals(1000L, sent.get("timestamp").asLong)
        assertTrue(reported.isEmpty())
    }

    @Test
    fun loginCarriesNoCredentialsAndNonOkResultsAreReported() {
        reply = """{"result":"bad_cookie_auth"}"""
        val result = communicator.requestToServer(ServerCommand.LOGIN_OWNER, JsonObject()) { r, _ -> r }.blockingGet()

        assertEquals(ServerResult.BAD_COOKIE_AUTH, result)
        assertEquals(listOf(ServerResult.BAD_COOKIE_AUTH), reported)
        assertNull(received!!.get("ownerId"))
        assertNull(received!!.get("cookieHash"))
    }

    @Test
    fun gatewayErrorsRestrictedCountryAndOtherCodesFailAsTheirExceptions() {
        status = 502
        reply = """{"state":"unavailable_until","time":1700}"""
        val unavailable = failureOf { communicator.requestToServer(ServerCommand.GET_OUTLETS, JsonObject()) { _, _ -> Unit } }
        assertEquals(ServerException.Unavailable.State.UNAVAILABLE_UNTIL, (unavailable as ServerException.Unavailable).state)
        assertEquals(1700L, unavailable.time)

        status = 451
        assertTrue(failureOf { communicator.requestToServer(ServerCommand.GET_OUTLETS, JsonObject()) { _, _ -> Unit } } is ServerException.RestrictedCountry)

        status = 500
        reply = "oops"
        val general = failureOf { communicator.requestToServer(ServerCommand.GET_OUTLETS, JsonObject()) { _, _ -> Unit } }
        assertEquals(500, (general as ServerException.General).httpStatusCode)
    }

    @Test
    fun repliesWhoseBodyGoesUnreadGiveTheirConnectionBack() {
        status = 451
        repeat(3) { failureOf { communicator.requestToServer(ServerCommand.GET_OUTLETS, JsonObject()) { _, _ -> Unit } } }

        assertEquals(1, client.connectionPool.connectionCount())
    }

    private fun failureOf(call: () -> io.reactivex.Single<*>): Throwable =
        runCatching { call().blockingGet() }.exceptionOrNull()!!

    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
}
